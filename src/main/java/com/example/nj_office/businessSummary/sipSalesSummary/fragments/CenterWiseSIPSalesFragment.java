/*
 * Shows a center-wise SIP sales list in a RecyclerView. The list is either loaded by a server
 * request or rebuilt from a JSON reply cached in the static Constants.objDataForCenterSipSales.
 * The factory stores two flags in the arguments and onCreateView copies them into fields. Each
 * time the page becomes visible, setUserVisibleHint uses those flags to choose between a new
 * request and a local redraw. A reply arrives in processrequest, which parses it with Gson, caches
 * it and hands the first Datum to an adapter setter chosen by Constants.selectedSortBy.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterWiseSIPSalesFragment extends BaseFragment implements ObjectClickListener {

    private static final String TAG = CenterWiseSIPSalesFragment.class.getSimpleName();
    private RecyclerView rwCenterWiseCenterWise;
    /**
     * Holds the most recently parsed reply; the same object is what gets stored in the static
     * cache.
     */
    private JSONObject objdata;
    private PartnerwiseSIPSalesAdapter adapter;
    private TextView text_centerwiseSalesSummary;
    private CenterAndAmcWiseSIPSalesAdapter centerAndAmcWiseSIPSalesAdapter;
    private String mStrEmpCode;
    private ProgressBar mProgressview;
    /**
     * One-shot flags: each is cleared as soon as setUserVisibleHint acts on it, so later
     * visibility changes fall back to the default path.
     */
    private boolean isFilterApplied;
    private boolean isOnlyAmountApplied;

    /**
     * The flags travel in the arguments Bundle, which the framework restores when it re-creates
     * the fragment. isFilterApplied asks for a new request on the next show; isOnlyAmountApplied
     * asks for a redraw from the cache.
     */
    public static CenterWiseSIPSalesFragment centerWiseSipSalesInstance(boolean isFilterApplied, boolean isOnlyAmountApplied) {
        CenterWiseSIPSalesFragment centerWiseFragment = new CenterWiseSIPSalesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnlyAmountApplied", isOnlyAmountApplied);
        args.putBoolean("isFilterApplied", isFilterApplied);
        centerWiseFragment.setArguments(args);
        return centerWiseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound before the flags are read, so the list and empty-state
        // text exist by the time any setter runs.
        View view = inflater.inflate(R.layout.fragment_centerwise_sipsales_bs, container, false);
        initViews(view);
        setListeners();
        // getArguments() is used without a null check, so the fragment must be created through
        // centerWiseSipSalesInstance.
        isFilterApplied = getArguments().getBoolean("isFilterApplied");
        isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint may arrive before onCreateView has run; the null check on getView() keeps the
        // view fields from being used before initViews sets them.
        if (getView() != null && isVisibleToUser) {

            // If nothing is cached, the data is always fetched. If data is cached and neither flag
            // is set, the current list stays, or the data is fetched when nothing is drawn yet.
            if (Constants.objDataForCenterSipSales != null) {
                // A filter change makes the cached reply belong to the old filters, so the flag is
                // cleared and a new request goes out.
                if (isFilterApplied) {
                    isFilterApplied = false;
                    getSIPSalesSummaryData();
                } else if (isOnlyAmountApplied) {
                    // An amount-only change redraws the cached reply without any network call; the
                    // adapter is chosen from getType() just as processrequest does.
                    isOnlyAmountApplied = false;
                    if (getType().equals(Constants.KEY_NETSIP_SIP_SALES)) {
                        setAdapterLocally();
                    } else {
                        setAdapterDiffLocally();
                    }
                } else if (rwCenterWiseCenterWise.getAdapter() == null)
                    getSIPSalesSummaryData();
            } else {

                getSIPSalesSummaryData();
            }
        }
    }

    private void setListeners() {
        // RecyclerView lays out no rows until a layout manager is set, so this must run before any
        // adapter is attached.
        rwCenterWiseCenterWise.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Draws the net SIP rows. For example, a Datum with 3 entries gets a new
     * PartnerwiseSIPSalesAdapter labelled Center and the list scrolls back to the top. A Datum
     * with 0 entries hides the list and shows the empty-state text instead.
     */
    private void setAdapter(Datum datum) {
        if (datum.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), datum, CenterWiseSIPSalesFragment.this, "Center");
            rwCenterWiseCenterWise.setAdapter(adapter);
            rwCenterWiseCenterWise.setVisibility(View.VISIBLE);
            rwCenterWiseCenterWise.scrollTo(0, 0);

        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same empty and non-empty rules as setAdapter, but uses
     * CenterAndAmcWiseSIPSalesAdapter for the non-net types. The current child views are dropped
     * before the adapter is swapped.
     */
    private void setAdapterDiff(Datum datum) {
        rwCenterWiseCenterWise.removeAllViews();
        if (datum.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            centerAndAmcWiseSIPSalesAdapter = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), datum, CenterWiseSIPSalesFragment.this, "Center");
            rwCenterWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
            rwCenterWiseCenterWise.setVisibility(View.VISIBLE);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the net SIP list from the cache without a request, re-parsing the stored JSON on
     * each call. get(0) finds an element because processrequest stores the cache only after
     * reading one.
     */
    private void setAdapterLocally() {
        Gson gson = new Gson();
        SipSalesSummaryBean sipSalesSummaryBean = gson.fromJson(Constants.objDataForCenterSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType());
        Datum datum = sipSalesSummaryBean.getData().get(0);

        if (datum.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            adapter = new PartnerwiseSIPSalesAdapter(getActivity(), datum, CenterWiseSIPSalesFragment.this, "Center");
            rwCenterWiseCenterWise.setAdapter(adapter);
            rwCenterWiseCenterWise.scrollTo(0, 0);

        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the cached-reply counterpart of setAdapterDiff: it re-parses the stored JSON and draws
     * it with CenterAndAmcWiseSIPSalesAdapter.
     */
    private void setAdapterDiffLocally() {
        Gson gson = new Gson();
        SipSalesSummaryBean sipSalesSummaryBean = gson.fromJson(Constants.objDataForCenterSipSales.toString(), new TypeToken<SipSalesSummaryBean>() {
        }.getType());
        Datum datum = sipSalesSummaryBean.getData().get(0);
        rwCenterWiseCenterWise.removeAllViews();
        if (datum.getDataArray().size() > 0) {
            text_centerwiseSalesSummary.setVisibility(View.GONE);
            centerAndAmcWiseSIPSalesAdapter = new CenterAndAmcWiseSIPSalesAdapter(getActivity(), datum, CenterWiseSIPSalesFragment.this, "Center");
            rwCenterWiseCenterWise.setAdapter(centerAndAmcWiseSIPSalesAdapter);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the list, the progress bar and the empty-state text. onCreateView calls this before
     * setListeners, which needs the RecyclerView.
     */
    private void initViews(View view) {
        mStrEmpCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        mProgressview = view.findViewById(R.id.progress_centerwiseSalesSummary);
        rwCenterWiseCenterWise = view.findViewById(R.id.rwCenterWiseCenterWise);
        text_centerwiseSalesSummary = view.findViewById(R.id.text_centerwiseSalesSummary);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles only "getSIPSalesSummary" and ignores other request names. The response is cached
     * only once its first Datum is read; an empty or missing data list empties the cache and the
     * get(0) exception propagates to the caller's failure path.
     */
    @Override
    public void processrequest(String result, String reqName) throws Exception {

        try {
            switch (reqName) {
                case "getSIPSalesSummary":
                    objdata = new JSONObject(result);
                    // The cache is cleared before parsing, so a reply that fails to parse leaves
                    // no stale data for the local redraw paths.
                    Constants.objDataForCenterSipSales = null;
                    Gson gson1 = new Gson();
                    SipSalesSummaryBean sipSalesSummaryBean = gson1.fromJson(objdata.toString(), new TypeToken<SipSalesSummaryBean>() {
                    }.getType());
                    Datum datum= sipSalesSummaryBean.getData().get(0);
                    Constants.objDataForCenterSipSales = objdata;

                    // Sort index 3 maps to the net SIP key and gets setAdapter; indexes 0 to 2 go
                    // to setAdapterDiff.
                    if(getType().equals(Constants.KEY_NETSIP_SIP_SALES)) {
                        setAdapter(datum);
                    } else {
                        setAdapterDiff(datum);
                    }
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Only malformed JSON reaches this block, where the progress bar is hidden and the
            // empty text shown. Gson parse errors are not JSONException, so they leave the method
            // like the get(0) error does.
            mProgressview.setVisibility(View.GONE);
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFailure(int statusCode) {
        // Logs the status code and shows the same empty state as a malformed reply.
        Log.e(TAG, "getSIPSalesSummary Resp is: " + statusCode);
        mProgressview.setVisibility(View.GONE);
        rwCenterWiseCenterWise.setVisibility(View.GONE);
        text_centerwiseSalesSummary.setVisibility(View.VISIBLE);

    }

    /**
     * Builds five form pairs: the command name, the center-wise report subtype, the SIP type, the
     * code stored under SEL_MECODE and the frequency. The cast to ArrayList holds because the list
     * is created as one.
     */
    private ArrayList<NameValuePair> getSIPSalesSummaryParams() {

        List<NameValuePair> dataValuePairs = new ArrayList<NameValuePair>();
        dataValuePairs.add(new BasicNameValuePair("cmdAction", "getSIPSalesSummary"));
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_REPORTSUBTYPE_SIP_SALES, Constants.KEY_CENTERWISE_SIP_SALES));
        // The type sent to the server comes from Utils.getTypeFromSipSales(); getType() only
        // chooses the adapter in this class.
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_TYPE_SIP_SALES, Utils.getTypeFromSipSales()));
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        dataValuePairs.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, getFrequency()));
        Log.d(TAG, "getSIPSalesSummaryParams: " + dataValuePairs);
        return (ArrayList) dataValuePairs;
    }

    /**
     * Maps Constants.selectedSortBy to a type key: 0 gives transaction, 1 renewal, 2 stop or
     * registration failed, and 3 net SIP. Any other index returns an empty string.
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
        // The true argument is passed through as DoerUtils.initHttpRequest expects. The result
        // comes back through processrequest or processFailure.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSIPSalesSummary", getSIPSalesSummaryParams());

    }

    /**
     * Both adapters receive this fragment as their click listener; a row click has no effect here.
     */
    @Override
    public void onItemClick(Object object, int position) {

    }


}
