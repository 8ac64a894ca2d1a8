/*
 * Shows an insurance book summary made of a total, four premium figures and an as-on date, fetched
 * from the insurance endpoint for the SEL_MECODE value stored in shared preferences. A fetch
 * starts when the tab becomes visible with its view in place and a connection, and again whenever
 * one of three segment buttons is checked. Each button sets the category sent to the server. The
 * response comes back through processrequest, matched by its request tag. Only a success status
 * fills the views and marks the data loaded, which stops later visibility changes from fetching
 * again.
 */
package com.example.nj_office.insurance.fragments.insuranceBook;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.CustomFontTextView;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceBookFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "InsuranceBookFragment";
    private CustomFontTextView insBookLifePremium,insBookGenPremium,insBookHealthPremium,insBookMotorPremium;
    private CustomFontTextView insBookTotalValue;
    private TextView asOnDateTextView;
    RadioButton rbtn_Total, rbtn_Qualified, rbtn_POSP;
    SegmentedGroup insBookSegmentGroup;

    /**
     * Category sent as catName. The starting value TOTAL matches the Total button, and because it
     * equals Total when compared case-insensitively, no filter is added.
     */
    private String requestFor = "TOTAL";
    /**
     * Set only after a success response. A failed or non-success load leaves it false, so the
     * fetch is tried again the next time the tab becomes visible.
     */
    private boolean isDataUpdated = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_book, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be looked up before the listeners are attached to the buttons.
        initViews(view);
        setListeners();
        // The hint of a pager rebuilt on this tab arrives before the view exists.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getView is null before onViewCreated, so a hint delivered earlier is skipped and then
        // repeated from there. Once isDataUpdated is set, becoming visible again does not fetch.
        if (getView() != null && isVisibleToUser && !isDataUpdated) {
            if(new ConnectionManager(getActivity()).isConnectingToInternet()){
                getInsuranceBookDetails();
            }
        }
    }

    private void initViews(View view){
        insBookTotalValue = view.findViewById(R.id.insBookTotalValue);
        insBookLifePremium = view.findViewById(R.id.insBookLifePremium);
        insBookGenPremium = view.findViewById(R.id.insBookGenPremium);
        insBookHealthPremium = view.findViewById(R.id.insBookHealthPremium);
        insBookMotorPremium = view.findViewById(R.id.insBookMotorPremium);
        asOnDateTextView = view.findViewById(R.id.asOnDateTextView);

        insBookSegmentGroup = view.findViewById(R.id.radiogroup_insBook);
        insBookSegmentGroup.setTintColor(ContextCompat.getColor(getActivity(),R.color.dark_blue));

        rbtn_POSP = view.findViewById(R.id.rbtn_POSP);
        rbtn_Qualified = view.findViewById(R.id.rbtn_Qualified);
        rbtn_Total = view.findViewById(R.id.rbtn_Total);

    }

    private void setListeners(){
        rbtn_Total.setOnCheckedChangeListener(this);
        rbtn_Qualified.setOnCheckedChangeListener(this);
        rbtn_POSP.setOnCheckedChangeListener(this);
    }

    private ArrayList<NameValuePair> insBookParams(){
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction","getInsuranceBookDetails"));
        // The SEL_MECODE preference is read when the request is built, so each fetch uses whatever
        // value is stored at that moment.
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(),"SEL_MECODE")));

        // The total view is requested without a category filter
        if(! "Total".equalsIgnoreCase(requestFor)){
            // For example, after Qualified is checked requestFor is QP and the request carries
            // catName=QP. After Total it carries only cmdAction and mecode.
            params.add(new BasicNameValuePair("catName",requestFor));
        }

        return params;
    }

    private void getInsuranceBookDetails(){
        String mUrl = Common.BASE_URL + CommonUtilities.URL_INSURANCE;
        // The tag passed here is the requestType that processrequest switches on, so the two
        // strings must match. This fragment is the callback that receives the response.
        DoerUtils.initHttpRequest(getActivity(), this, mUrl, true, "getInsuranceBookDetails", insBookParams());
    }

    private void setInsBookValues(JSONObject mObject) throws JSONException {

        // getString throws JSONException when status or any book key is missing, and that
        // exception propagates out of processrequest, which declares throws Exception. A status
        // other than success leaves the views and the flag unchanged.
        if (mObject.getString("status").equalsIgnoreCase("success")){
            JSONObject bookValueObject = mObject.getJSONObject("BookDetails");

            // Each amount string is passed unchanged into the rupee_format resource, and the date
            // below goes into as_on_dateString the same way.
            insBookTotalValue.setText(String.format(Locale.getDefault(),getString(R.string.rupee_format),bookValueObject.getString("Total")));
            insBookLifePremium.setText(String.format(Locale.getDefault(),getString(R.string.rupee_format),bookValueObject.getString("LIFE_NET_PREMIUM")));
            insBookGenPremium.setText(String.format(Locale.getDefault(),getString(R.string.rupee_format),bookValueObject.getString("GENERAL_NET_PREMIUM")));
            insBookHealthPremium.setText(String.format(Locale.getDefault(),getString(R.string.rupee_format),bookValueObject.getString("HEALTH_NET_PREMIUM")));
            insBookMotorPremium.setText(String.format(Locale.getDefault(),getString(R.string.rupee_format),bookValueObject.getString("MOTOR_NET_PREMIUM")));
            asOnDateTextView.setText(String.format(Locale.getDefault(),getString(R.string.as_on_dateString),bookValueObject.getString("AS_ON_DATE")));

            isDataUpdated = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }
    }

    @Override
    public void processrequest(String response, String requestType) throws Exception {

        switch (requestType) {
            case "getInsuranceBookDetails":
                setInsBookValues(new JSONObject(response));
                break;
        }

    }

    @Override
    public void processFailure(int responseCode) {
        // A failed request only logs the code and leaves isDataUpdated as it was, so a tab that
        // never loaded tries again on its next visibility.
        Log.e(TAG, "getPartnerCount_RESTws Resp is: " + responseCode);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This callback fires on unchecking as well as checking, so the isChecked guards limit the
        // fetch to the button being selected. Each selection fetches even when data is already
        // loaded, and a success response overwrites the values on screen.
        switch (buttonView.getId()) {
            case R.id.rbtn_Total:
                if (isChecked) {
                    requestFor = "TOTAL";
                    getInsuranceBookDetails();
                }
                break;
            case R.id.rbtn_Qualified:
                if (isChecked) {
                    requestFor = "QP";
                    getInsuranceBookDetails();
                }
                break;
            case R.id.rbtn_POSP:
                if (isChecked) {
                    requestFor = "POSP";
                    getInsuranceBookDetails();
                }
                break;
            default:
                break;
        }
    }
}
