/*
 * Loads and shows a week, month and year-to-date business snapshot for one employee code. The
 * static factory packs the code and the three period values into arguments. onCreateView reads
 * them back in initViews, then getBusinessSnapshotData shows the progress bar and sends a POST
 * tagged getMISInvestmentReport. processrequest handles the reply under that tag, turns the
 * investment array into BusinessSnapshotBean rows and hands them to the list adapter. At the end
 * one of three views is visible: the progress bar while waiting, the main layout with rows, or the
 * no-records label for an empty, failed or unreadable reply.
 */
package com.example.nj_office.njmis.fragments.misbusinesssnapshot;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.njmis.fragments.misbusinesssnapshot.adapter.BusinessSnapNJMISAdapter;
import com.example.nj_office.njmis.fragments.misbusinesssnapshot.model.BusinessSnapshotBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MISBusinessSnapshotFragment extends BaseFragment {

    private static final String TAG = MISBusinessSnapshotFragment.class.getSimpleName();
    private String meCode,selectedWeek,selectedMonth,selectedYear;
    private TextView lblNoRecordsbusinesssnap_mis;
    private LinearLayout llBusinessSnapMainLayoutNjMis;
    private RecyclerView rwBusinessSnapshotnjMis;
    private ProgressBar pgrBusinessSnapshotnjMis;


    /**
     * The bundle keys used here must match the ones initViews reads; a changed key leaves that
     * field null in the request parameters.
     */
    public static MISBusinessSnapshotFragment misBusinessSnapshotInstance(String meCode,String selectedWeek,String selectedMonth,String selectedYear) {
        MISBusinessSnapshotFragment fragment = new MISBusinessSnapshotFragment();
        Bundle args = new Bundle();
        args.putString("empCode", meCode);
        args.putString("WEEK",selectedWeek);
        args.putString("MONTH",selectedMonth);
        args.putString("YEAR",selectedYear);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the request starts, because getBusinessSnapshotData changes the
        // visibility of the progress bar and main layout straight away.
        final View view = inflater.inflate(R.layout.fragment_businesssnap_mis, container, false);
        try {
            initViews(view);
            getBusinessSnapshotData();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        getView();
    }

    private void initViews(View view) throws ParseException {
        // Without arguments the four request fields stay null, but the views are still bound and
        // the request is still sent.
        if (getArguments()!=null){
            meCode = getArguments().getString("empCode");
            selectedWeek = getArguments().getString("WEEK");
            selectedMonth = getArguments().getString("MONTH");
            selectedYear = getArguments().getString("YEAR");
        }
        lblNoRecordsbusinesssnap_mis = view.findViewById(R.id.lblNoRecordsbusinesssnap_mis);
        llBusinessSnapMainLayoutNjMis = view.findViewById(R.id.llBusinessSnapMainLayoutNjMis);
        rwBusinessSnapshotnjMis = view.findViewById(R.id.rwBusinessSnapshotnjMis);
        pgrBusinessSnapshotnjMis = view.findViewById(R.id.pgrBusinessSnapshotnjMis);
        // The RecyclerView lays out no rows until it has a layout manager; this one gives a
        // vertical list.
        rwBusinessSnapshotnjMis.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Builds the POST form for the report: the action name, then the employee code and the week,
     * month and year chosen by the caller, each passed as given.
     */
    private ArrayList<NameValuePair> getPBizParams() {
        final ArrayList<NameValuePair> postParamsList = new ArrayList<>();
        postParamsList.add(new BasicNameValuePair("cmdAction", "getMISInvestmentReport"));
        postParamsList.add(new BasicNameValuePair("cmbMecode", meCode));
        postParamsList.add(new BasicNameValuePair("dt_week", selectedWeek));
        postParamsList.add(new BasicNameValuePair("dt_month", selectedMonth));
        postParamsList.add(new BasicNameValuePair("dt_year", selectedYear));

        return postParamsList;
    }

    private void getBusinessSnapshotData() {
        // Shows only the spinner while loading. The tag string passed last must equal the case
        // label in processrequest, or the reply matches no case and the views are left unchanged.
        pgrBusinessSnapshotnjMis.setVisibility(View.VISIBLE);
        llBusinessSnapMainLayoutNjMis.setVisibility(View.GONE);
        DoerUtils.initHttpRequest(this,
                Common.BASE_URL + CommonUtilities.URL_MIS,
                false, "getMISInvestmentReport", getPBizParams());
    }

    /**
     * Maps each object to a bean using the keys COL1, WTD_AMT, MTD_AMT and YTD_AMT, in array
     * order. Because getString throws when a key is missing, one bad row drops the whole list and
     * the no-records label is shown instead. For example, in a two-row array where the second row
     * lacks YTD_AMT, no rows are shown at all.
     */
    private void parseBusinessSnapshotData(JSONArray dataArray) throws JSONException {
        try {

            ArrayList<BusinessSnapshotBean> mArrayListBusinessSnapshotBean = new ArrayList<>();
            Log.i(TAG, new Date().toString());
            BusinessSnapshotBean mBusinessSnapshotBean;

            if (dataArray.length() > 0) {

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jobj = dataArray.getJSONObject(i);
                    String title = jobj.getString("COL1");
                    String wtd = jobj.getString("WTD_AMT");
                    String mtd = jobj.getString("MTD_AMT");
                    String ytd = jobj.getString("YTD_AMT");

                    // COLLECT DATA IN SINGLE BEAN
                    mBusinessSnapshotBean =new BusinessSnapshotBean(title,wtd, mtd, ytd);
                    // ADD BEAN IN ARRAY
                    mArrayListBusinessSnapshotBean.add(mBusinessSnapshotBean);
                }
                setAdapter(mArrayListBusinessSnapshotBean);

            } else {
                pgrBusinessSnapshotnjMis.setVisibility(View.GONE);
                llBusinessSnapMainLayoutNjMis.setVisibility(View.GONE);
                lblNoRecordsbusinesssnap_mis.setVisibility(View.VISIBLE);
            }
        }
        catch (JSONException e){
            e.printStackTrace();
            pgrBusinessSnapshotnjMis.setVisibility(View.GONE);
            llBusinessSnapMainLayoutNjMis.setVisibility(View.GONE);
            lblNoRecordsbusinesssnap_mis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a new adapter for this reply, then switches visibility so only the main layout with
     * its rows shows.
     */
    private void setAdapter(ArrayList<BusinessSnapshotBean> mArrayListBusinessSnapshotBean) {
        BusinessSnapNJMISAdapter mAdapter = new BusinessSnapNJMISAdapter(getContext(), mArrayListBusinessSnapshotBean);
        rwBusinessSnapshotnjMis.setAdapter(mAdapter);
        pgrBusinessSnapshotnjMis.setVisibility(View.GONE);
        lblNoRecordsbusinesssnap_mis.setVisibility(View.GONE);
        llBusinessSnapMainLayoutNjMis.setVisibility(View.VISIBLE);
    }

    @Override
    public void processrequest(String result, String requestFor) throws Exception {
        switch (requestFor) {
            case "getMISInvestmentReport":
                Log.e(TAG,"getMISInvestmentReport Resp is: "+result);
                try {
                    //  GET DATA FROM API RESPONSE
                    JSONObject mJsonObject = new JSONObject(result);
                    // GET STATUS
                    String mStatus = mJsonObject.getString("status");
                    // matches treats its argument as a regular expression over the whole string,
                    // so only the exact text success passes; Success, or success with spaces, goes
                    // to the else branch.
                    if (mStatus.matches("success")) {
                        // A missing data object or investment array throws JSONException and is
                        // handled by the catch below, the same as a reply that is not valid JSON.
                        JSONObject dataObj = mJsonObject.getJSONObject("data");
                        JSONArray dataArray = dataObj.getJSONArray("investment");
                        // an empty array shows the "no records" label
                        parseBusinessSnapshotData(dataArray);
                    } else {
                        // The views switch to no-records before the server message is shown in an
                        // alert; a missing message key throws and skips the alert.
                        pgrBusinessSnapshotnjMis.setVisibility(View.GONE);
                        llBusinessSnapMainLayoutNjMis.setVisibility(View.GONE);
                        lblNoRecordsbusinesssnap_mis.setVisibility(View.VISIBLE);
                        String mMsg = mJsonObject.getString("message");
                        Common.showalert(mMsg, getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pgrBusinessSnapshotnjMis.setVisibility(View.GONE);
                    llBusinessSnapMainLayoutNjMis.setVisibility(View.GONE);
                    lblNoRecordsbusinesssnap_mis.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void processFailure(int responseCode) {

    }


}
