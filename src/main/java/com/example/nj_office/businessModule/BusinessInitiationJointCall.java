/*
 * Records a joint call for a task and sends it to the server as either a new activity or an update
 * to an existing one. onCreate reads the task and business models from the launching intent and
 * builds three pick-list dialogs. It then requests the combo lists; the reply comes back through
 * processrequest, which fills the interested-in and status lists, while prospects are filled from
 * ActivityConstants.LEAD_RESPONSE. On save, isValidate copies the inputs into shared string
 * fields, and saveData sends them through saveActivity or updateActivity, chosen by the business
 * model's numeric remark. A successful reply sets RESULT_OK and closes the screen.
 */
package com.example.nj_office.businessModule;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class BusinessInitiationJointCall extends BaseActivity implements View.OnClickListener {
    private EditText execDte, timeSpentEdt;
    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener date;
    private TextView interestedInSpinner, statusSpinner, prospectSpn, partnerNameTv, partnerCodeTv, taskTv;

    private ArrayList<FillComboBean> interestedInList, statusList, prospectList;
    private String commonUrl;
    private Button saveBtn;
    private TaskModel taskModel;
    private HistoricalModel businessModel;
    private BaseActivity context;
    /**
     * Set by isValidate and read later by convertJsonToStr, saveActivity and updateActivity, so
     * they hold the values from the most recent save attempt.
     */
    String statusStr, prospectStr, timeStr, interestStr, executionDtStr;
    /**
     * Each dialog keeps its own selection; isValidate and convertJsonToStr read the chosen codes
     * from these dialogs, not from the text views.
     */
    private ListViewDialog interestedInDialog, prospectDialog, statusDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_initiation_joint_call);
        context = this;
        // initViews has to run before initDataFilling, because it creates the lists and dialogs
        // that the lead filling and the later server reply write into.
        Utils.checkPermissions(context);
        CookieManager.setAcceptFileSchemeCookies(true);
        initViews();
        initDataFilling();
        setListners();
    }

    private void initViews() {
        // Both extras are required: the log line below and the partner fields dereference them
        // without a null check.
        taskModel = (TaskModel) getIntent().getSerializableExtra(getString(R.string.task_model));
        businessModel = (HistoricalModel) getIntent().getSerializableExtra(getString(R.string.business_model));
        DoerUtils.doerLog("BUSINESSMODEL", businessModel.getActivityId() + ":" + businessModel.getRemark());
        DoerUtils.initToolbar(context, getString(R.string.joit_call), true);
        interestedInList = new ArrayList<>();
        statusList = new ArrayList<>();
        prospectList = new ArrayList<>();
        interestedInSpinner = (TextView) findViewById(R.id.spn_intrested_joint_call);
        statusSpinner = (TextView) findViewById(R.id.spn_status_joint_call);
        execDte = (EditText) findViewById(R.id.txt_exec_date_joint);
        timeSpentEdt = (EditText) findViewById(R.id.txt_time_spent_hrs_joint);
        saveBtn = (Button) findViewById(R.id.btn_save_joint_call);
        partnerNameTv = (TextView) findViewById(R.id.txt_partner_name_joint);
        partnerCodeTv = (TextView) findViewById(R.id.txt_partner_code_joint);
        taskTv = (TextView) findViewById(R.id.txt_task_time_joint);
        prospectSpn = (TextView) findViewById(R.id.spn_prospect_joint_call);
        // Interested-in is the only multi-select dialog; status and prospect are single-select.
        interestedInDialog = new ListViewDialog(context, getString(R.string.interested_in), interestedInList);
        initDialogs(interestedInDialog, interestedInSpinner, interestedInList, true);
        statusDialog = new ListViewDialog(context, getString(R.string.status), statusList);
        initDialogs(statusDialog, statusSpinner, statusList, false);
        prospectDialog = new ListViewDialog(context, getString(R.string.status), prospectList);
        initDialogs(prospectDialog, prospectSpn, statusList, false);

        partnerNameTv.setText(taskModel.getPartnerModel().getName());
        partnerCodeTv.setText(taskModel.getPartnerModel().getCode());
        taskTv.setText(taskModel.getTimeAlloc());

    }


    private void initDataFilling() {
        commonUrl = Common.BASE_URL;
        // The tag "getAllComobs" is the request code that processrequest switches on when the
        // reply arrives.
        String url = commonUrl + "mobappddsd.fin?";
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("cmdAction", "getAllComobs"));
        DoerUtils.initHttpRequest(context, url, true, "getAllComobs", list);
        try {
            // Cleared first so a second fill does not append duplicate prospects.
            prospectList.clear();
            // Prospects come from the stored lead response under the leadId and leadName keys
            // rather than from the combo request above.
            DoerUtils.fillLeads(prospectSpn, prospectList, ActivityConstants.LEAD_RESPONSE, "leadId", "leadName", prospectDialog, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void processrequest(String response, String REQUESTCODE) throws Exception {
        DoerUtils.doerLog("JOINTRESPONSE", response);
        // Each case matches a tag that this class passes to DoerUtils.initHttpRequest.
        switch (REQUESTCODE) {
            case "getAllComobs":
                // One combo reply fills two lists, each from its own key: interested-in uses
                // REC_ID and PRODUCT_NAME, and status uses ID and VALUES.
                DoerUtils.fillSpinner(interestedInSpinner, interestedInList, response, "BITaskInterestedIn", "REC_ID", "PRODUCT_NAME", interestedInDialog, 0, context);
                DoerUtils.fillSpinner(statusSpinner, statusList, response, "BITaskStatus", "ID", "VALUES", statusDialog, 0, context);
                break;
            case "saveActivity":
                // The screen closes only when checkResponse accepts the reply; otherwise it stays
                // open with the entered values so the user can try again.
                if (DoerUtils.checkResponse(context, response)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            case "updateActivity":
                if (DoerUtils.checkResponse(context, response)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }

    }

    @Override
    public void processFailure(int RequestCode) {

    }

    /**
     * Tapping a field goes to onClick, which shows the matching dialog by view id. The
     * single-select listener shows the chosen name, and the multi-select listener joins the chosen
     * names.
     */
    private void initDialogs(ListViewDialog dialog, final TextView spinner, final ArrayList<FillComboBean> list, boolean isMultiSelect) {
        dialog.isMultiSelect(isMultiSelect);
        spinner.setOnClickListener(this);
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean string) {
                spinner.setText(string.getName());
            }
        });
        dialog.setOnItemsSelectListener(new ListViewDialog.OnItemsSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<FillComboBean> strings) {
                // Only the interested-in field is handled here, since it is the only dialog built
                // as multi-select.
                switch (spinner.getId()) {
                    case R.id.spn_intrested_joint_call:
                        StringBuilder stringBuilder = new StringBuilder();
                        for (FillComboBean data : strings) {
                            stringBuilder.append(data.getName()).append(", ");
                        }
                        // Drops the trailing ", " so that picking A and B gives "A, B, " and then
                        // "A, B"; an empty pick gives an empty string.
                        spinner.setText(stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 2) : "");
                        break;
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spn_intrested_joint_call:
                interestedInDialog.show();
                break;
            case R.id.spn_status_joint_call:
                statusDialog.show();
                break;
            case R.id.txt_exec_date_joint:
                try {
                    // Lets the user pick the execution date and writes it into execDte.
                    DoerUtils.setExecutionDate(context, execDte);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.spn_prospect_joint_call:
                prospectDialog.show();
                break;
            case R.id.btn_save_joint_call:
                // Nothing is sent unless every check in isValidate passes.
                if (isValidate()) {
                    saveData();
                }
        }
    }


    /**
     * Must run before saveData, because it fills the fields that the request builders read. Checks
     * run in a fixed order (prospect, interested-in, status, empty time, time range, date), and
     * only the first failure is shown as a toast.
     */
    private boolean isValidate() {
        timeStr = timeSpentEdt.getText().toString().trim();
        statusStr = DoerUtils.getSingleSpinnerCode(statusDialog);
        prospectStr = DoerUtils.getSingleSpinnerCode(prospectDialog);
        int interestedCount = interestedInDialog.getMyItemsSize();
        executionDtStr = execDte.getText().toString();

        DoerUtils.doerLog("SAVEMAPADD0", timeStr + ":" + statusStr + ":" + prospectStr + ":" + interestStr + ":" + executionDtStr);
        // Stays 0 when parsing fails on an empty entry, which the empty-time check further down
        // then rejects.
        double timeTotal = 0;
        try {
            // An empty time is rejected by the check below; any other unparseable time is
            // rejected here.
            timeTotal = Double.parseDouble(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(timeStr)) {
                DoerUtils.toastMessage(context, getString(R.string.time_spent));
                return false;
            }
        }
        DoerUtils.doerLog("SAVEMAPADD01", timeTotal + ":" + statusStr + ":" + prospectStr + ":" + interestStr + ":" + executionDtStr);
        if (TextUtils.isEmpty(prospectStr)) {
            DoerUtils.toastMessage(context, getString(R.string.select_prospect_validate));
            return false;

        } else if (interestedCount == 0) {
            DoerUtils.toastMessage(context, getString(R.string.select_inerested));
            return false;
        } else if (TextUtils.isEmpty(statusStr)) {
            DoerUtils.toastMessage(context, getString(R.string.select_status));
            return false;
        } else if (TextUtils.isEmpty(timeStr)) {
            DoerUtils.toastMessage(context, getString(R.string.time_spent_null));
            return false;
        } else if (timeTotal < 0 || timeTotal > 120) {
            DoerUtils.toastMessage(context, getString(R.string.time_spent));
            return false;
        } else if (TextUtils.isEmpty(executionDtStr)) {
            DoerUtils.toastMessage(context, getString(R.string.select_execution));
            return false;
        }
        return true;
    }

    private void saveData() {
        // A remark that does not parse as a number leaves db at 0 and leads to a new save.
        float db = 0;
        try {
            db = Float.parseFloat(businessModel.getRemark());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // For example, a remark of "0" saves a new activity and "3" updates an existing one; a
        // negative remark matches neither branch and sends no request.
        if (db == 0) {
            DoerUtils.doerLog("INSAVE_INIT", "" + String.valueOf(db));
            saveActivity();
        } else if (db > 0) {
            DoerUtils.doerLog("INUPDATE_INIT", "" + String.valueOf(db));
            updateActivity();
        }
    }

    /**
     * Sends a new activity with V_Remark fixed at "1"; the reply comes back to processrequest
     * under "saveActivity".
     */
    private void saveActivity() {
        commonUrl = Common.BASE_URL;
        String url = commonUrl + "mobappddsd.fin?";
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        list.add(new BasicNameValuePair("methodName", "saveActivity"));
        list.add(new BasicNameValuePair("V_SelTask", "Development"));
        list.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        list.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        list.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        list.add(new BasicNameValuePair("V_BROKER_ACT_ID", businessModel.getBrokerId()));
        list.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        list.add(new BasicNameValuePair("V_ACTIVITY_ID", businessModel.getActivityId()));
        list.add(new BasicNameValuePair("V_DURATION", timeStr));
        list.add(new BasicNameValuePair("V_Remark", "1"));
        list.add(new BasicNameValuePair("jsonStringJointCall", convertJsonToStr()));
        DoerUtils.doerLog("JSONSTRINGSA", "" + list);
        DoerUtils.initHttpRequest(context, url, true, "saveActivity", list);
    }

    /**
     * Unlike the save, this sends the existing remark, the transaction id from getBA_TRXNID and
     * the session employee code, and its reply comes back under "updateActivity".
     */
    private void updateActivity() {
        commonUrl = Common.BASE_URL;
        String url = commonUrl + "mobappddsd.fin?";
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        list.add(new BasicNameValuePair("V_Remark", businessModel.getRemark()));
        list.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        list.add(new BasicNameValuePair("V_ACTIVITY_ID", businessModel.getActivityId()));
        list.add(new BasicNameValuePair("V_SelTask", "Development"));
        list.add(new BasicNameValuePair("V_BROKER_ACT_ID", businessModel.getBrokerId()));
        list.add(new BasicNameValuePair("V_DURATION", timeStr));
        list.add(new BasicNameValuePair("V_BA_TRXNID", businessModel.getBA_TRXNID()));
        list.add(new BasicNameValuePair("jsonStringJointCall", convertJsonToStr()));
        list.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
        list.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        list.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        list.add(new BasicNameValuePair("methodName", "updateActivity"));
        list.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        DoerUtils.doerLog("JSONSTRINGUP", "" + list);
        DoerUtils.initHttpRequest(context, url, true, "updateActivity", list);

    }

    /**
     * The pick-list fields get their click listener in initDialogs; only the date field and the
     * save button are wired here.
     */
    private void setListners() {
        execDte.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    /**
     * Builds a one-element JSON array by hand. Each key is taken from a string resource and
     * followed by the quoted value, and the interested-in codes go into a nested array.
     */
    private String convertJsonToStr() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[{");
        stringBuilder.append(getString(R.string.V_TIME_SPENT)).append("\"").append(timeStr).append("\"").append(", ");
        stringBuilder.append(getString(R.string.V_STATUS)).append("\"").append(statusStr).append("\"").append(", ");
        stringBuilder.append(getString(R.string.V_Prospect_ID)).append("\"").append(prospectStr).append("\"").append(", ");
        stringBuilder.append(getString(R.string.V_INTERESTED)).append("[");
        int count = interestedInDialog.getMyItemsSize();
        for (int i = 0; i < count; i++) {
            // Each code is written with a trailing comma; for codes 7 and 9 this gives "7","9",
            // before the cleanup below.
            stringBuilder.append("\"").append(interestedInDialog.getMyItems().get(i).getCode()).append("\"").append(",");
        }
        // Removes the last code's comma; isValidate has already required at least one
        // interested-in item, so the character removed is that comma.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        // The execution date is converted with DoerUtils.changeDateFormat before it is sent.
        stringBuilder.append("],").append(getString(R.string.V_EXECUTION_DATE)).append("\"").append(DoerUtils.changeDateFormat(executionDtStr)).append("\"").append(",");
        // Removes the comma that was just appended after the date, so the object closes right
        // after its last value.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append("},");
        // The builder starts with "[{", so its length is never 1 here, and this removes the comma
        // after "}" before the array is closed.
        if (stringBuilder.length() != 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");
        DoerUtils.doerLog("SAVEMAPADD1", stringBuilder.toString());
        return stringBuilder.toString();
    }
}
