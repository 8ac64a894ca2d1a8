/*
 * Shows one parameter's month-by-month trend for the employee whose code is stored under the
 * "SELECTED_TRENDS_EMP" preference. newInstance packs the month list into the arguments and
 * onViewCreated reads it back before initViews sets labels by employee code. setTrendsDataLayout
 * then adds one text row per month, and setDataSet plots global values and, for months that have
 * them, self values on a line chart. Each month's x position is its list index, and an axis
 * formatter maps indexes back to the converted month labels.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.bean.MonthlyScoreBean;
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
import java.util.List;

public class TrendsDetailFragment extends BaseFragment {
    private LineChart trendsChart;
    private LinearLayout trendsDataLayout;
    private ArrayList<MonthlyScoreBean> monthlyScoreList;

    /**
     * The list travels in the arguments bundle under "MONTHLY_SCORE", which the framework restores
     * when the fragment is recreated.
     */
    public static TrendsDetailFragment newInstance(ArrayList<MonthlyScoreBean> monthlyScoreList) {
        TrendsDetailFragment trendsDetailFragment = new TrendsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("MONTHLY_SCORE", monthlyScoreList);
        trendsDetailFragment.setArguments(bundle);
        return trendsDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must already hold the list, so the fragment should be created through
        // newInstance.
        monthlyScoreList=getArguments().getParcelableArrayList("MONTHLY_SCORE");
        try {
            initViews(view);
        } catch (ParseException e) {
            // If a month string fails to convert, the rest of initViews is skipped and the failure
            // is only printed, leaving the screen partly filled.
            e.printStackTrace();
        }
    }

    private void initViews(View view) throws ParseException {
        TextView trendHeaderText = (TextView) view.findViewById(R.id.trendHeaderText);
        TextView selfValueLabel = (TextView) view.findViewById(R.id.selfValueLabel);
        TextView globalLabelText = (TextView) view.findViewById(R.id.globalLabelText);
        trendsDataLayout = (LinearLayout) view.findViewById(R.id.trendsDataLayout);
        LinearLayout globalACHLayout = (LinearLayout) view.findViewById(R.id.globalACHLayout);
        trendsChart = (LineChart) view.findViewById(R.id.trends_chart);
        // Pinch zoom is limited to twice the normal scale on each axis.
        trendsChart.getViewPortHandler().setMaximumScaleX(2f);
        trendsChart.getViewPortHandler().setMaximumScaleY(2f);
        String selectedEmpCode=SharedPrefsUtils.getStringPreference(getActivity(),"SELECTED_TRENDS_EMP");
        // For code "M0001" the global layout is hidden, the self label is made invisible (it keeps
        // its space), and the remaining column is labelled "Self"; any other code shows both
        // columns with "Global".
        if (selectedEmpCode.equals("M0001"))
        { globalACHLayout.setVisibility(View.GONE);
            selfValueLabel.setVisibility(View.INVISIBLE);
            globalLabelText.setText("Self");
        }
        else {
            globalACHLayout.setVisibility(View.VISIBLE);
            selfValueLabel.setVisibility(View.VISIBLE);
            globalLabelText.setText("Global");
        }
        // The header comes from the first month, so the list must be non-empty; the report
        // fragment groups the months by parameter id before handing them over.
        trendHeaderText.setText(monthlyScoreList.get(0).getParamName());
        setTrendsDataLayout();
        setDataSet(monthlyScoreList);
    }

    private void setTrendsDataLayout() throws ParseException {
        TextView monthValueTextView, selfValueTextView,globalValueTextView;
        // Rows are appended to trendsDataLayout in list order and nothing clears it first, so each
        // call adds a full set of rows.
        for (MonthlyScoreBean monthlyScore : monthlyScoreList) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.trends_list_item, null);
            monthValueTextView = (TextView) view.findViewById(R.id.monthValueTextView);
            monthValueTextView.setText(Utils.getConvertedDate(monthlyScore.getMonthYear()));
            selfValueTextView = (TextView) view.findViewById(R.id.selfValueTextView);
            globalValueTextView = (TextView) view.findViewById(R.id.globalValueTextView);
            // A month with a self value shows it and colors the global value red; without one the
            // self cell turns invisible but keeps its width, and the global value uses the primary
            // color.
            if (monthlyScore.getSelf()!=null) {
                selfValueTextView.setVisibility(View.VISIBLE);
                selfValueTextView.setText(monthlyScore.getSelf());
                globalValueTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorRed));
            }
             else  {
                selfValueTextView.setVisibility(View.INVISIBLE);
                globalValueTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));

            }
            globalValueTextView.setText(monthlyScore.getGlobal());
            trendsDataLayout.addView(view);
        }

    }

    private void setDataSet(List<MonthlyScoreBean> monthlyScoreList) throws ParseException {
        final int dataLength = monthlyScoreList.size();
        ArrayList<Entry> selfValueList = new ArrayList<>();
        ArrayList<Entry> globalValueList = new ArrayList<>();
        MonthlyScoreBean monthlyScoreBean;
        float selfValue, globalValue;
        final ArrayList<String> xAxes = new ArrayList<>();

        // Each month index i becomes the x value shared by both series and the index of its label
        // in xAxes.
        for (int i = 0; i < dataLength; i++) {
            monthlyScoreBean = monthlyScoreList.get(i);
            // Self points are added only for months that have a self value, but they keep their
            // month index, e.g. self present only in months 1 and 2 gives self x values 1 and 2
            // while global has 0, 1 and 2.
            if (monthlyScoreBean.getSelf()!=null) {
                selfValue = Float.parseFloat(monthlyScoreBean.getSelf());
                selfValueList.add(new Entry(i, selfValue));
            }
            // Every month must carry numeric global text; a NumberFormatException here is not
            // caught by the ParseException handler.
            globalValue = Float.parseFloat(monthlyScoreBean.getGlobal());
            globalValueList.add(new Entry(i, globalValue));
            // Since i always equals the current size, this insert appends.
            xAxes.add(i, Utils.getConvertedDate(monthlyScoreBean.getMonthYear()));
        }

        ArrayList<LineDataSet> lineDataSet = new ArrayList<>();
        LineDataSet selfData = new LineDataSet(selfValueList, null);
        // The self series is styled and used only when at least one month had a self value.
        if (selfValueList.size()>0) {
            selfData.setColor(ContextCompat.getColor(getActivity(),R.color.dark_blue));
            selfData.setCircleColor(ContextCompat.getColor(getActivity(),R.color.dark_blue));
            selfData.setDrawCircleHole(false);
            selfData.setCircleRadius(5f);
            lineDataSet.add(selfData);
        }
        LineDataSet globalData = new LineDataSet(globalValueList, null);
        String selectedEmpCode=SharedPrefsUtils.getStringPreference(getActivity(),"SELECTED_TRENDS_EMP");
       // The global line is orange, except for code "M0001", where it takes the dark blue used for
       // the self series.
       int colorCode = R.color.orange;
        if (selectedEmpCode.equals("M0001"))
        { colorCode = R.color.dark_blue; }
        globalData.setColor(ContextCompat.getColor(getActivity(),colorCode));
        globalData.setCircleColor(ContextCompat.getColor(getActivity(),colorCode));
        globalData.setDrawCircleHole(false);
        globalData.setCircleRadius(5f);
        lineDataSet.add(globalData);

        // Global is always the first data set; the self series, when present, is the second.
        ArrayList<ILineDataSet> iLineDataSet = new ArrayList<>();
        iLineDataSet.add(globalData);
        if (selfValueList.size()>0) iLineDataSet.add(selfData);
        // With two or more months the label count is forced to the month count so each index gets
        // one label; a single month keeps the chart's default.
        if (xAxes.size()>1) trendsChart.getXAxis().setLabelCount(xAxes.size(), true);
        trendsChart.getDescription().setEnabled(false);
        trendsChart.getLegend().setEnabled(false);
        trendsChart.getAxisRight().setEnabled(false);
        trendsChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        trendsChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncation maps an axis value to a month index, e.g. 2.7 becomes 2.
                int valueInt = (int) value;
                // Negative axis values clamp to the first label; values past the last month clamp
                // to the last label.
                if (valueInt < 0) valueInt = 0;
                if (valueInt >= xAxes.size()) valueInt = xAxes.size() - 1;
                return xAxes.get(valueInt);
            }
        });
        // Labels are rotated to vertical so long month strings fit under narrow spacing.
        trendsChart.getXAxis().setLabelRotationAngle(-90);

        LineData data = new LineData(iLineDataSet);
        trendsChart.setData(data);
        trendsChart.invalidate();

        trendsChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // A tapped value is highlighted explicitly through the chart.
            @Override public void onValueSelected(Entry e, Highlight h) {
                TrendsDetailFragment.this.trendsChart.highlightValue(h);
            }
            @Override public void onNothingSelected() {}
        });
    }



    /**
     * This fragment sends no requests, so both network callbacks are empty.
     */
    @Override
    public void processrequest(String response, String TAG) throws Exception {

    }

    @Override
    public void processFailure(int TAG) {

    }
}
