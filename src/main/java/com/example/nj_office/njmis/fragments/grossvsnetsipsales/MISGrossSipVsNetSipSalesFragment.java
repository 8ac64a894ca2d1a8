/*
 * Loads gross SIP versus net SIP figures for one employee code and one selected week, month and
 * year, then shows them both as a two-line chart and as a list. onCreateView reads the arguments
 * and binds the views, then sends the request and shows the progress bar. processrequest handles a
 * response whose type is the same tag. A success status with a non-empty data array is parsed into
 * beans, and the same bean list feeds setDataSet for the chart and setAdapter for the
 * RecyclerView. Every other outcome hides the progress bar and main layout and shows the
 * no-records label instead.
 */
package com.example.nj_office.njmis.fragments.grossvsnetsipsales;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.njmis.fragments.grossvsnetsipsales.adapter.GrossVsNetSIPSalesNJMISAdapter;
import com.example.nj_office.njmis.fragments.grossvsnetsipsales.model.GrossVsNetSIPSalesBean;
import com.example.nj_office.njmis.fragments.misbusinesssnapshot.MISBusinessSnapshotFragment;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MISGrossSipVsNetSipSalesFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MISBusinessSnapshotFragment.class.getSimpleName();
    private RecyclerView rwGrossNetSipSalesNjMis;
    private ProgressBar pgrGrossNetSipSalesNjMis;
    private LinearLayout llGrossNetSipSalesMainlayout;
    private LineChart grossvsnet_sip_sales_chart;
    private TextView lblNoRecordsGross_NetSipSales_mis;
    private String meCode;
    /**
     * Read from the arguments in initViews and sent unchanged as the dt_week, dt_month and dt_year
     * request parameters.
     */
    private String selectedWeek, selectedMonth, selectedYear;


    /**
     * The bundle keys empCode, WEEK, MONTH and YEAR must match the keys initViews reads back. The
     * etCode argument is stored under empCode and becomes meCode.
     */
    public static MISGrossSipVsNetSipSalesFragment misGrossSipVsNetSipSalesInstance(String etCode, String selectedWeek, String selectedMonth, String selectedYear) {
        MISGrossSipVsNetSipSalesFragment mMISGrossSipVsNetSipSalesFragment = new MISGrossSipVsNetSipSalesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("empCode", etCode);
        bundle.putString("WEEK", selectedWeek);
        bundle.putString("MONTH", selectedMonth);
        bundle.putString("YEAR", selectedYear);
        mMISGrossSipVsNetSipSalesFragment.setArguments(bundle);
        return mMISGrossSipVsNetSipSalesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_grosssip_vs_netsip_sales_mis, container, false);
        try {
            // initViews must run first, because the request reads meCode and the selected period
            // and then toggles views that initViews looks up.
            initViews(view);
            getGrossVsNetSalesData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getView();
    }

    private void initViews(View view) throws ParseException {

        // With no arguments, all four fields stay null and are sent as null parameter values.
        if (getArguments() != null) {
            meCode = getArguments().getString("empCode");
            selectedWeek = getArguments().getString("WEEK");
            selectedMonth = getArguments().getString("MONTH");
            selectedYear = getArguments().getString("YEAR");
        }

        lblNoRecordsGross_NetSipSales_mis = view.findViewById(R.id.lblNoRecordsGross_NetSipSales_mis);

        grossvsnet_sip_sales_chart = view.findViewById(R.id.grossvsnet_sip_sales_chart);

        llGrossNetSipSalesMainlayout = view.findViewById(R.id.llGrossNetSipSalesMainlayout);
        rwGrossNetSipSalesNjMis = view.findViewById(R.id.rwGrossNetSipSalesNjMis);
        pgrGrossNetSipSalesNjMis = view.findViewById(R.id.pgrGrossNetSipSalesNjMis);

        // Uses a vertical list, one row per bean, in the order the server returned them.
        rwGrossNetSipSalesNjMis.setLayoutManager(new LinearLayoutManager(getActivity()));
        rwGrossNetSipSalesNjMis.setNestedScrollingEnabled(true);
    }

    @Override
    public void onClick(View v) {

    }

    private ArrayList<NameValuePair> getGrossVsNetSalesDataParams() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // This cmdAction value is the same string used as the request tag and as the
        // processrequest case.
        params.add(new BasicNameValuePair("cmdAction", "getChartDataGrossSIPSalesVsNetSIPSales"));
        params.add(new BasicNameValuePair("cmbMecode", meCode));
        params.add(new BasicNameValuePair("dt_week", selectedWeek));
        params.add(new BasicNameValuePair("dt_month", selectedMonth));
        params.add(new BasicNameValuePair("dt_year", selectedYear));
        return params;
    }

    private void getGrossVsNetSalesData() {

        // Loading state: only the progress bar shows until a response sets either the main layout
        // or the no-records label.
        pgrGrossNetSipSalesNjMis.setVisibility(View.VISIBLE);
        llGrossNetSipSalesMainlayout.setVisibility(View.GONE);

        // The final string is the type tag that processrequest switches on.
        DoerUtils.initHttpRequest(MISGrossSipVsNetSipSalesFragment.this,
                Common.BASE_URL + CommonUtilities.URL_MIS, false,
                "getChartDataGrossSIPSalesVsNetSIPSales", getGrossVsNetSalesDataParams());
    }

    /**
     * A missing MONTH, GRS_SIP or NET_SIP key in any row throws. It is caught inside this method,
     * so nothing is drawn and the no-records label is shown instead.
     */
    private void parseGrossVsNetSalesData(JSONArray data) throws JSONException {

        try {
            // Rows are kept in server order, so row i becomes chart point x = i and list position
            // i.
            ArrayList<GrossVsNetSIPSalesBean> mArrayListGrossNetSipSalesBean = new ArrayList<GrossVsNetSIPSalesBean>();
            Date d = new Date();
            Log.i(TAG, d.toString());
            for (int i = 0; i < data.length(); i++) {
                JSONObject mDataJSONObject = data.getJSONObject(i);
                String month_year = mDataJSONObject.getString("MONTH");
                String gross_sip = mDataJSONObject.getString("GRS_SIP");
                String net_sip = mDataJSONObject.getString("NET_SIP");
                mArrayListGrossNetSipSalesBean.add(new GrossVsNetSIPSalesBean(month_year, gross_sip, net_sip));
            }
            // The chart is filled first, and setAdapter then hides the progress bar and reveals
            // the main layout holding both the chart and the list.
            setDataSet(mArrayListGrossNetSipSalesBean);
            setAdapter(mArrayListGrossNetSipSalesBean);

        } catch (JSONException e) {
            e.printStackTrace();
            pgrGrossNetSipSalesNjMis.setVisibility(View.GONE);
            llGrossNetSipSalesMainlayout.setVisibility(View.GONE);
            lblNoRecordsGross_NetSipSales_mis.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapter(ArrayList<GrossVsNetSIPSalesBean> mArrayListGrossNetSipSalesBean) {
        // A new adapter is built for each response rather than updating an existing one.
        GrossVsNetSIPSalesNJMISAdapter mGrossVsNetSIPSalesNJMISAdapter = new GrossVsNetSIPSalesNJMISAdapter(getContext(), mArrayListGrossNetSipSalesBean);
        rwGrossNetSipSalesNjMis.setAdapter(mGrossVsNetSIPSalesNJMISAdapter);
        pgrGrossNetSipSalesNjMis.setVisibility(View.GONE);
        llGrossNetSipSalesMainlayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void processFailure(int type) {

    }

    @Override
    public void processrequest(String response, String type) throws Exception {
        // Any other type string falls through with no effect.
        switch (type) {
            case "getChartDataGrossSIPSalesVsNetSIPSales":
                Log.e(TAG, "getChartDataGrossSIPSalesVsNetSIPSales Resp is: " + response);
                try {
                    JSONObject mJSONObject = new JSONObject(response);
                    String mstatus = mJSONObject.getString("status");
                    // matches() tests the whole string as a regex, so only exactly "success"
                    // passes. For example, "Success" or "success " takes the else branch and shows
                    // the no-records label.
                    if (mstatus.matches("success")) {
                        JSONArray mJSONArray = mJSONObject.getJSONArray("data");
                        // A success response with an empty data array is treated the same as a
                        // failure: the no-records label is shown.
                        if (mJSONArray.length() > 0) {
                            parseGrossVsNetSalesData(mJSONArray);
                        } else {
                            pgrGrossNetSipSalesNjMis.setVisibility(View.GONE);
                            llGrossNetSipSalesMainlayout.setVisibility(View.GONE);
                            lblNoRecordsGross_NetSipSales_mis.setVisibility(View.VISIBLE);
                        }
                    } else {
                        pgrGrossNetSipSalesNjMis.setVisibility(View.GONE);
                        llGrossNetSipSalesMainlayout.setVisibility(View.GONE);
                        lblNoRecordsGross_NetSipSales_mis.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException mE) {
                    mE.printStackTrace();
                    pgrGrossNetSipSalesNjMis.setVisibility(View.GONE);
                    llGrossNetSipSalesMainlayout.setVisibility(View.GONE);
                    lblNoRecordsGross_NetSipSales_mis.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void setDataSet(List<GrossVsNetSIPSalesBean> mArrayListGrossVsNetSIPSalesBean) {

        // For example, three beans give chart points at x = 0, 1 and 2 for each line, with labels
        // xAxes[0] to xAxes[2].
        int xNum = mArrayListGrossVsNetSIPSalesBean.size();

        //Value List
        ArrayList<Entry> grossSip_LineData = new ArrayList<>();
        ArrayList<Entry> netSIP_LineData = new ArrayList<>();

        ArrayList xAxes = new ArrayList();

        for (int j = 0; j < xNum; j++) {

            //Variables for Building DataSet
            GrossVsNetSIPSalesBean mGrossVsNetSIPSalesBean = mArrayListGrossVsNetSIPSalesBean.get(j);
            // The server strings are parsed here, not in the bean, so the chart values come from
            // the same text the list shows.
            float grossSip = Float.parseFloat(mGrossVsNetSIPSalesBean.getGrossSipSales());
            float netSip = Float.parseFloat(mGrossVsNetSIPSalesBean.getNetSipSales());

            //Gross_SIP and Net_SIP Values
            grossSip_LineData.add(new Entry(j, grossSip));
            netSIP_LineData.add(new Entry(j, netSip));
            // j always equals the current size here, so add(j, ...) appends and the label index
            // matches the entry x value.
            xAxes.add(j, mGrossVsNetSIPSalesBean.getSalesMonth());

        }

        ArrayList<ILineDataSet> dataSets_y = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        //APPLY Colours dark blue and orange
        LineDataSet grossSipDataSet = new LineDataSet(grossSip_LineData, null);
        grossSipDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
        grossSipDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
        grossSipDataSet.setDrawCircleHole(false);
        grossSipDataSet.setCircleRadius(5f);
        dataSets_y.add(grossSipDataSet);

        LineDataSet netSipDataSet = new LineDataSet(netSIP_LineData, null);
        netSipDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.orange));
        netSipDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.orange));
        netSipDataSet.setDrawCircleHole(false);
        netSipDataSet.setCircleRadius(5f);

        dataSets_y.add(netSipDataSet);
        // Gross is added before net, so in the LineData gross is data set 0 and net is data set 1.
        dataSets.add(grossSipDataSet);
        dataSets.add(netSipDataSet);

        //Disable Description
        grossvsnet_sip_sales_chart.getDescription().setEnabled(false);
        // With the legend off, the dark blue line is gross SIP and the orange line is net SIP.
        grossvsnet_sip_sales_chart.getLegend().setEnabled(false);

        //Disable Right Axis
        grossvsnet_sip_sales_chart.getAxisRight().setEnabled(false);

        //Set X Labels at Bottom
        grossvsnet_sip_sales_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        //X Asix Labales
        grossvsnet_sip_sales_chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast to an int index. A value outside 0 to size-1, for example
                // on a short series, gets an empty label.
                int index = (int) value;
                if (index < 0 || index >= xAxes.size()) {
                    return "";
                }
                return (String) xAxes.get(index);
            }
        });

        LineData lineData = new LineData(dataSets);

        //Set Values
        grossvsnet_sip_sales_chart.setData(lineData);
        // Redraws the chart now that setData has replaced any earlier data.
        grossvsnet_sip_sales_chart.invalidate();

        //Highlight the touched value
        grossvsnet_sip_sales_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry mEntry, Highlight mHighlight) {
                // Highlights the touched point; a touch on empty space calls onNothingSelected,
                // which does nothing.
                grossvsnet_sip_sales_chart.highlightValue(mHighlight);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

}
