/*
 * Loads the center-wise net sales summary from the server and lists it, sharing a JSON copy
 * through the static Constants.objDataForCenterNetSales. Becoming visible triggers
 * setUserVisibleHint, which either requests fresh data, rebuilds the list from the cached JSON, or
 * leaves the list as it is. The request is sent through DoerUtils.initHttpRequest with this
 * fragment as the callback. The reply lands in processrequest, which caches it and builds the list
 * from its first Datum, and a failed request lands in processFailure. Two flags from the fragment
 * arguments decide the first visits and are reset once used.
 */
package com.example.nj_office.businessSummary.netSalesSummary.fragments;

import android.content.Context;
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
import com.example.nj_office.businessSummary.netSalesSummary.fragments.adapter.PartnerwiseNetSalesAdapter;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.bean.NetSalesSummaryBean;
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

public class CenterWiseNetSalesFragment extends BaseFragment implements ObjectClickListener {
    private JSONObject objdata;
    private static final String TAG = "CenterWiseNetSalesFragment";
    private ProgressBar mProgressview;

    private RecyclerView rwCenterWiseCenterWise;
    private TextView text_centerwiseNetSalesSummary;
    private boolean isAlreadyLoaded = false;
    private PartnerwiseNetSalesAdapter adapter;
    /**
     * One-shot flags. isFilterApplied leads to a new request and isOnlyAmountApplied leads to a
     * redraw from the cached reply. Each is set to false as soon as it has been acted on.
     */
    private boolean isFilterApplied, isOnlyAmountApplied;


    /**
     * The flags travel in the arguments bundle, which Android restores when it re-creates the
     * fragment. onCreateView reads them from there.
     */
    public static CenterWiseNetSalesFragment centerWiseNetSalesInstance(boolean isFilterApplied, boolean isOnlyAmountApplied) {
        CenterWiseNetSalesFragment fragment = new CenterWiseNetSalesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOnlyAmountApplied", isOnlyAmountApplied);
        bundle.putBoolean("isFilterApplied", isFilterApplied);
        fragment.setArguments(bundle);
        return fragment;
    }

