/*
 * Shows the AMC-wise SIP sales list on one pager tab. The factory stores two filter flags in the
 * arguments, and onCreateView reads them and builds the views. Each time the tab becomes visible,
 * setUserVisibleHint chooses between a server request and a redraw from the reply cached in the
 * static Constants.objDataForAmcSipSales. processrequest parses the reply, caches it when it has
 * data and picks one of two list adapters from the sort-by choice in Constants.selectedSortBy.
 * Failures and parse errors replace the list with the text view.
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
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.CenterAndAmcWiseSIPSalesAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter.PartnerwiseSIPSalesAdapter;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.SipSalesSummaryBean;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AMCWiseSIPSalesFragment extends BaseFragment implements ObjectClickListener {
    private static final String TAG = "AMCWiseSIPSalesFragment";
    private String mStrEmpCode;
    private ProgressBar mProgressview;
    private RecyclerView rwAMCWiseCenterWise;
    private TextView text_amcwiseSalesSummary;
    /**
     * Net SIP sort uses this adapter; every other sort value uses the one below.
     */
    private PartnerwiseSIPSalesAdapter adapter;
    private CenterAndAmcWiseSIPSalesAdapter centerAndAmcWiseSIPSalesAdapter;
    /**
     * Copied from the arguments in onCreateView and cleared once acted on, so each flag causes at
     * most one fetch or local redraw while the cache is present.
     */
    private boolean isFilterApplied, isOnlyAmountApplied;
    private JSONObject objdata;

    /**
     * The argument keys must match the ones onCreateView reads, and the flags in the arguments are
     * kept if the fragment is recreated.
     */
    public static AMCWiseSIPSalesFragment amcWiseSipSalesInstance(boolean isFilterApplied, boolean isOnlyAmountFilterApplied) {
        AMCWiseSIPSalesFragment fragment = new AMCWiseSIPSalesFragment();
        Bundle b = new Bundle();
        b.putBoolean("isOnlyAmountApplied", isOnlyAmountFilterApplied);
        b.putBoolean("isFilterApplied", isFilterApplied);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amcwise_sipsales_bs, container, false);
        initViews(view);
        setListeners();
        // getArguments is only set by amcWiseSipSalesInstance, so a fragment made any other way
        // fails here.
        isFilterApplied = getArguments().getBoolean("isFilterApplied");
        isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            // The flags are not cleared on the no-cache branch.
            if (Constants.objDataForAmcSipSales != null) {
                if (isFilterApplied) {
                    isFilterApplied = false;
                    getSIPSalesSummaryData();
                } else if (isOnlyAmountApplied) {
                    // Only the amount display changed: rebuild from the cached response
                    isOnlyAmountApplied = false;
                    // Uses the same adapter split as processrequest, so a cached redraw matches
                    // what a fresh reply would show.
                    if (getType().equals(Constants.KEY_NETSIP_SIP_SALES)) {
                        setAdapterLocally();
                    } else
                        setAdapterDiffLocally();
                } else if (rwAMCWiseCenterWise.getAdapter() == null) {
                    // Nothing is drawn in this view yet, and the cache may hold a reply made for
                    // other filters: fetch it
                    getSIPSalesSummaryData();
                }
            } else {
                getSIPSalesSummaryData();
            }
        }
    }

    private void setListeners() {
        // Set once here, before any adapter is attached.
        rwAMCWiseCenterWise.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * An empty data array hides the list and shows the text view.
     */
    private void setAdapter(Datum obj) {
        if (obj.getDataArray().size() > 0) {
            text_amcwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), obj, this, "Amc");
            rwAMCWiseCenterWise.setAdapter(adapter);
            rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
            rwAMCWiseCenterWise.scrollTo(0, 0);
        } else {
            rwAMCWiseCenterWise.setVisibility(View.GONE);
            text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterDiff(Datum obj) {
        // Clears the current child views before the adapter is swapped.
        rwAMCWiseCenterWise.removeAllViews();
        if (obj.getDataArray().size() > 0) {
            text_amcwiseSalesSummary.setVisibility(View.GONE);
            centerAndAmcWiseSIPSalesAdapter = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), obj, this, "Amc");
            rwAMCWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
            rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
            rwAMCWiseCenterWise.scrollTo(0, 0);
        } else {
            rwAMCWiseCenterWise.setVisibility(View.GONE);
            text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterLocally() {
        Gson gson = new Gson();
        // Parses the cached JSON again on each call. get(0) relies on processrequest caching only
        // replies with a non-empty data list.
        SipSalesSummaryBean obj = gson.fromJson(Constants.objDataForAmcSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType());
        Datum data = obj.getData().get(0);
        if (data.getDataArray().size() > 0) {
            text_amcwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), data, this, "Amc");
            rwAMCWiseCenterWise.setAdapter(adapter);
            rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
            rwAMCWiseCenterWise.scrollTo(0, 0);
        } else {
            rwAMCWiseCenterWise.setVisibility(View.GONE);
            text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapterDiffLocally() {
        Gson gson = new Gson();
        SipSalesSummaryBean obj = gson.fromJson(Constants.objDataForAmcSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType());
        Datum data = obj.getData().get(0);
        rwAMCWiseCenterWise.removeAllViews();
        if (data.getDataArray().size() > 0) {
            text_amcwiseSalesSummary.setVisibility(View.GONE);
            centerAndAmcWiseSIPSalesAdapter = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), data, this, "Amc");
            rwAMCWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
            rwAMCWiseCenterWise.setVisibility(View.VISIBLE);
            rwAMCWiseCenterWise.scrollTo(0, 0);
        } else {
            rwAMCWiseCenterWise.setVisibility(View.GONE);
            text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View view) {
        // Read from local storage when the views are built.
        mStrEmpCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        mProgressview = (ProgressBar) view.findViewById(R.id.progress_amcwiseSalesSummary);
        rwAMCWiseCenterWise = (RecyclerView) view.findViewById(R.id.rwAMCWiseCenterWise);
        text_amcwiseSalesSummary = (TextView) view.findViewById(R.id.text_amcwiseSalesSummary);
    }

    @Override
    public void onItemClick(Object objects, int selectedPosition) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores a response that holds data in the shared cache, so a later amount-only change
     * can reuse it. A JSONException is logged and shows the text view.
     */
    @Override
    public void processrequest(String response, String from) throws Exception {
        try {
            // Only the "getSIPSalesSummary" tag is handled; any other tag does nothing.
            switch (from) {
                case "getSIPSalesSummary":
                    objdata = new JSONObject(response);
                    Gson gson = new Gson();
                    // Going through JSONObject first means text that is not JSON raises the
                    // JSONException caught below. JSON that does not fit the bean raises Gson's
                    // own exception, which leaves this method.
                    SipSalesSummaryBean obj = gson.fromJson(objdata.toString(), new TypeToken<SipSalesSummaryBean>() {
                    }.getType());
                    // Only the first Datum is shown. A missing or empty data list shows the text
                    // view and empties the cache, so no later redraw reads an older reply.
                    if (obj.getData() == null || obj.getData().isEmpty()) {
                        Constants.objDataForAmcSipSales = null;
                        rwAMCWiseCenterWise.setVisibility(View.GONE);
                        text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
                        break;
                    }
                    Constants.objDataForAmcSipSales = objdata;
                    Datum data = obj.getData().get(0);
                    // For example, selectedSortBy 3 gives the net SIP key and setAdapter. Values 0
                    // to 2, and any other value (which gives ""), go to setAdapterDiff.
                    if (getType().equals(Constants.KEY_NETSIP_SIP_SALES)) {
                        setAdapter(data);
                    } else
                        setAdapterDiff(data);

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Hides the progress bar and swaps the list for the text view, as processFailure does.
            mProgressview.setVisibility(View.GONE);
            rwAMCWiseCenterWise.setVisibility(View.GONE);
            text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFailure(int serviceCode) {
        Log.e(TAG, "getSIPSalesSummary Resp is: " + serviceCode);
        mProgressview.setVisibility(View.GONE);
        rwAMCWiseCenterWise.setVisibility(View.GONE);
        text_amcwiseSalesSummary.setVisibility(View.VISIBLE);
    }

    private ArrayList<NameValuePair> getSIPSalesSummaryParams() {

        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getSIPSalesSummary"));
        // The report subtype is fixed to AMC-wise. The type comes from Utils.getTypeFromSipSales,
        // not from getType, and the selected code from the "SEL_MECODE" preference.
        params.add(new BasicNameValuePair(Constants.KEY_REPORTSUBTYPE_SIP_SALES, Constants.KEY_AMCWISE_SIP_SALES));
        params.add(new BasicNameValuePair(Constants.KEY_TYPE_SIP_SALES, Utils.getTypeFromSipSales()));
        params.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, getFrequency()));
        Log.d(TAG, "getSIPSalesSummaryParams: " + params);
        return params;
    }

    /**
     * Maps selectedSortBy 0 to 3 to the transaction, renewal, stop/registration-failed and net SIP
     * keys. Any other value returns "".
     */
    private String getType() {
        String type = "";
        switch (Constants.selectedSortBy) {
            case 0:
                type = Constants.KEY_TRANSACTION_SIP_SALES;
                break;
            case 1:
                type = Constants.KEY_RENEWAL_SIP_SALES;
                break;
            case 2:
                type = Constants.KEY_STOPREGIFAILED_SIP_SALES;
                break;
            case 3:
                type = Constants.KEY_NETSIP_SIP_SALES;
                break;
        }
        return type;
    }

    /**
     * selectedRadioFrequency 0 gives last day and 1 gives monthly. Any other value returns "".
     */
    private String getFrequency() {
        String type = "";
        switch (Constants.selectedRadioFrequency) {
            case 0:
                type = Constants.KEY_LASTDAY_SIP_SALES;
                break;
            case 1:
                type = Constants.KEY_MONTHLY_SIP_SALES;
                break;
        }
        return type;
    }

    private void getSIPSalesSummaryData() {
        // The "getSIPSalesSummary" tag passed here is the case processrequest handles.
        DoerUtils.initHttpRequest(this, Common.BASE_URL +
                CommonUtilities.URL_DDSD, true, "getSIPSalesSummary", getSIPSalesSummaryParams());
    }
}
