/*
 * Shows an insurance plan-type summary in three blocks (grand total, life, general). Each block
 * shows active policies, policies sold, net premium and average premium. On creation it binds
 * views, registers listeners and posts a getPlanTypeSummaryDetails request. Its reply comes back
 * through processrequest, which fills all three blocks and stores the General and Life JSON
 * objects and each block's TYPE string. The radio buttons change planSummaryFor and re-run that
 * request. Tapping an active-policy count posts getPlanTypeSummaryActiveDetails with that block's
 * TYPE and lists the rows in a dialog, and the two show-data views open
 * PlanTypeWiseDetailsActivity with the stored JSON.
 */
package com.example.nj_office.insurance.fragments.businessSummary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.bean.ActivePlansBean;
import com.example.nj_office.insurance.fragments.businessSummary.adapter.ActivePlansAdapter;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.DoerUtils;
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

public class PlanTypeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Value views for the grand-total block; the active-count view also takes clicks to open the
     * active-policy list.
     */
    private TextView grandNoOfActiveInsText,grandNopText,grandNetPremiumText,grandAvgPremiumText;
    private TextView showLifeInsDataBtn,noOfActiveLifeInsText,nopLifeInsuranceText,netPremiumLifeInsText,avgPremiumLifeInsText;
    private TextView showGenInsDataBtn,noOfActiveGenInsText,nopGenInsText,netPremiumGenInsText,avgPremiumGenInsText;
    private SegmentedGroup planTypeSegment;
    private TextView planTypeRDOTextView;
    /**
     * Filter sent as planSummaryFor in both requests and passed on to the details screen; it
     * starts as TOTAL and becomes TOTAL, QP or POSP as the matching radio button is checked.
     */
    private String planSummaryFor = "TOTAL";
    private RadioButton rbtn_Total,rbtn_Qualified,rbtn_POSP;
    /**
     * General and Life sections of the last successful summary response, kept so the show-data
     * clicks can pass them on as JSON strings; every successful refresh replaces them.
     */
    private JSONObject generalObject,lifeObject;
    /**
     * TYPE values of the grand-total, general and life sections, sent back as planCategory when
     * the matching active count is tapped.
     */
    private String grandType,genInsType,lifeInsType;
    /**
     * Reporting period, read once from shared preferences in initViews, shown in the toolbar and
     * sent with every request.
     */
    private String RDO_PERIOD;

    /**
     * Order matters: views must be bound before listeners are attached to them, and both must be
     * in place before the request whose response writes into those views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_plan_type_summary);
        initViews();
        setListeners();
        getPlanTypeDetails();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_planTypeSummary);
        TextView viewTitle = toolbar.findViewById(R.id.toolbar_plantype_title);
        RDO_PERIOD = SharedPrefsUtils.getStringPreference(this,"rdoPeriod");
        planTypeRDOTextView = toolbar.findViewById(R.id.planTypeRDOTextView);
        planTypeRDOTextView.setText(RDO_PERIOD);
        viewTitle.setText(getString(R.string.plan_type_summary));
        setToolbar(toolbar);
        grandNoOfActiveInsText = findViewById(R.id.grand_NoOfActiveText);
        grandNopText = findViewById(R.id.grand_NopText);
        grandNetPremiumText = findViewById(R.id.grand_NetPremium);
        grandAvgPremiumText = findViewById(R.id.grand_AvgPremiumText);
         showLifeInsDataBtn = findViewById(R.id.showLifeInsuranceDataBtn);
        noOfActiveLifeInsText = findViewById(R.id.noOfActiveLifeInsText);
        nopLifeInsuranceText = findViewById(R.id.nopLifeInsuranceText);
         netPremiumLifeInsText = findViewById(R.id.netPremiumLifeInsText);
         avgPremiumLifeInsText = findViewById(R.id.avgPremiumLifeInsText);
         showGenInsDataBtn = findViewById(R.id.showGeneralInsuranceDataBtn);
         noOfActiveGenInsText = findViewById(R.id.noOfActiveGenInsText);
         nopGenInsText = findViewById(R.id.nopGenInsText);
         netPremiumGenInsText = findViewById(R.id.netPremiumGenInsText);
         avgPremiumGenInsText = findViewById(R.id.avgPremiumGenInsText);
         rbtn_Total = findViewById(R.id.rbtn_Total);
         rbtn_Qualified = findViewById(R.id.rbtn_Qualified);
         rbtn_POSP = findViewById(R.id.rbtn_POSP);
         planTypeSegment = findViewById(R.id.radiogroup_planType);
         planTypeSegment.setTintColor(ContextCompat.getColor(this,R.color.dark_blue));
    }

    /**
     * Installs the toolbar as the action bar with a custom back icon; the up press itself is
     * handled in onSupportNavigateUp.
     */
    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    /**
     * Only the three active-count views and the two show-data views take clicks; the radio buttons
     * report through onCheckedChanged instead.
     */
    private void setListeners() {
        showLifeInsDataBtn.setOnClickListener(this);
        showGenInsDataBtn.setOnClickListener(this);
        rbtn_Total.setOnCheckedChangeListener(this);
        rbtn_Qualified.setOnCheckedChangeListener(this);
        rbtn_POSP.setOnCheckedChangeListener(this);
        grandNoOfActiveInsText.setOnClickListener(this);
        noOfActiveLifeInsText.setOnClickListener(this);
        noOfActiveGenInsText.setOnClickListener(this);
    }

    /**
     * Parameters for the summary request. The employee name and code are read fresh from the
     * SEL_EMPNAME and SEL_MECODE preferences on each call, while planSummaryFor reflects the
     * current radio choice.
     */
    private ArrayList<NameValuePair> getPlanTypeParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getPlanTypeSummaryDetails"));
        params.add(new BasicNameValuePair("cmbViewFor", SharedPrefsUtils.getStringPreference(this,"SEL_EMPNAME")));
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(this,"SEL_MECODE")));
        params.add(new BasicNameValuePair("planSummaryFor", planSummaryFor));
        params.add(new BasicNameValuePair("rdoPeriod", RDO_PERIOD));
        return params;
    }

    /**
     * Posts the summary request; processrequest matches the reply by this same action string.
     */
    private void getPlanTypeDetails() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_INSURANCE, true, "getPlanTypeSummaryDetails", getPlanTypeParams());
    }

    /**
     * Fills the blocks only when status equals success, ignoring case; any other status leaves the
     * previous values on screen. A missing key throws JSONException out to processrequest.
     */
    private void setPlanTypeSummaryValues(JSONObject jsonObject) throws JSONException {
        if(jsonObject.getString("status").equalsIgnoreCase("success")) {
            JSONObject responseObj = jsonObject.getJSONObject("PlanTypeSummaryDetails");
            generalObject = responseObj.getJSONObject("General");
            lifeObject = responseObj.getJSONObject("Life");
            // grand_total arrives as an array while General and Life are objects.
            JSONArray grandTotalArray = responseObj.getJSONArray("grand_total");
            setGeneralInsuranceData(generalObject);
            setLifeInsuranceData(lifeObject);
            setGrandTotalData(grandTotalArray);
        }
    }

    private void setGeneralInsuranceData(JSONObject jsonObject) throws JSONException {
        genInsType = jsonObject.getString("TYPE");
        noOfActiveGenInsText.setText(jsonObject.getString("NO_OF_POLICY_ACTIVE"));
        nopGenInsText.setText(jsonObject.getString("NO_OF_POLICY_SOLD"));
        // The net premium string goes unchanged into the rupee_format resource pattern; the other
        // fields are shown exactly as received.
        netPremiumGenInsText.setText(String.format(Locale.getDefault(), getString(R.string.rupee_format),jsonObject.getString("NET_PREMIUM_RECEIVED")));
        avgPremiumGenInsText.setText(jsonObject.getString("AVG_PREMIUM_PER_POLICY"));
    }

    private void setLifeInsuranceData(JSONObject jsonObject) throws JSONException {
        lifeInsType = jsonObject.getString("TYPE");
        noOfActiveLifeInsText.setText(jsonObject.getString("NO_OF_POLICY_ACTIVE"));
        nopLifeInsuranceText.setText(jsonObject.getString("NO_OF_POLICY_SOLD"));
        netPremiumLifeInsText.setText(String.format(Locale.getDefault(), getString(R.string.rupee_format),jsonObject.getString("NET_PREMIUM_RECEIVED")));
        avgPremiumLifeInsText.setText(jsonObject.getString("AVG_PREMIUM_PER_POLICY"));
    }

    private void setGrandTotalData(JSONArray jsonArray) throws JSONException {
        // Only the first element is used; an empty grand_total array makes getJSONObject(0) throw
        // JSONException.
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        grandType = jsonObject.getString("TYPE");
        grandNoOfActiveInsText.setText(jsonObject.getString("NO_OF_POLICY_ACTIVE"));
        grandNopText.setText(jsonObject.getString("NO_OF_POLICY_SOLD"));
        grandNetPremiumText.setText(String.format(Locale.getDefault(), getString(R.string.rupee_format), jsonObject.getString("NET_PREMIUM_RECEIVED")));
        grandAvgPremiumText.setText(jsonObject.getString("AVG_PREMIUM_PER_POLICY"));
    }

    /**
     * Overload for the active-policy request. Here cmbViewFor takes SEL_MECODE and mecode takes
     * empCode, unlike the summary parameters, and planCategory carries the tapped block's TYPE.
     */
    private ArrayList<NameValuePair> getPlanTypeParams(String planCategory) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getPlanTypeSummaryActiveDetails"));
        params.add(new BasicNameValuePair("cmbViewFor", SharedPrefsUtils.getStringPreference(this,"SEL_MECODE")));
        params.add(new BasicNameValuePair("planSummaryFor", planSummaryFor));
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(this,"empCode")));
        params.add(new BasicNameValuePair("planCategory", planCategory));
        params.add(new BasicNameValuePair("rdoPeriod", RDO_PERIOD));

        return params;
    }

    /**
     * Posts the active-details request; processrequest routes its reply to fillPlanTypeArray.
     */
    private void getPlanActiveDetails(String planCategory) {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_INSURANCE, true, "getPlanTypeSummaryActiveDetails", getPlanTypeParams(planCategory));
    }

    /**
     * Builds the dialog and its adapter before checking the row count, so an empty result shows
     * the msg_no_record alert and never the dialog. Gson maps each array element onto
     * ActivePlansBean through the TypeToken, which keeps the List element type available at
     * runtime. A non-success status shows the server's message field instead.
     */
    private void fillPlanTypeArray(final JSONObject jsonObject) throws JSONException {
        if(jsonObject.getString("status").equalsIgnoreCase("success")){
            final Dialog dialog = new Dialog(this, R.style.Custom_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Dialog window spans the full width and wraps its content height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_plantype_active_details);
            ListView listView = dialog.findViewById(R.id.activePlansListView);
                JSONArray responseArray = jsonObject.getJSONArray("PlanTypeSummaryActiveDetails");
                int length = responseArray.length();
                Gson gson = new Gson();
                Type type = new TypeToken<List<ActivePlansBean>>() {
                }.getType();
                List<ActivePlansBean> activePlansList = gson.fromJson(responseArray.toString(), type);
                ActivePlansAdapter activePlansAdapter = new ActivePlansAdapter(this, activePlansList);
                listView.setAdapter(activePlansAdapter);
                // For example, an array of 3 rows shows a 3-row list, while 0 rows shows the
                // no-record alert.
                if (length > 0) {
                    dialog.show();
                } else {
                    DialogUtils.showalert(getString(R.string.msg_no_record), this);
                }
        }else{
            DialogUtils.showalert(jsonObject.getString("message"), this);
        }
    }

    /**
     * Dispatches responses by the action string given when the request was posted; unknown actions
     * are ignored. JSON errors propagate through the throws clause.
     */
    @Override
    public void processrequest(String res, String cmdAction) throws Exception {
        JSONObject jsonObject;
        switch (cmdAction) {
            case "getPlanTypeSummaryDetails":
                jsonObject = new JSONObject(res);
                setPlanTypeSummaryValues(jsonObject);
                break;
            case "getPlanTypeSummaryActiveDetails":
                jsonObject = new JSONObject(res);
                fillPlanTypeArray(jsonObject);
                break;

        }
    }

    @Override
    public void processFailure(int code) {

    }

    /**
     * An up press acts as back and closes this screen, then the superclass supplies the return
     * value.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A count view fetches details only when its shown text parses to a non-zero integer. For
     * example, "0" sends nothing, while "12" posts the request with that block's TYPE.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch(view.getId()){
            case R.id.grand_NoOfActiveText:
               if( Integer.parseInt(grandNoOfActiveInsText.getText().toString().trim()) != 0){
                   getPlanActiveDetails(grandType);
               }
                break;
            case R.id.noOfActiveLifeInsText:
                if( Integer.parseInt(noOfActiveLifeInsText.getText().toString().trim()) != 0){
                    getPlanActiveDetails(lifeInsType);
                }
                break;
            case R.id.noOfActiveGenInsText:
                if( Integer.parseInt(noOfActiveGenInsText.getText().toString().trim()) != 0){
                    getPlanActiveDetails(genInsType);
                }
                break;
            // Passes the stored General object as a string. REQUEST_FOR names the array inside it
            // that the details screen lists, and planSummaryFor keeps the same filter there.
            case R.id.showGeneralInsuranceDataBtn:
                if (generalObject == null) {
                    break;
                }
                intent = new Intent(this, PlanTypeWiseDetailsActivity.class);
                intent.putExtra("INSURANCE_DATA", generalObject.toString());
                intent.putExtra("REQUEST_FOR", "General_Insurance");
                intent.putExtra("HEADER", "General Insurance Details");
                intent.putExtra("planSummaryFor",planSummaryFor);
                startActivity(intent);
                break;
            case R.id.showLifeInsuranceDataBtn:
                if (lifeObject == null) {
                    break;
                }
                intent = new Intent(this, PlanTypeWiseDetailsActivity.class);
                intent.putExtra("INSURANCE_DATA", lifeObject.toString());
                intent.putExtra("REQUEST_FOR", "Life_Insurance");
                intent.putExtra("HEADER", "Life Insurance Details");
                intent.putExtra("planSummaryFor",planSummaryFor);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checked-change events also fire for the button being unchecked, so the b test keeps it to
     * one request per switch. For example, moving from Total to POSP sets planSummaryFor to POSP
     * and reloads, and the new TYPE values and JSON objects replace the old ones.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.rbtn_Total:
                if (b) {
                    this.planSummaryFor = "TOTAL";
                    getPlanTypeDetails();
                }
                break;
            case R.id.rbtn_Qualified:
                if (b) {
                    this.planSummaryFor = "QP";
                    getPlanTypeDetails();
                }
                break;
            case R.id.rbtn_POSP:
                if (b) {
                    this.planSummaryFor = "POSP";
                    getPlanTypeDetails();
                }
                break;
        }
    }
}