    // This means that this fragment is visible on this position or not
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No view exists until onCreateView has run, and the list and flags are set only there, so
        // visibility changes before that are ignored.
        if (getView() != null && isVisibleToUser) {
            // With no cached response, the data is always fetched. With a cached one, a full
            // filter wins over an amount-only change, and with neither flag set the data is
            // fetched only when nothing is drawn yet.
            if (Constants.objDataForCenterNetSales != null) {
                // Example: both flags true and a cached reply present. The first visit fetches and
                // resets only isFilterApplied. A later visit still sees isOnlyAmountApplied and
                // redraws from the cache without a request.
                if (isFilterApplied) {
                    isFilterApplied = false;
                    getNetSalesSummaryData();
                } else if (isOnlyAmountApplied) {
                    isOnlyAmountApplied = false;
                    setAdapterLocally();
                } else if (rwCenterWiseCenterWise.getAdapter() == null)
                    getNetSalesSummaryData();
            } else
                getNetSalesSummaryData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_centerwise_netsales_bs, container, false);
        initViews(view);
        setListeners();
        // These are read whenever the view is created, so a view destroyed and rebuilt by the
        // pager gets both flags back at their original values.
        isFilterApplied = getArguments().getBoolean("isFilterApplied");
        isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
        return view;
    }

    /**
     * A Datum with rows gets a new PartnerwiseNetSalesAdapter tagged "Center", and the list
     * scrolls back to the top. A Datum with zero rows hides the list and shows the empty-state
     * text.
     */
    private void setAdapter(Datum datum) {
        if (datum.getDataArray().size() > 0) {
            adapter = new PartnerwiseNetSalesAdapter(getActivity(), datum, this, "Center");
            rwCenterWiseCenterWise.setAdapter(adapter);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseNetSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from the cached reply with no network call. It parses the stored JSON with
     * Gson again and takes its first Datum. The cache must be non-null, which setUserVisibleHint
     * checks first.
     */
    private void setAdapterLocally() {
        Gson gson = new Gson();
        NetSalesSummaryBean beanClass = gson.fromJson(Constants.objDataForCenterNetSales.toString(), new TypeToken<NetSalesSummaryBean>() {}.getType());
        List<Datum> dataArray = beanClass.getData();
        Datum datum = dataArray.get(0);
        if (datum.getDataArray().size() > 0) {
            adapter = new PartnerwiseNetSalesAdapter(getActivity(), datum, this, "Center");
            rwCenterWiseCenterWise.setAdapter(adapter);
            rwCenterWiseCenterWise.scrollTo(0, 0);
        } else {
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseNetSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialize xml components
     *
     * @param v represents the view
     */
    private void initViews(View v) {
        mProgressview = (ProgressBar) v.findViewById(R.id.progress_partnerwisesummary);
        rwCenterWiseCenterWise = (RecyclerView) v.findViewById(R.id.rwCenterWiseCenterWise);
        text_centerwiseNetSalesSummary = (TextView) v.findViewById(R.id.text_centerwiseNetSalesSummary);

        // A vertical linear layout manager is attached once, before any adapter is set.
        rwCenterWiseCenterWise.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void setListeners() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void processrequest(String response, String action) throws Exception {
        JSONObject jsonresponse;
        try {
            switch (action) {
                case "getNetSalesSummary":

                    jsonresponse= new JSONObject(response);
                    objdata=jsonresponse;
                    // The response is cached globally only once the first Datum is read, so a
                    // reply without data is never redrawn later.
                    Constants.objDataForCenterNetSales = null;
                    Gson gson = new Gson();
                    NetSalesSummaryBean beanClass = gson.fromJson(objdata.toString(), new TypeToken<NetSalesSummaryBean>() {}.getType());
                    List<Datum> dataArray = beanClass.getData();
                    Datum datum = dataArray.get(0);
                    Constants.objDataForCenterNetSales = objdata;
                    setAdapter(datum);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON hides the progress bar and the list and shows the empty-state text.
            // Any other exception is passed on to the caller through the throws clause.
            e.printStackTrace();
            mProgressview.setVisibility(View.GONE);
            rwCenterWiseCenterWise.setVisibility(View.GONE);
            text_centerwiseNetSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFailure(int resp) {
        Log.e(TAG, "getNetSalesSummary Resp is: " + resp);
        mProgressview.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object object, int pos) {

    }

    /**
     * Sends the action name, the code stored under SEL_MECODE, the literal report type
     * "centerwise", and the frequency and amount type from Utils. Each value is read when the
     * request is built.
     */
    private ArrayList<NameValuePair> getNetSalesSummaryParams() {
        ArrayList<NameValuePair> nameValuePairsnew = new ArrayList<NameValuePair>();
        getActivity().getSharedPreferences("reminderJsonPrefs",
                Context.MODE_PRIVATE);
        nameValuePairsnew.add(new BasicNameValuePair("cmdAction", "getNetSalesSummary"));
        nameValuePairsnew.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        nameValuePairsnew.add(new BasicNameValuePair(Constants.KEY_REPORTTYPE_NET_SALES, "centerwise"));
        nameValuePairsnew.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, Utils.getFrequency()));
        nameValuePairsnew.add(new BasicNameValuePair(Constants.KEY_AMOUNTTYPE_NET_SALES, Utils.getTypeFromNetSales()));

        Log.d(TAG, "getNetSalesSummaryParams: " + nameValuePairsnew);
        return nameValuePairsnew;
    }

    /**
     * Posts to the DDSD URL. The reply is drawn only because this action string equals the case
     * handled in processrequest.
     */
    private void getNetSalesSummaryData() {
        DoerUtils.initHttpRequest(CenterWiseNetSalesFragment.this, Common.BASE_URL
                + CommonUtilities.URL_DDSD, true, "getNetSalesSummary",
                getNetSalesSummaryParams());
    }
}
