/*
 * Shows a partner-wise SIP sales list, either fetched from the server or redrawn from the JSON
 * reply cached in Constants.objDataForPartnerSipSales. Whether to fetch is decided once in
 * onCreateView from the factory flags, with no visibility hook. Replies arrive in processrequest,
 * which parses them with Gson, caches them and passes the first Datum to an adapter setter.
 * Utils.getTypeFromSipSales() drives both the type sent to the server and the adapter choice: net
 * SIP uses PartnerwiseSIPSalesAdapter, while every other value uses
 * PartnerWiseSIPSalesDiffAdapter.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.ObjectClickListener;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerWiseSIPSalesDiffAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerwiseSIPSalesAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.SipSalesSummaryBean;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerWiseSIPSalesFragment extends BaseFragment implements ObjectClickListener {

    private static final String TAG = PartnerWiseSIPSalesFragment.class.getSimpleName();
    private RecyclerView rwPartnerWiseSipSales;
    private JSONObject objdata;
    private ProgressBar mProgressview;
    private PartnerwiseSIPSalesAdapter adapter;
    private TextView text_partnerwiseSalesSummary;
    private PartnerWiseSIPSalesDiffAdapter partnerWiseSIPSalesDiffAdapter;
    /**
     * One-shot flags copied from the arguments and cleared as soon as onCreateView acts on them.
     */
    private boolean isOnlyAmountApplied, isFilterApplied;

    /**
     * The flags are stored in the arguments Bundle, which the framework restores when it
     * re-creates the fragment.
     */
    public static PartnerWiseSIPSalesFragment partnerWiseSipSalesInstance(boolean isFilterApplied, boolean isOnlyAmountApplied) {
        PartnerWiseSIPSalesFragment partnerWiseFragment = new PartnerWiseSIPSalesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnlyAmountApplied", isOnlyAmountApplied);
        args.putBoolean("isFilterApplied", isFilterApplied);
        partnerWiseFragment.setArguments(args);
        return partnerWiseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partnerwise_sipsales_bs, container, false);
        // The views and the layout manager must be ready before the branch below, because the
        // local redraw paths use them straight away.
        initViews(view);
        setListeners();
        // The flags are read only when a cached response exists; without a cache the data is
        // always fetched. With a cache and neither flag set it is fetched too: the cache may hold
        // a reply made for other filters.
        if (Constants.objDataForPartnerSipSales != null) {
            // getArguments() is used without a null check, so instances must come from
            // partnerWiseSipSalesInstance.
            isFilterApplied = getArguments().getBoolean("isFilterApplied");
            isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
            if (isFilterApplied) {
                isFilterApplied = false;
                getSIPSalesSummaryData();
            } else if (isOnlyAmountApplied) {
                // An amount-only change redraws the cached reply with no request. For example,
                // when getTypeFromSipSales() returns the net SIP key, setAdapterLocally runs.
                isOnlyAmountApplied = false;
                if (Utils.getTypeFromSipSales().equals(Constants.KEY_NETSIP_SIP_SALES)) {
                    setAdapterLocally();
                } else {
                    setAdapterDiffLocally();
                }
            } else {
                getSIPSalesSummaryData();
            }
        } else {
            getSIPSalesSummaryData();
        }

        return view;
    }

    /**
     * Draws the net SIP rows with PartnerwiseSIPSalesAdapter labelled Partner, after dropping the
     * current child views. A data array with no entries hides the list and shows the empty text
     * instead.
     */
    private void setAdapter(Datum datum){

        rwPartnerWiseSipSales.removeAllViews();
        if(datum.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), datum, PartnerWiseSIPSalesFragment.this, "Partner");
            rwPartnerWiseSipSales.setAdapter(adapter);
            rwPartnerWiseSipSales.setVisibility(View.VISIBLE);
            rwPartnerWiseSipSales.scrollTo(0, 0);
        }else{
            rwPartnerWiseSipSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the net SIP list from the cache without a request. get(0) finds an element because
     * processrequest stores the cache only after reading one.
     */
    private void setAdapterLocally() {

        Gson gson = new Gson();
        SipSalesSummaryBean sipSalesSummaryBean = gson.fromJson(Constants.objDataForPartnerSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {}.getType());
        Datum dat = sipSalesSummaryBean.getData().get(0);

        if (dat.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), dat, PartnerWiseSIPSalesFragment.this, "Partner");
            rwPartnerWiseSipSales.setAdapter(adapter);
            rwPartnerWiseSipSales.scrollTo(0, 0);

        } else {
            rwPartnerWiseSipSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Draws the non-net types with PartnerWiseSIPSalesDiffAdapter, using the same empty-array rule
     * as setAdapter.
     */
    private void setAdapterDiff(Datum datum) {
        rwPartnerWiseSipSales.removeAllViews();
        if (datum.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            partnerWiseSIPSalesDiffAdapter = new PartnerWiseSIPSalesDiffAdapter(getActivity(), datum, PartnerWiseSIPSalesFragment.this, "Partner");
            rwPartnerWiseSipSales.setAdapter(partnerWiseSIPSalesDiffAdapter);
            rwPartnerWiseSipSales.scrollTo(0, 0);
        } else {
            rwPartnerWiseSipSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the cached-reply counterpart of setAdapterDiff: it re-parses the stored JSON on each
     * call and draws its first Datum.
     */
    private void setAdapterDiffLocally() {
        Gson gson = new Gson();
        SipSalesSummaryBean sipSalesSummaryBean = gson.fromJson(Constants.objDataForPartnerSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType());
        Datum dat = sipSalesSummaryBean.getData().get(0);
        rwPartnerWiseSipSales.removeAllViews();
        if (dat.getDataArray().size() > 0) {
            text_partnerwiseSalesSummary.setVisibility(View.GONE);
            partnerWiseSIPSalesDiffAdapter = new PartnerWiseSIPSalesDiffAdapter(getActivity(), dat, PartnerWiseSIPSalesFragment.this, "Partner");
            rwPartnerWiseSipSales.setAdapter(partnerWiseSIPSalesDiffAdapter);
            rwPartnerWiseSipSales.scrollTo(0, 0);
        } else {
            rwPartnerWiseSipSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        // RecyclerView shows no rows without a layout manager, so this runs in onCreateView before
        // any adapter is set.
        rwPartnerWiseSipSales.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Binds the list, the progress bar and the empty-state text that the setters and failure paths
     * switch between.
     */
    private void initViews(View view) {
        rwPartnerWiseSipSales = view.findViewById(R.id.rwPartnerWisePartnerwise);
        mProgressview = view.findViewById(R.id.progress_partnerwiseSalesSummary);
        text_partnerwiseSalesSummary = view.findViewById(R.id.text_partnerwiseSalesSummary);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles only "getSIPSalesSummary". The response is cached only once its first Datum is read;
     * an empty data list empties the cache and makes get(0) throw an exception that is not caught
     * here.
     */
    @Override
    public void processrequest(String result, String reqName) throws Exception {

        try {
            switch (reqName) {
                case "getSIPSalesSummary":
                    objdata = new JSONObject(result);
                    // The cache is cleared before parsing, so a reply that fails to parse leaves
                    // nothing behind for a later local redraw.
                    Constants.objDataForPartnerSipSales = null;
                    Gson gson1 = new Gson();
                    SipSalesSummaryBean sipSalesSummaryBean = gson1.fromJson(objdata.toString(), new TypeToken<SipSalesSummaryBean>() {}.getType());
                    Datum datum = sipSalesSummaryBean.getData().get(0);
                    Constants.objDataForPartnerSipSales = objdata;

                    // The same Utils value that was sent as the request type decides between the
                    // net and the diff adapter.
                    if(Utils.getTypeFromSipSales().equals(Constants.KEY_NETSIP_SIP_SALES)) {
                        setAdapter(datum);
                    } else {
                        setAdapterDiff(datum);
                    }
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            // Only malformed JSON is handled here. Gson parse errors and the get(0) error are
            // other exception types and leave the method.
            e.printStackTrace();
            mProgressview.setVisibility(View.GONE);
            rwPartnerWiseSipSales.setVisibility(View.GONE);
            text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFailure(int statusCode) {
        // Logs the status code and shows the empty-state text in place of the list.
        Log.e(TAG, "getSIPSalesSummary Resp is: " + statusCode);
        mProgressview.setVisibility(View.GONE);
        rwPartnerWiseSipSales.setVisibility(View.GONE);
        text_partnerwiseSalesSummary.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the same five form pairs as the request setup, but asks for the partner-wise report
     * subtype. The cast to ArrayList holds because the list is created as one.
     */
    private ArrayList<NameValuePair> getSIPSalesSummaryParams() {

        List<NameValuePair> dataValuePairs = new ArrayList<NameValuePair>();
        dataValuePairs.add(new BasicNameValuePair("cmdAction", "getSIPSalesSummary"));
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_REPORTSUBTYPE_SIP_SALES, Constants.KEY_PARTNERWISE_SIP_SALES));
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_TYPE_SIP_SALES, Utils.getTypeFromSipSales()));
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, getFrequency()));
        Log.d(TAG, "getSIPSalesSummaryParams: " + dataValuePairs);
        return (ArrayList) dataValuePairs;
    }

    /**
     * A selectedRadioFrequency of 0 sends the last-day key and 1 sends the monthly key. Any other
     * value sends an empty string.
     */
    private String getFrequency() {
        String frequency = "";
        switch (Constants.selectedRadioFrequency) {
            case 0:
                frequency = Constants.KEY_LASTDAY_SIP_SALES;
                break;
            case 1:
                frequency = Constants.KEY_MONTHLY_SIP_SALES;
                break;

            default:
                break;
        }
        return frequency;
    }


    private void getSIPSalesSummaryData() {
        // The reply comes back under the request name getSIPSalesSummary, which is the only case
        // processrequest handles; a failed call goes to processFailure.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSIPSalesSummary", getSIPSalesSummaryParams());

    }

    /**
     * Both adapters receive this fragment as their click listener; a row click has no effect here.
     */
    @Override
    public void onItemClick(Object object, int position) {

    }


}
