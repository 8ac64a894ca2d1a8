/*
 * Fetches one portfolio breakdown (equity, debt, cash, others and total) from the server and shows
 * it both as converted amounts and as a donut chart of each part's share of the total. The load
 * starts from setUserVisibleHint once the view exists: updateView builds the currency dialog, and
 * getMFAUMData sends the "loadDashboard_RESTws" request. processrequest parses the reply for that
 * command into the text views, then passes it to setChartValues and setData. Picking a different
 * currency in the dialog stores it in the static CURRENCY_TYPE and sends the request again.
 * Because CURRENCY_TYPE and isCurrencyChange are static, every instance shares them and they
 * outlive any one fragment.
 */
package com.example.nj_office.ddsd.fragments.MFAUM;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.MyValueFormatter;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.FontFitTextView;
import com.example.nj_office.utils.ListViewDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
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

/**
 * <p>
 * This class is used to show MFAUM data on the Pie Chart
 * </p>
 */
public class MFAUMDDSDFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MFAUMDDSDFragment.class.getSimpleName();
    private PieChart mChartMfaum;
    /**
     * Parsed reply; it stays null until a response is valid JSON, and it serves as the flag that
     * stops setUserVisibleHint from loading again. It is set before the status check, so a reply
     * with a failed status also counts as loaded.
     */
    private JSONObject objRes;
    private ImageView mImageviewChangeCurrency;
    /**
     * Index into R.array.currency_array, passed to Common.convertAmt and used to preselect the
     * dialog item; the default 2 needs at least three entries.
     */
    public static int CURRENCY_TYPE = 2;

    //Used to hold the selected CurrencyType dialog
    private ListViewDialog mDialogCurrencyType;
    private TextView mTextviewCurrenyFormat;
    private FontFitTextView mTextviewEquity;
    private FontFitTextView mTextviewCash;
    private FontFitTextView mTextviewDebt;
    private FontFitTextView mTextviewOthersGold;
    private FontFitTextView mTextviewTotal;
    private LinearLayout mLayoutMfaumMain;
    private ProgressBar mProgressview;

    //Set when the user picks a different currency type
    public static boolean isCurrencyChange = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mfaum_ddsd, container, false);
        initViews(view);
        setListeners();

        return view;
    }

    /**
     * called when the fragment's visibility to the user changes; loads the data once
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getView() is null until onCreateView has returned, so hints that arrive earlier do
        // nothing. isVisibleToUser is not checked, so a hint of false also starts the load while
        // objRes is null.
        if (this.getView() != null && objRes == null) {
            updateView();
        }
    }

    private void updateView() {
        // The dialog is rebuilt on each call, before the request goes out, so onClick has one to
        // show once a load has started.
        fillCurrencyTypeDialog();
        getMFAUMData();
    }

    private void setListeners() {

        mImageviewChangeCurrency.setOnClickListener(this);
    }

    private void initViews(View view) {

        mChartMfaum = view.findViewById(R.id.chart_mfaum);
        mImageviewChangeCurrency = view.findViewById(R.id.image_change_currency_mfaum);
        // Multiplying by black zeroes the icon's own colour and the added colorPrimary takes its
        // place, so the icon is drawn in colorPrimary.
        mImageviewChangeCurrency.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));
        mTextviewEquity = view.findViewById(R.id.text_equity_mfaum);
        mTextviewCash = view.findViewById(R.id.text_cash_mfaum);
        mTextviewDebt = view.findViewById(R.id.text_debt_mfaum);
        mTextviewOthersGold = view.findViewById(R.id.text_others_gold_mfaum);
        mTextviewTotal = view.findViewById(R.id.text_total_mfaum);
        mTextviewCurrenyFormat = view.findViewById(R.id.text_curreny_format_mfaum);
        mLayoutMfaumMain = view.findViewById(R.id.layout_mfaum);
        mProgressview = view.findViewById(R.id.progress_mfaum);
    }

    private void setChartValues(ArrayList<String> equityList) {

        mChartMfaum.setScrollContainer(false);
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
        mChartMfaum.setRotationEnabled(false);
        mChartMfaum.setHighlightPerTapEnabled(true);
        // Four slices: equityList holds five values, but the fifth, the total, is only the
        // divisor.
        setData(4, equityList);
        Legend l = mChartMfaum.getLegend();
        l.setEnabled(false);
        mChartMfaum.setEntryLabelColor(Color.WHITE);
        mChartMfaum.setEntryLabelTextSize(12f);
    }

    private void setData(int count, ArrayList<String> equityList) {

        // Slice i always takes colorResourceIds[i], so a part keeps its colour even when earlier
        // parts are left out.
        int[] colorResourceIds = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4};
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        PieEntry entry;
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < count; i++) {

            // equityList must hold at least five values in the order equity, debt, cash, others,
            // total, as processrequest builds it; fewer throws IndexOutOfBoundsException.
            double equity = DoerUtils.getDoubleValue(equityList.get(0));
            double debt = DoerUtils.getDoubleValue(equityList.get(1));
            double cash = DoerUtils.getDoubleValue(equityList.get(2));
            double others = DoerUtils.getDoubleValue(equityList.get(3));
            double total = DoerUtils.getDoubleValue(equityList.get(4));

            float data = 0;
            switch (i) {

                case 0:
                    // Share of total as a percentage, for example 250 out of 1000 gives 25. If
                    // total is 0 the result is NaN or Infinity, and it is then treated as 0
                    // below.
                    data = (float) ((equity * 100) / total);
                    break;

                case 1:
                    data = (float) ((debt * 100) / total);
                    break;

                case 2:
                    data = (float) ((cash * 100) / total);
                    break;

                case 3:
                    data = (float) ((others * 100) / total);
                    break;
            }
            if (Float.isNaN(data) || Float.isInfinite(data)) {
                data = 0;
            }
            entry = new PieEntry(data);

            // Rounds the value to two decimals so that tiny shares (below 0.005%) are left out of
            // the chart. The text is formatted with a fixed locale so that parseDouble can read it
            // back; setChartValues is wrapped in a catch in processrequest.
            String numberAsString = String.valueOf(data);
            BigDecimal bigDecimal = new BigDecimal(numberAsString);
            String str = String.format(Locale.US, "%.2f", bigDecimal);
            double result = Double.parseDouble(str);
            // Only positive shares become slices, with their colour added alongside, so entries
            // and colors stay parallel. For example, equity 250, debt 0, cash 750, others 0 and
            // total 1000 give two slices: 25 in color_1 and 75 in color_3.
            if (result > 0) {
                entries.add(entry);
                colors.add(ContextCompat.getColor(getActivity(), colorResourceIds[i]));
            }
        }

        mChartMfaum.setCenterText("");
        boolean isNoData = false;
        // With no slices, a single gray colour and the center text are used instead, and the empty
        // data set is still set so that the previous chart is cleared.
        if (entries.size() == 0) {
            colors = new ArrayList<>();
            colors.add(ContextCompat.getColor(getActivity(), R.color.colorGray));
            isNoData = true;
            mChartMfaum.setCenterText("No Data Available");
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // A zero shift keeps a tapped slice from moving outward when it is highlighted.
        dataSet.setSelectionShift(0f);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        dataSet.setValueLineWidth(2);
        data.setValueTextColor(Color.WHITE);
        if (isNoData) {
            // Gray labels on the no-data chart match its gray fill.
            data.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
        }
        mChartMfaum.setData(data);

        // undo all highlights
        mChartMfaum.highlightValues(null);
        mChartMfaum.invalidate();
    }

    /**
     * method to populate the currency type options to the custom dialog
     */
    private void fillCurrencyTypeDialog() {
        ArrayList<FillComboBean> list = new ArrayList<>();
        // Each option's code is its index as text, so Integer.parseInt in the listener returns the
        // array index that CURRENCY_TYPE holds.
        String currencyArray[] = getResources().getStringArray(R.array.currency_array);
        FillComboBean objBean;
        for (int i = 0; i < currencyArray.length; i++) {
            objBean = new FillComboBean(String.valueOf(i), currencyArray[i]);
            list.add(objBean);
        }
        //Set dialog header name and list of currency options
        mDialogCurrencyType = new ListViewDialog(getActivity(), getActivity().getString(R.string.ddsd_amount_header), list);
        mDialogCurrencyType.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean objBean) {

                // Choosing the current type again does nothing; a new type is stored before
                // getMFAUMData runs, so the label and converted amounts use it.
                if (CURRENCY_TYPE != Integer.parseInt(objBean.getCode())) {
                    isCurrencyChange = true;
                    CURRENCY_TYPE = Integer.parseInt(objBean.getCode());
                    getMFAUMData();
                }
            }
        });

        // CURRENCY_TYPE is used as a list index here, so it must be below the number of currency
        // options.
        mDialogCurrencyType.setSelectedItemPosition(list.get(CURRENCY_TYPE));
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.image_change_currency_mfaum) {
            // mDialogCurrencyType is built only in fillCurrencyTypeDialog, so this relies on
            // updateView having run first.
            mDialogCurrencyType.show();
        }
    }

    @Override
    public void processrequest(String strURL, String command) throws Exception {
        switch (command) {

            case "loadDashboard_RESTws":
                Log.e(TAG, "loadDashboard_RESTws" + " Resp is: " + strURL);
                String equity = "";
                try {
                    //Parse the JSON
                    objRes = new JSONObject(strURL);
                    JSONObject result;
                    // Only a "success" status fills the views; any other status leaves the
                    // previous text and chart in place. The first element of "data" is used, and a
                    // missing key throws JSONException, which is caught below after any earlier
                    // setText calls have already run.
                    if (objRes.getString("status").matches("success")) {
                        JSONArray jsonArrayResult = objRes.getJSONArray("data");
                        result = jsonArrayResult.getJSONObject(0);
                        equity = result.getString("equity");
                        String debt = result.getString("debt");
                        String cash = result.getString("cash");
                        String others = result.getString("others");
                        String total = result.getString("total");
                        // Each amount is converted with the current CURRENCY_TYPE, but the chart
                        // below uses the raw strings, so slice shares do not depend on the
                        // currency choice.
                        mTextviewEquity.setText("\u20b9 " +Common.convertAmt(equity, CURRENCY_TYPE));
                        mTextviewDebt.setText("\u20b9 "+Common.convertAmt(debt, CURRENCY_TYPE));
                        mTextviewCash.setText("\u20b9 "+Common.convertAmt(cash, CURRENCY_TYPE));
                        mTextviewOthersGold.setText("\u20b9 "+Common.convertAmt(others, CURRENCY_TYPE));
                        mTextviewTotal.setText("\u20b9 "+Common.convertAmt(total, CURRENCY_TYPE));

                        // A separate catch keeps a chart error from skipping the progress and
                        // layout updates that follow.
                        try {
                            ArrayList<String> equityList = new ArrayList<>();
                            equityList.add(equity);
                            equityList.add(debt);
                            equityList.add(cash);
                            equityList.add(others);
                            equityList.add(total);
                            setChartValues(equityList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both catches, so the spinner is hidden and the layout shown whether
                // or not parsing worked.
                mProgressview.setVisibility(View.GONE);
                mLayoutMfaumMain.setVisibility(View.VISIBLE);

                break;

            default:
                break;
        }
    }

    @Override
    public void processFailure(int statuscode) {
        // Only the spinner is hidden; the main layout stays hidden as getMFAUMData left it, and
        // objRes is not touched, so if nothing has loaded yet the next visibility hint tries
        // again.
        Log.e(TAG, "loadDashboard_RESTws" + " Resp is: " + statuscode);
        mProgressview.setVisibility(View.GONE);
    }

    /**
     * Builds the request parameters for the dashboard call
     *
     * @return : NameValuePairs
     */
    private ArrayList<NameValuePair> getMFAUMParams() {

        String meChildCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // The command name here is the same string that processrequest switches on.
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "loadDashboard_RESTws"));
        nameValuePairs.add(new BasicNameValuePair("cmbViewFor", meChildCode));

        String isPartner = SharePreferenceUtils.getLocalStorage("emp_partner", getContext());
        // rdoPartnerType is "0" only when emp_partner is exactly "0"; any other stored value sends
        // it empty.
        if (isPartner.matches("0")) {
            nameValuePairs.add(new BasicNameValuePair("rdoPartnerType", "0"));
        } else {
            nameValuePairs.add(new BasicNameValuePair("rdoPartnerType", ""));
        }
        return nameValuePairs;
    }

    /**
     * Requests the MFAUM data from the server
     */
    private void getMFAUMData() {

        // The currency label is updated before the request, and the main layout stays hidden with
        // the spinner shown until processrequest or processFailure runs.
        DoerUtils.setCurrencyType(mTextviewCurrenyFormat, CURRENCY_TYPE);
        mProgressview.setVisibility(View.VISIBLE);
        mLayoutMfaumMain.setVisibility(View.GONE);
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "loadDashboard_RESTws", getMFAUMParams());
    }
}
