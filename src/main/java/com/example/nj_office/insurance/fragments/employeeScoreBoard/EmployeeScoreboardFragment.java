/*
 * Shows an employee's scorecard either as a chart with an employee-score line and a global-score
 * line, or as a list, with one image button toggling between them. The chart data is requested
 * each time the view is created. The list data is requested only when the list is shown while its
 * adapter is still empty. Responses reach processrequest under the cmdAction strings used as
 * request tags, and Gson turns each JSON array into a bean list. The two entry lists and the
 * x-axis labels share indexes, so picking the point at index i shows both scores of index i.
 */
package com.example.nj_office.insurance.fragments.employeeScoreBoard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.bean.GraphBean;
import com.example.nj_office.insurance.fragments.employeeScoreBoard.adapter.ScoreCardAdapter;
import com.example.nj_office.insurance.fragments.employeeScoreBoard.bean.EmpScoreCardBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeScoreboardFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = EmployeeScoreboardFragment.class.getSimpleName();
    private ImageView switchScoreCard;
    private CardView graphCardView;
    private TextView aCHValueText, globalACHValueText;
    private RecyclerView scoreCardRecyclerView;
    /**
     * Created empty in initViews; its item count tells showRecyclerView whether list data has
     * already been loaded.
     */
    ScoreCardAdapter scoreCardAdapter;
    private LineChart lineChart;

    public EmployeeScoreboardFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_employee_scorecard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
        if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
            getEmpScoreGraphDetails();
        } else {
            Common.showalert("Please check your internet settings", getActivity());
        }
    }

    /**
     * Only forwards to the superclass; unlike loading in onViewCreated, becoming visible starts no
     * request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setListeners() {
        switchScoreCard.setOnClickListener(this);
    }

    private void initViews(View view) {
        // The adapter starts with an empty list, so the first showRecyclerView call sees zero
        // items and fetches the list.
        scoreCardAdapter = new ScoreCardAdapter(getActivity(), new ArrayList<>());
        graphCardView = view.findViewById(R.id.graphCardView);
        switchScoreCard = view.findViewById(R.id.switchScoreCard);
        globalACHValueText = view.findViewById(R.id.globalACHValueText);
        aCHValueText = view.findViewById(R.id.aCHValueText);
        lineChart = view.findViewById(R.id.scorecard_chart);
        scoreCardRecyclerView = view.findViewById(R.id.scorecard_recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        scoreCardRecyclerView.setLayoutManager(layoutManager);
        scoreCardRecyclerView.setItemAnimator(new DefaultItemAnimator());
        scoreCardRecyclerView.setAdapter(scoreCardAdapter);
    }

    /**
     * The list request sends the selected SEL_MECODE as mecode and no period.
     */
    private ArrayList<NameValuePair> empScoreParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getEmployeeScorecardDetails"));
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        return params;
    }

    private void getEmpScoreDetails() {
        if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
            String url = Common.BASE_URL + CommonUtilities.URL_INSURANCE;
            DoerUtils.initHttpRequest(getActivity(), this, url, true, "getEmployeeScorecardDetails", empScoreParams());
        } else {
            Common.showalert("Please check your internet settings", getActivity());
        }
    }

    /**
     * Here mecode is the logged-in empCode while cmbViewFor carries the selected SEL_MECODE, and
     * rdoPeriod limits the period.
     */
    private ArrayList<NameValuePair> empScoreGraphParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getEmployeeScorecardGraphDetails"));
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "empCode")));
        params.add(new BasicNameValuePair("cmbViewFor", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(getActivity(), "rdoPeriod")));
        return params;
    }

    private void getEmpScoreGraphDetails() {
        if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
            String url = Common.BASE_URL + CommonUtilities.URL_INSURANCE;
            DoerUtils.initHttpRequest(getActivity(), this, url, true, "getEmployeeScorecardGraphDetails", empScoreGraphParams());
        } else {
            Common.showalert("Please check your internet settings", getActivity());
        }
    }

    /**
     * Gson maps each element of employee_scorecard_details to an EmpScoreCardBean; if that key is
     * absent, getJSONArray throws JSONException and the adapter keeps its old data.
     */
    private void setEmpScoreData(JSONObject jObj) throws JSONException {
        JSONArray jsonArray = jObj.getJSONArray("employee_scorecard_details");
        Gson gson = new Gson();
        Type type = new TypeToken<List<EmpScoreCardBean>>() {
        }.getType();
        setRecyclerViewData(gson.fromJson(jsonArray.toString(), type));
    }

    private void setRecyclerViewData(List<EmpScoreCardBean> list) {
        scoreCardAdapter.updateData(list);
    }

    private void showRecyclerView() {
        switchScoreCard.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_linechart));
        scoreCardRecyclerView.setVisibility(View.VISIBLE);
        graphCardView.setVisibility(View.GONE);
        // Fetches only while the adapter is empty; a response with an empty array leaves it empty,
        // so every later switch to the list asks again.
        if (scoreCardAdapter.getItemCount() == 0) {
            getEmpScoreDetails();
        }
    }

    /**
     * The button icon always shows the view the next tap will switch to: a table icon while the
     * chart is visible, a chart icon while the list is visible.
     */
    private void showChart() {
        switchScoreCard.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tableview));
        scoreCardRecyclerView.setVisibility(View.GONE);
        graphCardView.setVisibility(View.VISIBLE);
    }

    private void parseGraphValues(JSONObject jObj) throws JSONException {
        String status = jObj.getString("status");
        // Any other status is ignored and the chart keeps whatever it showed before.
        if (status.equalsIgnoreCase("success")) {
            JSONArray jsonArray = jObj.getJSONArray("employee_scorecard_graph_details");
            Gson gson = new Gson();
            Type type = new TypeToken<List<GraphBean>>() {
            }.getType();
            setDataSet(gson.fromJson(jsonArray.toString(), type));
        }

    }

    /**
     * Each bean at index i gives an employee-score entry and a global-score entry at x = i, plus
     * the label at index i; with dates P1, P2 and P2-YTD the labels are P1, P2 and YTD at x values
     * 0, 1 and 2.
     */
    private void setDataSet(List<GraphBean> beanList) {
        int size = beanList.size();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        final ArrayList<Entry> dataset1 = new ArrayList<>();
        final ArrayList<Entry> dataset2 = new ArrayList<>();
        final ArrayList<String> xAxes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GraphBean bean = beanList.get(i);
            // Scores arrive as strings; a non-numeric value makes parseFloat throw
            // NumberFormatException, which leaves processrequest before the chart is changed.
            float val = Float.parseFloat(bean.getEmpscore());
            float val2 = Float.parseFloat(bean.getGlobalscore());
            dataset1.add(new Entry(i, val));
            dataset2.add(new Entry(i, val2));
            // Any date containing YTD is cut down to the plain label YTD.
            if (bean.getDate().contains("YTD")) {
                xAxes.add(i, "YTD");
            } else {
                xAxes.add(i, bean.getDate());
            }
        }

        ArrayList<LineDataSet> datasetRes = new ArrayList<>();
        LineDataSet lineDataSet = new LineDataSet(dataset1, null);
        lineDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.orange));
        lineDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.orange));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleRadius(5);
        datasetRes.add(lineDataSet);

        LineDataSet lineDataSet2 = new LineDataSet(dataset2, null);
        lineDataSet2.setColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
        lineDataSet2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setCircleRadius(5);
        datasetRes.add(lineDataSet2);

        // The dark blue global line is added before the orange employee line, so the employee line
        // comes later in the chart data.
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet2);
        iLineDataSets.add(lineDataSet);
        // The cast holds because iLineDataSets is created as an ArrayList.
        dataSets = (ArrayList<ILineDataSet>) iLineDataSets;
        // With the description, the legend and the right axis turned off, the only scale is the
        // left Y axis, and labels are drawn along the bottom.
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The formatter captures xAxes, so it maps axis positions to this call's labels.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // The chart may request fractional or out-of-range axis values; the cast truncates
                // the value, and an index outside the labels gets an empty label.
                int index = (int) v;
                if (index < 0 || index >= xAxes.size()) {
                    return "";
                }
                return xAxes.get(index);
            }
        });
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
        // Starts by showing the last point's values; with three beans pos is 2.
        showGraphValues(dataset1.size() - 1, dataset1, dataset2);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // The tapped point stays highlighted, and because every entry was created with x =
                // i, its truncated x is the index into both lists.
                lineChart.highlightValue(highlight);
                showGraphValues((int) entry.getX(), dataset1, dataset2);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Reads the same index from both lists, so both must be at least pos + 1 long; a float such as
     * 85.5 becomes the text 85.5 inside the percentage_value format.
     */
    private void showGraphValues(int pos, ArrayList<Entry> dataset1, ArrayList<Entry> dataset2) {
        aCHValueText.setText(String.format(Locale.getDefault(), getString(R.string.percentage_value), String.valueOf(dataset1.get(pos).getY())));
        globalACHValueText.setText(String.format(Locale.getDefault(), getString(R.string.percentage_value), String.valueOf(dataset2.get(pos).getY())));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switchScoreCard) {
            // The chart's visibility decides the direction: if it is hidden the chart is shown,
            // otherwise the list is shown.
            if (graphCardView.getVisibility() == View.GONE) {
                showChart();
            } else {
                showRecyclerView();
            }
        }
    }

    @Override
    public void processrequest(String responseStr, String method) throws Exception {
        // Tags not listed here are ignored.
        switch (method) {
            case "getEmployeeScorecardDetails":
                setEmpScoreData(new JSONObject(responseStr));
                break;
            case "getEmployeeScorecardGraphDetails":
                parseGraphValues(new JSONObject(responseStr));
                break;
        }
    }

    @Override
    public void processFailure(int responseCode) {
        // Failures of either request are only logged, and the screen keeps its previous state.
        Log.e(TAG, "getPartnerCount_RESTws Resp is: " + responseCode);
    }
}
