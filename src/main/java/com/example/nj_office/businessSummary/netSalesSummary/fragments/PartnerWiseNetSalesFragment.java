/*
 * Shows a partner-by-partner net sales list in a RecyclerView, either by requesting the report
 * from the server or by redrawing a reply kept in the static Constants.objDataForPartnerNetSales.
 * onCreateView wires the views, then picks a path from the two launch flags. A network reply comes
 * back through processrequest, which parses it with Gson, stores it as the shared cache and hands
 * the first Datum to setAdapter, while setAdapterLocally rebuilds the same list from the cache
 * without any request. Because the cache is static, every instance of this fragment reads and
 * overwrites the same reply.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerWiseNetSalesFragment extends BaseFragment implements ObjectClickListener {

    private RecyclerView rwPartnerWiseNetSales;
    /**
     * Last raw reply parsed in processrequest; the same object is also stored as the shared cache.
     */
    private JSONObject objdata;
    private TextView text_partnerwiseNetSalesSummary;
    private ProgressBar mProgressview;
    private static final String TAG = PartnerWiseNetSalesFragment.class.getSimpleName();
    /**
     * Copied from the arguments only when a cache exists, and cleared right after they pick a
     * path, so they never steer a second load.
     */
    private boolean isFilterApplied;
    private boolean isOnlyAmountApplied;
    private PartnerwiseNetSalesAdapter adapter;
    private boolean isAlreadyLoaded = false;

    public PartnerWiseNetSalesFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both flags into the arguments under the keys onCreateView reads back; once a cache
     * exists, onCreateView calls getArguments() without a null check, so the fragment needs
     * arguments set this way.
     */
    public static PartnerWiseNetSalesFragment partnerWiseNetSalesInstance(boolean isFilterApplied, boolean isOnlyAmountApplied) {
        PartnerWiseNetSalesFragment fragment = new PartnerWiseNetSalesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnlyAmountApplied", isOnlyAmountApplied);
        args.putBoolean("isFilterApplied", isFilterApplied);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_partnerwise_netsales_bs, container, false);
        // initViews has to run before setListeners and before any load, since both use the view
        // fields it assigns.
        initViews(view);
        setListeners();

        // A cached response exists, so the arguments decide the path. A filter change fetches
        // again, an amount-only change reuses the cache, and with neither flag it is fetched
        // too, as the cache may hold a reply made for other filters.
        if (Constants.objDataForPartnerNetSales != null) {
            isFilterApplied = getArguments().getBoolean("isFilterApplied");
            isOnlyAmountApplied = getArguments().getBoolean("isOnlyAmountApplied");
            // When both flags are true the filter branch wins: a fetch runs and the amount flag is
            // left as read.
            if (isFilterApplied) {
                isFilterApplied = false;
                getNetSalesSummaryData();
            } else if (isOnlyAmountApplied) {
                isOnlyAmountApplied = false;
                setAdapterLocally();
            } else
                getNetSalesSummaryData();
        } else {
            getNetSalesSummaryData();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A non-empty DataArray gets a fresh adapter tagged "Partner" and the list scrolled to the
     * top; an empty one hides the list and shows the summary text view instead.
     */
    private void setAdapter(Datum datum) {
        if (datum.getDataArray().size() > 0) {
            adapter = new PartnerwiseNetSalesAdapter(getActivity(), datum, this,"Partner");
            rwPartnerWiseNetSales.setAdapter(adapter);
            rwPartnerWiseNetSales.scrollTo(0, 0);
        } else {
            rwPartnerWiseNetSales.setVisibility(View.GONE);
            text_partnerwiseNetSalesSummary.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same outcome as setAdapter but fed from the cached JSON, which is turned back into a string
     * and parsed by Gson into NetSalesSummaryBean, taking its first Datum; the scroll position is
     * not reset here.
     */
    private void setAdapterLocally() {
        NetSalesSummaryBean netSalesSummaryBean = (new Gson()).fromJson(Constants.objDataForPartnerNetSales.toString(), new TypeToken<NetSalesSummaryBean>(){}.getType());
        Datum datum = netSalesSummaryBean.getData().get(0);
        if (datum.getDataArray().size() > 0) {
            adapter = new PartnerwiseNetSalesAdapter(getActivity(), datum,this ,"Partner");
            rwPartnerWiseNetSales.setAdapter(adapter);
        } else {
            rwPartnerWiseNetSales.setVisibility(View.GONE);
            text_partnerwiseNetSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        rwPartnerWiseNetSales.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initViews(View view) {
        rwPartnerWiseNetSales =(RecyclerView) view.findViewById(R.id.rwPartnerWisePartnerwise);
        text_partnerwiseNetSalesSummary = (TextView) view.findViewById(R.id.text_partnerwiseNetSalesSummary);
        mProgressview = view.findViewById(R.id.progress_partnerwisesummary);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void processrequest(String data, String methodName) throws Exception {
        try {
            switch (methodName) {
                case "getNetSalesSummary":
                    objdata = new JSONObject(data);
                    // The cache is written only once the first Datum is read, so a later
                    // amount-only change never redraws a reply without data.
                    Constants.objDataForPartnerNetSales = null;
                    NetSalesSummaryBean netSalesSummaryBean = (new Gson()).fromJson(objdata.toString(), new TypeToken<NetSalesSummaryBean>(){}.getType());
                    Datum datum = netSalesSummaryBean.getData().get(0);
                    Constants.objDataForPartnerNetSales = objdata;
                    setAdapter(datum);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mProgressview.setVisibility(View.GONE);
            rwPartnerWiseNetSales.setVisibility(View.GONE);
            text_partnerwiseNetSalesSummary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFailure(int resID) {
        Log.e(TAG, "getNetSalesSummary Resp is: " + resID);
        mProgressview.setVisibility(View.GONE);
    }

    /**
     * Fields sent: the action name, the code stored under SEL_MECODE, a fixed partner-wise report
     * type, and the frequency and amount type from Utils, read at call time so each fetch follows
     * the current selections.
     */
    private ArrayList<NameValuePair> getNetSalesSummaryParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        getActivity().getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getNetSalesSummary"));
        nameValuePairs.add(new BasicNameValuePair(Constants.KEY_SELECTEDTYPE_SIP_SALES, SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        nameValuePairs.add(new BasicNameValuePair(Constants.KEY_REPORTTYPE_NET_SALES, Constants.KEY_PARTNERWISE_SIP_SALES));
        nameValuePairs.add(new BasicNameValuePair(Constants.KEY_FREQUENCY_SIP_SALES, Utils.getFrequency()));
        nameValuePairs.add(new BasicNameValuePair(Constants.KEY_AMOUNTTYPE_NET_SALES, Utils.getTypeFromNetSales()));
        Log.d(TAG, "getNetSalesSummaryParams: " + nameValuePairs);
        return nameValuePairs;
    }

    private void getNetSalesSummaryData() {
        // The action name passed here is the one processrequest switches on, and this fragment is
        // given as the callback target.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getNetSalesSummary", getNetSalesSummaryParams());
    }

    @Override
    public void onItemClick(Object object, int position) {

    }


}
