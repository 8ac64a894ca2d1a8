/*
 * Shows business figures for the code and period saved in shared preferences, filtered by a
 * category chosen from three segmented buttons. onCreate builds the views, wires the buttons and
 * sends the first request with the default TOTAL category. The reply comes back through
 * processrequest under the getBusinessFigures tag. setBusinessFigValues turns it into one card per
 * figure type, each holding a row per status. Whenever a button becomes checked, requestFor
 * changes and the same request is sent again, replacing the cards.
 */
package com.example.nj_office.insurance.fragments.businessSummary;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFiguresActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    SegmentedGroup busiFigSegmentGroup;
    private LinearLayout busi_fig_parentView;
    private RadioButton rbtn_Total;
    private RadioButton rbtn_Qualified;
    private RadioButton rbtn_POSP;
    /**
     * Category sent as catName. It starts as TOTAL so the first load, before any button is
     * touched, asks for the total figures. The buttons later set it to TOTAL, QP or POSP.
     */
    private String requestFor = "TOTAL";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_businessfigures);
        initViews();
        setListeners();
        getBusinessFigDetails();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_businessSummary);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_insurance_title);
        TextView rdoPeriod = toolbar.findViewById(R.id.busiFigRDOTextView);
        // The toolbar shows the same rdoPeriod preference that is sent with the request, so the
        // label matches the data on screen.
        String rdoStr = SharedPrefsUtils.getStringPreference(BusinessFiguresActivity.this, "rdoPeriod");
        rdoPeriod.setText(rdoStr);
        toolbar_title.setText(getString(R.string.business_figure_header));
        setToolbar(toolbar);

        busi_fig_parentView = findViewById(R.id.busi_fig_parentView);
        rbtn_Total = findViewById(R.id.rbtn_Total);
        rbtn_Qualified = findViewById(R.id.rbtn_Qualified);
        rbtn_POSP = findViewById(R.id.rbtn_POSP);
        busiFigSegmentGroup = findViewById(R.id.radiogroup_busiFigures);
        busiFigSegmentGroup.setTintColor(ContextCompat.getColor(BusinessFiguresActivity.this, R.color.dark_blue));
    }

    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar has run, so the
     * toolbar must be installed before the home button is configured.
     */
    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    private void setListeners() {
        rbtn_Total.setOnCheckedChangeListener(this);
        rbtn_Qualified.setOnCheckedChangeListener(this);
        rbtn_POSP.setOnCheckedChangeListener(this);
    }

    private ArrayList<NameValuePair> businessFigParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getBusinessFigures"));
        // mecode and cmbViewFor both carry the SEL_MECODE preference, so the view-for value is
        // always the selected code itself.
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(BusinessFiguresActivity.this, "SEL_MECODE")));
        String selMecode = SharedPrefsUtils.getStringPreference(BusinessFiguresActivity.this, "SEL_MECODE");
        params.add(new BasicNameValuePair("cmbViewFor", selMecode));
        params.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(BusinessFiguresActivity.this, "rdoPeriod")));
        params.add(new BasicNameValuePair("catName", requestFor));
        return params;
    }

    /**
     * Each call sends a fresh request, and the parameter list is rebuilt each time, so a change to
     * requestFor is picked up. The getBusinessFigures tag passed here is the one processrequest
     * matches on.
     */
    private void getBusinessFigDetails() {
        String baseUrl = Common.BASE_URL + CommonUtilities.URL_INSURANCE;
        DoerUtils.initHttpRequest(BusinessFiguresActivity.this, baseUrl, true, "getBusinessFigures", businessFigParams());
    }

    /**
     * Rebuilds the whole figure list from a reply holding a status and a Business_Figures array.
     * Each entry has a type and an insuranceData array of status, NoP and netPremium. Any status
     * other than success (compared without case) leaves the previous cards on screen. A missing
     * key, or a NoP or netPremium that is not numeric, throws an exception that leaves this method
     * and processrequest.
     */
    private void setBusinessFigValues(JSONObject jsonObject) throws JSONException {
        String status = jsonObject.getString("status");
        if (status.equalsIgnoreCase("success")) {
            JSONArray jsonArray = jsonObject.getJSONArray("Business_Figures");
            int length = jsonArray.length();
            // Cleared before adding, so switching category replaces the old cards instead of
            // appending to them. This happens only once the reply is known to be a success.
            busi_fig_parentView.removeAllViews();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View busiFig_Cell = inflater.inflate(R.layout.layout_business_figure_cell, null);
                String title = jsonObject1.getString("type");
                TextView titleText = busiFig_Cell.findViewById(R.id.cell_titleText);
                titleText.setText(title);
                LinearLayout busiFigCellChildView = busiFig_Cell.findViewById(R.id.busiFigCellChildView);
                JSONArray insuranceDataArray = jsonObject1.getJSONArray("insuranceData");
                int insuranceLength = insuranceDataArray.length();
                for (int j = 0; j < insuranceLength; j++) {
                    JSONObject insuraceObject = insuranceDataArray.getJSONObject(j);
                    LayoutInflater childInflater = (LayoutInflater) getApplicationContext().getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
                    View busiFigCellChild_Cell = childInflater.inflate(R.layout.layout_busi_fig_childview, null);
                    String statusTitle = insuraceObject.getString("status");
                    TextView statusLabelText = busiFigCellChild_Cell.findViewById(R.id.statusLabelText);
                    statusLabelText.setText(statusTitle);
                    TextView nop_ValueText = busiFigCellChild_Cell.findViewById(R.id.nOPValTextView);
                    // Both numbers are rounded to the nearest whole value before formatting. For
                    // example, a NoP of 12.6 becomes 13, and a net premium of 1500.4 becomes 1500
                    // before it is placed into the rupee format string.
                    double nop = Math.round(Double.parseDouble(insuraceObject.getString("NoP")));
                    double netPrm = Math.round(Double.parseDouble(insuraceObject.getString("netPremium")));
                    nop_ValueText.setText(Utils.getFormattedValue(nop));
                    TextView netPremiumText = busiFigCellChild_Cell.findViewById(R.id.netPremiumValueText);
                    netPremiumText.setText(String.format(Locale.getDefault(), getString(R.string.rupee_format), Utils.getFormattedValue(netPrm)));
                    // Highlight the summary row
                    if (statusTitle.equalsIgnoreCase("Total")) {
                        // The match ignores case, so TOTAL and total rows both get the grey
                        // background and bold primary-coloured text. Bold is applied on top of
                        // each view's current typeface.
                        busiFigCellChild_Cell.setBackgroundColor(ContextCompat.getColor(
                                BusinessFiguresActivity.this, R.color.light_gray));
                        statusLabelText.setTextColor(ContextCompat.getColor(BusinessFiguresActivity.this, R.color.colorPrimary));
                        statusLabelText.setTypeface(statusLabelText.getTypeface(), Typeface.BOLD);
                        nop_ValueText.setTextColor(ContextCompat.getColor(BusinessFiguresActivity.this, R.color.colorPrimary));
                        nop_ValueText.setTypeface(nop_ValueText.getTypeface(), Typeface.BOLD);
                        netPremiumText.setTextColor(ContextCompat.getColor(BusinessFiguresActivity.this, R.color.colorPrimary));
                        netPremiumText.setTypeface(netPremiumText.getTypeface(), Typeface.BOLD);
                    }
                    busiFigCellChildView.addView(busiFigCellChild_Cell);
                }
                busi_fig_parentView.addView(busiFig_Cell);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Only the getBusinessFigures tag is handled, and replies under any other tag are ignored.
     * JSON and number errors propagate to the caller through the declared Exception.
     */
    @Override
    public void processrequest(String result, String requestType) throws Exception {
        switch (requestType) {
            case "getBusinessFigures":
                JSONObject jsonObject = new JSONObject(result);
                setBusinessFigValues(jsonObject);
                break;
        }
    }

    @Override
    public void processFailure(int ERROR_OR_FAILURE) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.rbtn_POSP:
                if (isChecked) {
                    requestFor = "POSP";
                    getBusinessFigDetails();
                }
                break;
            case R.id.rbtn_Qualified:
                if (isChecked) {
                    requestFor = "QP";
                    getBusinessFigDetails();
                }
                break;
            case R.id.rbtn_Total:
                if (isChecked) {
                    requestFor = "TOTAL";
                    getBusinessFigDetails();
                }
                break;
        }
    }
}
