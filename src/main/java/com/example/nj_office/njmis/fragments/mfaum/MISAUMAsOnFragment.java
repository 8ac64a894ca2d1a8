/*
 * Shows AUM figures for one employee code and week as four label/value rows (equity, debt, cash,
 * others), a total and a donut chart. misAUMAsOnInstance packs the code, week, month and year into
 * the arguments. initViews reads them back, and it must run before getMFAUMData, because the
 * request parameters and the "AUM as on" label use those fields. The server reply arrives in
 * processrequest, which fills the rows, sums the values into a total and passes the values and the
 * total to setChartValues and setData. The progress bar, main layout and no-records label switch
 * between the loading, data and empty states.
 */
package com.example.nj_office.njmis.fragments.mfaum;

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

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.MyValueFormatter;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FontFitTextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MISAUMAsOnFragment extends BaseFragment {
    private static final String TAG = MISAUMAsOnFragment.class.getSimpleName();
    private TextView mlblTextviewAumAsOnValue, mlblTextviewEquity, mlblTextviewDebt, mlblTextviewCash, mlblTextviewOthers,
            lblNoRecordsmfaum_mis, lbl_total_mfaum_mis;
    private FontFitTextView mTextviewEquity, mTextviewDebt, mTextviewCash, mTextviewOthers, mTextviewTotal;
    private PieChart mChartMfaum;
    /**
     * Holds the last parsed response; processrequest replaces it on each reply.
     */
    private JSONObject objRes;

    private ProgressBar mProgressview;
    private LinearLayout mLayoutMfaumMain;
    /**
     * These stay null until initViews reads the arguments.
     */
    private String meCode, selectedMonth, selectedYear, selectedWeek;

    /**
     * The bundle keys here must match those read in initViews, or the fields stay null.
     */
    public static MISAUMAsOnFragment misAUMAsOnInstance(String meCode, String dt_week, String dt_month, String dt_year) {
        MISAUMAsOnFragment fragment = new MISAUMAsOnFragment();
        Bundle args = new Bundle();
        args.putString("empCode", meCode);
        args.putString("WEEK", dt_week);
        args.putString("MONTH", dt_month);
        args.putString("YEAR", dt_year);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the week number to the day shown in the label: "1" gives 7, "2" gives 14, "3" gives 21,
     * and any other value, such as "4" or "5", gives 28. selectedWeek must not be null, because
     * equals is called on it.
     */
    private String getLastDayOfWeek() {
        if (selectedWeek.equals("1")) {
            return "7";
        } else if (selectedWeek.equals("2")) {
            return "14";
        } else if (selectedWeek.equals("3")) {
            return "21";
        }
        return "28";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aum_as_on_mis, container, false);
        // If initViews throws, getMFAUMData is skipped and the inflated view comes back with no
        // request sent.
        try {
            initViews(view);
            getMFAUMData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        getView();
    }

    private void initViews(View view) {

        // Without arguments all four fields stay null, and getLastDayOfWeek then throws a
        // NullPointerException.
        if (getArguments() != null) {
            meCode = getArguments().getString("empCode");
            selectedWeek = getArguments().getString("WEEK");
            selectedMonth = getArguments().getString("MONTH");
            selectedYear = getArguments().getString("YEAR");
        }

        mChartMfaum = (PieChart) view.findViewById(R.id.chart_mfaum_mis);
        mLayoutMfaumMain = (LinearLayout) view.findViewById(R.id.layout_mfaum_mis);
        mTextviewEquity = (FontFitTextView) view.findViewById(R.id.text_equity_mfaum_mis);
        mTextviewCash = (FontFitTextView) view.findViewById(R.id.text_cash_mfaum_mis);
        mTextviewDebt = (FontFitTextView) view.findViewById(R.id.text_debt_mfaum_mis);
        mTextviewOthers = (FontFitTextView) view.findViewById(R.id.text_others_mfaum_mis);
        mTextviewTotal = (FontFitTextView) view.findViewById(R.id.text_total_mfaum_mis);
        mlblTextviewAumAsOnValue = (TextView) view.findViewById(R.id.text_aumason_mfaum_mis);

        mlblTextviewEquity = (TextView) view.findViewById(R.id.lbl_equity_mfaum_mis);
        mlblTextviewCash = (TextView) view.findViewById(R.id.lbl_cash_mfaum_mis);
        mlblTextviewDebt = (TextView) view.findViewById(R.id.lbl_debt_mfaum_mis);
        mlblTextviewOthers = (TextView) view.findViewById(R.id.lbl_others_mfaum_mis);
        mProgressview = (ProgressBar) view.findViewById(R.id.progress_mfaum_mis);
        lblNoRecordsmfaum_mis = (TextView) view.findViewById(R.id.lblNoRecordsmfaum_mis);
        lbl_total_mfaum_mis = (TextView) view.findViewById(R.id.lbl_total_mfaum_mis);

        // For week "2" the label reads "AUM as on 14/" followed by the month and the year, in the
        // form they were passed in.
        mlblTextviewAumAsOnValue.setText("AUM as on " + getLastDayOfWeek() + "/" + selectedMonth + "/" + selectedYear);
    }

    private void setChartValues(ArrayList<String> list) {
        mChartMfaum.setScrollContainer(false);
        // With percent values on, the chart shows each slice as a share of the sum of its entries.
        // Because the entries are already percentages that add up to about 100, the shown figures
        // stay close to the computed shares.
        mChartMfaum.setUsePercentValues(true);
        mChartMfaum.getDescription().setEnabled(false);
        mChartMfaum.setExtraOffsets(5, 10, 5, 5);

        mChartMfaum.setDragDecelerationFrictionCoef(0.95f);

        mChartMfaum.setDrawHoleEnabled(true);
        mChartMfaum.setHoleColor(ContextCompat.getColor(getActivity(), R.color.colorGray));

        mChartMfaum.setHoleRadius(42f);
        mChartMfaum.setTransparentCircleRadius(42f);

        mChartMfaum.setDrawCenterText(true);

        mChartMfaum.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChartMfaum.setRotationEnabled(false);
        mChartMfaum.setHighlightPerTapEnabled(true);

        // The list must hold at least five items: the four values at indices 0 to 3 and the total
        // at index 4.
        setData(4, list);

        mChartMfaum.getLegend().setEnabled(false);

        mChartMfaum.setEntryLabelColor(Color.WHITE);
        mChartMfaum.setEntryLabelTextSize(12f);
    }

    /**
     * Populate the chart with the values provided
     *
     * @param count number of chart slices
     */

    private void setData(int count, ArrayList<String> getMFAUMValues) {
        // These are colour resource ids, one per slice index, resolved to colours only for the
        // slices that are kept.
        int[] colors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4};
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colorsTransparent = new ArrayList<>();
        double chart1 = 0, chart2 = 0, chart3 = 0, chart4 = 0, totalChart = 0;
        float percentages = 0;
        // Each pass computes one slice share. For example, the values 40, 30, 20 and 10 with a
        // total of 100 give the entries 40f, 30f, 20f and 10f.
        for (int i = 0; i < count; i++) {

            if (i == 0) {
                chart1 = DoerUtils.getDoubleValue(getMFAUMValues.get(0));
            } else if (i == 1) {
                chart2 = DoerUtils.getDoubleValue(getMFAUMValues.get(1));
            } else if (i == 2) {
                chart3 = DoerUtils.getDoubleValue(getMFAUMValues.get(2));
            } else if (i == 3) {
                chart4 = DoerUtils.getDoubleValue(getMFAUMValues.get(3));
            }
            // The total is read at index 4. A zero total makes the percentages infinite or NaN,
            // because this is double division; such a share is taken as 0 below.
            totalChart = DoerUtils.getDoubleValue(getMFAUMValues.get(4));

            if (i == 0)
                percentages = (float) (chart1 * 100 / totalChart);
            else if (i == 1)
                percentages = (float) (chart2 * 100 / totalChart);
            else if (i == 2)
                percentages = (float) (chart3 * 100 / totalChart);
            else if (i == 3)
                percentages = (float) (chart4 * 100 / totalChart);

            if (Float.isNaN(percentages) || Float.isInfinite(percentages)) {
                percentages = 0;
            }
            // The entry is built before the rounding check, so a kept slice carries the float
            // share as computed.
            PieEntry entry = new PieEntry(percentages);
            String value = String.valueOf(percentages);
            BigDecimal bDValue = new BigDecimal(value);
            // Rounds to two decimals only to decide whether to keep the slice, so shares under
            // 0.005 percent are dropped. The entry itself keeps the unrounded value. The format
            // uses a fixed locale so that parseDouble can read it back.
            double finalValue = Double.parseDouble(String.format(Locale.US, "%.2f", bDValue));
            if (finalValue > 0) {
                entries.add(entry);
                // A colour is added only together with its entry, which keeps the colours matched
                // to the slices. If debt is 0, the entries are equity, cash and others with
                // color_1, color_3 and color_4.
                colorsTransparent.add(ContextCompat.getColor(getActivity(), colors[i]));
            }
        }
        mChartMfaum.setCenterText("");

        boolean isNoData = false;

        // When every share rounds to zero, the data set is left empty, given a single gray colour
        // and marked by the centre text.
        if (entries.size() == 0) {
            colorsTransparent = new ArrayList<>();
            colorsTransparent.add(ContextCompat.getColor(getActivity(), R.color.colorGray));
            isNoData = true;
            mChartMfaum.setCenterText("No Data Available");
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(0f);

        dataSet.setColors(colorsTransparent);

        PieData data = new PieData(dataSet);

        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        dataSet.setValueLineWidth(2f);
        data.setValueTextColor(Color.WHITE);
        // With no data the value text is gray on the gray hole, so it does not show.
        if (isNoData)
            data.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
        mChartMfaum.setData(data);
        // Clears any tapped slice left over from earlier data.
        mChartMfaum.highlightValues(null);
        mChartMfaum.invalidate();
    }


    @Override
    public void processrequest(String resp, String Action) throws Exception {
        // Only the action sent by getMFAUMData is handled; other actions fall through without
        // effect.
        switch (Action) {
            case "getMISAsonAUMData":
                Log.e(TAG, "getMISAsonAUMData Resp is: " + resp);
                try {
                    objRes = new JSONObject(resp);
                    // Any status other than "success" shows the no-records label.
                    if (objRes.getString("status").matches("success")) {
                        JSONArray jsonArray = objRes.getJSONArray("data");
                        // An empty array shows the no-records label. An array with fewer than four
                        // items makes getJSONObject throw a JSONException, which the catch below
                        // handles the same way.
                        if (jsonArray.length() > 0) {
                            String COL1_EQ, COL2_EQ, COL1_DEBT, COL2_DEBT, COL1_CASH, COL2_CASH, COL1_OTHERS, COL2_OTHERS;
                            // The rows are taken by position: index 0 is equity, 1 is debt, 2 is
                            // cash and 3 is others, each with its label in COL1 and its value in
                            // COL2.
                            JSONObject objEquity = jsonArray.getJSONObject(0);
                            COL1_EQ = objEquity.getString("COL1");
                            COL2_EQ = objEquity.getString("COL2");
                            JSONObject objDebt = jsonArray.getJSONObject(1);
                            COL1_DEBT = objDebt.getString("COL1");
                            COL2_DEBT = objDebt.getString("COL2");
                            JSONObject objCash = jsonArray.getJSONObject(2);
                            COL1_CASH = objCash.getString("COL1");
                            COL2_CASH = objCash.getString("COL2");
                            JSONObject objOthers = jsonArray.getJSONObject(3);
                            COL1_OTHERS = objOthers.getString("COL1");
                            COL2_OTHERS = objOthers.getString("COL2");

                            lbl_total_mfaum_mis.setText("TOTAL(Crs)");

                            mlblTextviewEquity.setText(COL1_EQ);
                            mTextviewEquity.setText(COL2_EQ);
                            mlblTextviewDebt.setText(COL1_DEBT);
                            mTextviewDebt.setText(COL2_DEBT);
                            mlblTextviewCash.setText(COL1_CASH);
                            mTextviewCash.setText(COL2_CASH);
                            mlblTextviewOthers.setText(COL1_OTHERS);
                            mTextviewOthers.setText(COL2_OTHERS);
                            // The total is the sum of the four COL2 values. A non-numeric COL2
                            // makes Double.valueOf throw a NumberFormatException, which is not a
                            // JSONException, so it escapes processrequest and the visibility
                            // updates below are skipped.
                            String strTotal = DoerUtils.setDecimalFormat(String.valueOf(
                                    (Double.valueOf(COL2_EQ) + Double.valueOf(COL2_DEBT) + Double.valueOf(COL2_CASH) + Double.valueOf(COL2_OTHERS))));
                            mTextviewTotal.setText(strTotal);

                            // Chart errors are caught here so that the progress bar and layouts
                            // are still switched to the data state.
                            try {
                                ArrayList<String> getValues = new ArrayList<String>();
                                getValues.add(COL2_EQ);
                                getValues.add(COL2_DEBT);
                                getValues.add(COL2_CASH);
                                getValues.add(COL2_OTHERS);
                                // The formatted total is passed on, and setData reads it back
                                // through DoerUtils.getDoubleValue as the divisor.
                                getValues.add(strTotal);
                                setChartValues(getValues);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mProgressview.setVisibility(View.GONE);
                            mLayoutMfaumMain.setVisibility(View.VISIBLE);
                            lblNoRecordsmfaum_mis.setVisibility(View.GONE);
                        } else {
                            mProgressview.setVisibility(View.GONE);
                            mLayoutMfaumMain.setVisibility(View.GONE);
                            lblNoRecordsmfaum_mis.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mProgressview.setVisibility(View.GONE);
                        mLayoutMfaumMain.setVisibility(View.GONE);
                        lblNoRecordsmfaum_mis.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressview.setVisibility(View.GONE);
                    mLayoutMfaumMain.setVisibility(View.GONE);
                    lblNoRecordsmfaum_mis.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void processFailure(int arg1) {
        // Only the progress bar is hidden here; the main layout stays hidden from getMFAUMData and
        // the no-records label keeps its current state.
        Log.e(TAG, "getMISAsonAUMData Resp is: " + arg1);
        mProgressview.setVisibility(View.GONE);
    }

    private ArrayList<NameValuePair> getMFAUMParams() {
        ArrayList<NameValuePair> getMFAUMDataParams = new ArrayList<>();
        getMFAUMDataParams.add(new BasicNameValuePair("cmdAction", "getMISAsonAUMData"));
        // meCode and the three date values come from the arguments, so they may be null if no
        // arguments were set.
        getMFAUMDataParams.add(new BasicNameValuePair("cmbMecode", meCode));
        getMFAUMDataParams.add(new BasicNameValuePair("dt_week", selectedWeek));
        getMFAUMDataParams.add(new BasicNameValuePair("dt_month", selectedMonth));
        getMFAUMDataParams.add(new BasicNameValuePair("dt_year", selectedYear));

        return getMFAUMDataParams;
    }

    /**
     * Loads the MF AUM data
     */
    private void getMFAUMData() {

        // The loading state is set before the request so that the old content stays hidden until
        // processrequest or processFailure runs.
        mProgressview.setVisibility(View.VISIBLE);
        mLayoutMfaumMain.setVisibility(View.GONE);
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_MIS,
                true, "getMISAsonAUMData", getMFAUMParams());
    }
}
