/*
 * Loads gross sales, redemption and net sales figures for each month from the MIS endpoint for one
 * employee code and period. It draws them as three lines on a chart and also lists them in a
 * RecyclerView. The factory stores the code and period as arguments, and onCreateView reads them
 * back, wires five category labels and sends the first request through DoerUtils.initHttpRequest.
 * processrequest handles the reply tagged with the same action string: it either parses the rows
 * into beans for setDataSet and setAdapter or shows the no-records label. Clicking a category
 * label changes the btnType parameter, restyles the labels and repeats the request.
 */
package com.example.nj_office.njmis.fragments.grossvsnetsales;

import android.graphics.Color;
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
import com.example.nj_office.njmis.fragments.grossvsnetsales.adapter.GrossVsNetSalesNJMISAdapter;
import com.example.nj_office.njmis.fragments.grossvsnetsales.model.GrossVsNetSalesBean;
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

public class MISGrossVsNetSalesFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MISBusinessSnapshotFragment.class.getSimpleName();
    private LineChart grossvsnetsales_chart;
    private TextView lblNoRecordsGross_NetSales_mis,lblTotalTabSelector, lblEquityTabSelector, lblDebtTabSelector, lblCashTabSelector, lblOthersTabSelector;
    private String meCode;
    private String selectedWeek;
    private String selectedMonth;
    private String selectedYear;
    /**
     * selectedTab is the index used for highlighting and selectedTabValue is the btnType sent to
     * the server. onClick always changes the two together, and they start as 0 and "total".
     */
    private int selectedTab = 0;
    private String selectedTabValue = "total";
    /**
     * The five category labels in index order 0 to 4, matching the values of selectedTab.
     */
    private ArrayList<TextView> tabViewTextLists = new ArrayList<>();

    private RecyclerView rwGrossNetSalesNjMis;
    private ProgressBar pgrGrossNetSalesNjMis;
    private LinearLayout llGrossNetSalesMainlayout, llRecyclerviewLayout;

    /**
     * The Bundle keys must match those read back in initViews. Arguments are restored along with
     * the fragment, so the period is still there after the fragment is recreated.
     */
    public static MISGrossVsNetSalesFragment misGrossVsNetSalesInstance(String meCode, String selectedWeek, String selectedMonth, String selectedYear) {
        MISGrossVsNetSalesFragment fragment = new MISGrossVsNetSalesFragment();
        Bundle b = new Bundle();
        b.putString("empCode", meCode);
        b.putString("WEEK", selectedWeek);
        b.putString("MONTH", selectedMonth);
        b.putString("YEAR", selectedYear);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container is used only for layout parameters; the
        // fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_gross_vs_net_sales_mis, container, false);
        try {
            // The order matters: initViews must find the views before setListeners attaches to
            // them and before getGrossVsNetSalesData changes the visibility of the progress bar
            // and layout.
            initViews(view);
            setListeners();
            getGrossVsNetSalesData();
        } catch (ParseException e) {
            // If initViews throws, listeners are not set and no request is sent, but the inflated
            // view is still returned.
            e.printStackTrace();
        }
        return view;
    }

    private void setListeners() {
        lblTotalTabSelector.setOnClickListener(this);
        lblEquityTabSelector.setOnClickListener(this);
        lblDebtTabSelector.setOnClickListener(this);
        lblCashTabSelector.setOnClickListener(this);
        lblOthersTabSelector.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        View view = getView();
    }


    private void initViews(View view) throws ParseException {

        // Without arguments the code and period fields stay null, and those nulls become the
        // request parameter values.
        if (getArguments() != null) {
            meCode = getArguments().getString("empCode");
            selectedWeek = getArguments().getString("WEEK");
            selectedMonth = getArguments().getString("MONTH");
            selectedYear = getArguments().getString("YEAR");
        }

        //Initialize the UI components
        llGrossNetSalesMainlayout = view.findViewById(R.id.llGrossNetSalesMainlayout);
        lblNoRecordsGross_NetSales_mis = view.findViewById(R.id.lblNoRecordsGross_NetSales_mis);
        llRecyclerviewLayout = view.findViewById(R.id.llRecyclerviewLayout);
        grossvsnetsales_chart = view.findViewById(R.id.grossvsnetsales_chart);
        lblTotalTabSelector = view.findViewById(R.id.lblTotalTabSelector);
        lblEquityTabSelector = view.findViewById(R.id.lblEquityTabSelector);
        lblDebtTabSelector = view.findViewById(R.id.lblDebtTabSelector);
        lblCashTabSelector = view.findViewById(R.id.lblCashTabSelector);
        lblOthersTabSelector = view.findViewById(R.id.lblOthersTabSelector);
        tabViewTextLists.add(lblTotalTabSelector);
        tabViewTextLists.add(lblEquityTabSelector);
        tabViewTextLists.add(lblDebtTabSelector);
        tabViewTextLists.add(lblCashTabSelector);
        tabViewTextLists.add(lblOthersTabSelector);
        rwGrossNetSalesNjMis = view.findViewById(R.id.rwGrossNetSalesNjMis);
        pgrGrossNetSalesNjMis = view.findViewById(R.id.pgrGrossNetSalesNjMis);
        // The layout manager is set once here, so each later load only needs to swap the adapter.
        rwGrossNetSalesNjMis.setLayoutManager(new LinearLayoutManager(getActivity()));
        rwGrossNetSalesNjMis.setNestedScrollingEnabled(true);

    }


    // builds the post parameters for the chart data request
    private ArrayList<NameValuePair> getGrossVsNetSalesDataParams()
    {
        // The fields are read when this method is called, so a tab change must update
        // selectedTabValue first. For example, after a click on the Equity label the list carries
        // btnType "equity".
        ArrayList<NameValuePair> aPostParameters=new ArrayList<NameValuePair>();
        aPostParameters.add(new BasicNameValuePair("cmdAction", "getChartDataGrossSalesVsNetSales"));
        aPostParameters.add(new BasicNameValuePair("cmbMecode", meCode));
        aPostParameters.add(new BasicNameValuePair("dt_week", selectedWeek));
        aPostParameters.add(new BasicNameValuePair("dt_month", selectedMonth));
        aPostParameters.add(new BasicNameValuePair("dt_year", selectedYear));
        aPostParameters.add(new BasicNameValuePair("btnType", selectedTabValue));
        return  aPostParameters;
    }

    private void getGrossVsNetSalesData()
    {
        // Shows the spinner and hides the content until the reply is handled, so the user sees no
        // stale chart while loading.
        pgrGrossNetSalesNjMis.setVisibility(View.VISIBLE);
        llGrossNetSalesMainlayout.setVisibility(View.GONE);
        // The action string is sent both as the cmdAction parameter and as the tag that
        // processrequest matches; if one is renamed, the other must be renamed with it.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_MIS, false, "getChartDataGrossSalesVsNetSales", getGrossVsNetSalesDataParams());
    }

    private void parseGrossVsNetSalesData(JSONArray data) throws JSONException {
        try {

            // Beans keep the response order, and that order becomes each month's x position on the
            // chart.
            List<GrossVsNetSalesBean> grossvnetsalesbean = new ArrayList<GrossVsNetSalesBean>();
            Date currentTime = new Date();
            Log.i(TAG, currentTime.toString());
            // Each row must hold MONTH, GR1, RE1 and NT1; if any key is missing the whole parse
            // stops, neither the chart nor the list is updated, and the no-records label is shown.
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.getJSONObject(i);

                String SalesYear = object.getString("MONTH");
                String GrossSales = object.getString("GR1");
                String Redemption = object.getString("RE1");
                String Gross_RedemValue = object.getString("NT1");

                GrossVsNetSalesBean rowBean = new GrossVsNetSalesBean(SalesYear , GrossSales, Redemption, Gross_RedemValue);
                grossvnetsalesbean.add(rowBean);
            }
            // The chart is filled first. setAdapter is the step that reveals the layout, so the
            // content becomes visible only after both steps have run.
            setDataSet(grossvnetsalesbean);
            // The cast holds because the list was created as an ArrayList above.
            setAdapter((ArrayList<GrossVsNetSalesBean>) grossvnetsalesbean);
        } catch (JSONException e) {
            e.printStackTrace();
            pgrGrossNetSalesNjMis.setVisibility(View.GONE);
            llGrossNetSalesMainlayout.setVisibility(View.GONE);
            lblNoRecordsGross_NetSales_mis.setVisibility(View.VISIBLE);
        }
    }


    private void setAdapter(ArrayList<GrossVsNetSalesBean> grossvsnetsalesArrayList) {
        // Each load builds a new adapter that replaces the previous one. Hiding the no-records
        // label clears it if an earlier empty reply had shown it.
        GrossVsNetSalesNJMISAdapter adapter = new GrossVsNetSalesNJMISAdapter(getContext(), grossvsnetsalesArrayList);
        rwGrossNetSalesNjMis.setAdapter(adapter);
        lblNoRecordsGross_NetSales_mis.setVisibility(View.GONE);
        pgrGrossNetSalesNjMis.setVisibility(View.GONE);
        llGrossNetSalesMainlayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void processrequest(String resp, String action) throws Exception {
        // Only this action tag is handled; replies with any other tag are ignored.
        switch (action) {
            case "getChartDataGrossSalesVsNetSales":
                Log.e(TAG, "getChartDataGrossSalesVsNetSales Resp is: "+resp);
                JSONObject mObj;
                try {
                    mObj = new JSONObject(resp);
                    // matches treats "success" as a pattern that must cover the whole string, so
                    // "Success" or "success " takes the else branch.
                    if(mObj.getString("status").matches("success")) {
                        JSONArray data = mObj.getJSONArray("data");
                        // An empty data array is handled like a failed status: the spinner and
                        // content are hidden and the no-records label is shown.
                        if (data.length() > 0) {
                            parseGrossVsNetSalesData(data);
                        } else {
                            pgrGrossNetSalesNjMis.setVisibility(View.GONE);
                            llGrossNetSalesMainlayout.setVisibility(View.GONE);
                            lblNoRecordsGross_NetSales_mis.setVisibility(View.VISIBLE);
                        }
                    } else {
                        pgrGrossNetSalesNjMis.setVisibility(View.GONE);
                        llGrossNetSalesMainlayout.setVisibility(View.GONE);
                        lblNoRecordsGross_NetSales_mis.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pgrGrossNetSalesNjMis.setVisibility(View.GONE);
                    llGrossNetSalesMainlayout.setVisibility(View.GONE);
                    lblNoRecordsGross_NetSales_mis.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void processFailure(int id) {

    }

    @Override
    public void onClick(View view)
    {
        // Only these five labels get this listener in setListeners. Each case pairs the index used
        // for highlighting with the btnType value sent to the server.
        switch (view.getId()) {
            case R.id.lblTotalTabSelector:
                selectedTab = 0;
                selectedTabValue = "total";
                break;

            case R.id.lblEquityTabSelector:
                selectedTab = 1;
                selectedTabValue = "equity";
                break;
            case R.id.lblDebtTabSelector:
                selectedTab = 2;
                selectedTabValue = "debt";
                break;
            case R.id.lblCashTabSelector:
                selectedTab = 3;
                selectedTabValue = "cash";
                break;
            case R.id.lblOthersTabSelector:
                selectedTab = 4;
                selectedTabValue = "other";
                break;
        }
        // The labels are restyled before the new request, so the highlight changes at once while
        // the spinner shows.
        setSelectedActiveTabs();
        getGrossVsNetSalesData();
    }

    /**
     * Each label gets the active colours if its index equals selectedTab and the inactive colours
     * otherwise. Every pass of the loop applies the same five settings, so the result depends only
     * on selectedTab.
     */
    private void setSelectedActiveTabs() {
        for (int i = 0; i <= tabViewTextLists.size(); i++) {
            // Example: with selectedTab 2, only the Debt label gets the active colours and the
            // other four get the inactive pair.
            if (selectedTab == 0) {
                lblTotalTabSelector.setBackgroundColor(Color.parseColor("#007DC7"));
                lblTotalTabSelector.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                lblTotalTabSelector.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lblTotalTabSelector.setTextColor(Color.parseColor("#000000"));
            }
            if (selectedTab == 1) {
                lblEquityTabSelector.setBackgroundColor(Color.parseColor("#007DC7"));
                lblEquityTabSelector.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                lblEquityTabSelector.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lblEquityTabSelector.setTextColor(Color.parseColor("#000000"));
            }
            if (selectedTab == 2) {
                lblDebtTabSelector.setBackgroundColor(Color.parseColor("#007DC7"));
                lblDebtTabSelector.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                lblDebtTabSelector.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lblDebtTabSelector.setTextColor(Color.parseColor("#000000"));
            }
            if (selectedTab == 3) {
                lblCashTabSelector.setBackgroundColor(Color.parseColor("#007DC7"));
                lblCashTabSelector.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                lblCashTabSelector.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lblCashTabSelector.setTextColor(Color.parseColor("#000000"));
            }
            if (selectedTab == 4) {
                lblOthersTabSelector.setBackgroundColor(Color.parseColor("#007DC7"));
                lblOthersTabSelector.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                lblOthersTabSelector.setBackgroundColor(Color.parseColor("#FFFFFF"));
                lblOthersTabSelector.setTextColor(Color.parseColor("#000000"));
            }
        }
    }
    /**
     * Turns each bean into three points that share the same x, its position in the list. For rows
     * with months "Apr", "May" and "Jun", the points sit at x = 0, 1 and 2, and the axis formatter
     * shows "May" at 1.0.
     */
    private void setDataSet(List<GrossVsNetSalesBean> grossvnetsalesbean) {

        int cnt = grossvnetsalesbean.size();
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Entry> entries1 = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        final ArrayList xAxes = new ArrayList();
        float xValue;

        for(int i = 0; i < cnt; i++){

            GrossVsNetSalesBean rowBean = grossvnetsalesbean.get(i);
            // The strings come from GR1, RE1 and NT1 in the response and are parsed as floats
            // here, so they must be plain numbers.
            float grosssales = Float.parseFloat(rowBean.getGrossSales());
            float redemption = Float.parseFloat(rowBean.getRedemption());
            float netsales = Float.parseFloat(rowBean.getNetSales());

            // xValue is assigned i inside the first call and reused by the next two, so row 2 puts
            // its gross, redemption and net values all at x = 2.
            entries.add(new Entry(xValue = i, grosssales));
            entries1.add(new Entry(xValue, redemption));
            entries2.add(new Entry(xValue, netsales));
            // i always equals the current size of xAxes, so this indexed add simply appends,
            // keeping label index equal to x position.
            xAxes.add(i, rowBean.getSalesYear());
        }

        List<ILineDataSet> sets = new ArrayList<>();
        // No label is given to the data set; the legend is switched off below, so none is shown.
        // Lines are coloured dark_blue for gross, orange for redemption and color_6 for net.
        LineDataSet lineDataSet = new LineDataSet(entries, null);
        lineDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
        lineDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(5);
        sets.add(lineDataSet);

        LineDataSet lineDataSet1 = new LineDataSet(entries1, null);
        lineDataSet1.setColor(ContextCompat.getColor(getActivity(), R.color.orange));
        lineDataSet1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.orange));
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setCircleRadius(5);
        sets.add(lineDataSet1);

        LineDataSet lineDataSet2 = new LineDataSet(entries2, null);
        lineDataSet2.setColor(ContextCompat.getColor(getActivity(), R.color.color_6));
        lineDataSet2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.color_6));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setCircleRadius(5);
        sets.add(lineDataSet2);

        // The data sets are added in the order gross, redemption, net, and that is the order
        // LineData receives them.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);

        // Description, legend and right axis are turned off, leaving only the left value axis and
        // the month labels along the bottom.
        grossvsnetsales_chart.getDescription().setEnabled(false);
        grossvsnetsales_chart.getLegend().setEnabled(false);
        grossvsnetsales_chart.getAxisRight().setEnabled(false);
        grossvsnetsales_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        grossvsnetsales_chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast straight to an index into xAxes, so each axis position
                // maps to one month's label; positions outside the list get no label.
                int index = (int) value;
                return index >= 0 && index < xAxes.size() ? (String) xAxes.get(index) : "";
            }
        });
        LineData data = new LineData(dataSets);
        // setData replaces whatever an earlier load drew, and invalidate makes the chart redraw
        // with the new lines.
        grossvsnetsales_chart.setData(data);

        grossvsnetsales_chart.invalidate(); // refresh
        // A new listener is set on each load and replaces the old one; tapping a point highlights
        // that entry.
        grossvsnetsales_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                grossvsnetsales_chart.highlightValue(h);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }


}
