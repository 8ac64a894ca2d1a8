/*
 * Form for adding one activity to a task that arrives in the intent. On open it shows the task's
 * partner name, partner code, task name and allotted time, then requests the activities for the
 * task id. That reply comes back to processrequest under the tag "getActivity" and fills the
 * single-choice dialog behind the activity field. Save validates the date, activity and duration,
 * posts them with the task ids and the comment under the tag "saveActivity", and on an accepted
 * reply returns RESULT_OK and closes.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings({"FieldCanBeLocal", "Convert2Lambda", "WeakerAccess"})
public class InductionAddActivities extends BaseActivity implements View.OnClickListener {

    // activitySpn is a TextView used as a spinner: tapping it opens activityDialog, and picking an
    // item writes that item's name into it.
    private TextView partnerNameTv, partnerCodeTv, activityNoTv, activitySpn, durationEdt, taskTimeTv;
    private EditText commentEdt,  execDateEdt;

    private ListViewDialog activityDialog;
    private Button saveBtn;
    // The same list is passed to activityDialog and later to fillSpinnerSync, which fills it from
    // the server reply.
    private ArrayList<FillComboBean> activityList;

    // Holds this activity so that anonymous listeners can pass it to DoerUtils.
    private BaseActivity context;
    private TaskModel taskModel ;
    private String  commonUrl;

    @SuppressWarnings("unused")
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_add_activities);
        context = this;
        initViews();
        initDataFilling();
        setListeners();
    }

    private void initViews() {
        DoerUtils.initToolbar(this, getString(R.string.add_activities), true);
        // Created before the dialog so that the dialog is built around this list.
        activityList = new ArrayList<>();

        partnerNameTv = findViewById(R.id.txt_partner_name_ind);
        partnerCodeTv = findViewById(R.id.txt_partner_code_ind);
        activityNoTv = findViewById(R.id.txt_actno_ind);

        activitySpn = findViewById(R.id.spn_activity_ind);
        activityDialog = new ListViewDialog(this, "ACTIVITY", activityList);
        initDialogs(activityDialog, activitySpn);

        saveBtn = findViewById(R.id.btn_save_add);
        execDateEdt = findViewById(R.id.txt_execdate_ind);
        taskTimeTv = findViewById(R.id.txt_tasktime_ind);
        Calendar.getInstance();
        commentEdt = findViewById(R.id.txt_comments_ind);
        durationEdt = findViewById(R.id.txt_duration_ind);
        durationEdt.setFilters(new InputFilter[]{DoerUtils.filter});
    }

    // Dialogs set up here are single-select and are opened through this activity's onClick. The
    // selection callback only updates the visible text; the chosen code is read from the dialog at
    // save time.
    private void initDialogs(final ListViewDialog listViewDialog, final TextView textViewSpinner) {
        listViewDialog.isMultiSelect(false);
        textViewSpinner.setOnClickListener(this);
        listViewDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override public void onItemSelected(FillComboBean filledValue) {
               textViewSpinner.setText(filledValue.getName());
            }
        });
    }

    private void initDataFilling() {
        // If the intent has no task model, or the model's partner is null, the
        // NullPointerException is caught and the remaining steps are skipped, including the
        // activity request, so the dialog list stays empty.
        try {
            taskModel = (TaskModel) getIntent().getSerializableExtra(getString(R.string.task_model));
            partnerNameTv.setText(taskModel.getPartnerModel().getName());
            partnerCodeTv.setText(taskModel.getPartnerModel().getCode());
            activityNoTv.setText(taskModel.getTaskName());
            taskTimeTv.setText(taskModel.getTimeAlloc());
            commonUrl = Common.BASE_URL;
            System.out.println("commonUrl-----" +commonUrl);
            String url = Common.BASE_URL + "mobappddsd.fin?";
            ArrayList<NameValuePair> pairList = new ArrayList<>();
            pairList.add(new BasicNameValuePair("methodName", "getActivity"));
            pairList.add(new BasicNameValuePair("V_SelTaskID", taskModel.getTaskId()));
            // The tag "getActivity" passed here is the key that processrequest switches on when
            // the reply arrives.
            DoerUtils.initHttpRequest(InductionAddActivities.this, url, false, "getActivity", pairList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Nothing is sent unless the execution date, the activity choice and the duration
                // pass validation.
                if (DoerUtils.validateAddCommon(execDateEdt, activityDialog, durationEdt, true, context)) {
                    String url = Common.BASE_URL + "mobappddsd.fin?";
                    ArrayList<NameValuePair> pairList = new ArrayList<>();
                    pairList.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
                    pairList.add(new BasicNameValuePair("methodName", "saveActivity"));
                    // Task selection, report option, month and ME code come from fixed
                    // ActivityConstants values. Only the task id, broker activity id, activity
                    // code, duration, date and remark come from this screen and its task.
                    pairList.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
                    pairList.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
                    pairList.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
                    pairList.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
                    pairList.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
                    pairList.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
                    pairList.add(new BasicNameValuePair("V_ACTIVITY_ID", DoerUtils.getSingleSpinnerCode(activityDialog)));
                    pairList.add(new BasicNameValuePair("V_DURATION", durationEdt.getText().toString()));
                    // The field's text is passed through DoerUtils.changeDateFormat before it is
                    // sent.
                    pairList.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(execDateEdt.getText().toString())));

                    // A null Editable becomes a single space, so V_Remark is always sent.
                    String comment = commentEdt.getText() == null ? " " : commentEdt.getText().toString();
                    pairList.add(new BasicNameValuePair("V_Remark", comment));
                    DoerUtils.doerLog("SAVERES", pairList+"");
                    DoerUtils.initHttpRequest(InductionAddActivities.this, url, true, "saveActivity", pairList);
                }
            }
        });

        // Clicks on the date field go to onClick, which calls DoerUtils.setExecutionDate.
        execDateEdt.setOnClickListener(this);
    }

    // Dispatches server replies by the tag that was given to initHttpRequest; any other tag is
    // ignored.
    @Override public void processrequest(String firstResponse, String methodname) throws Exception {
        switch (methodname) {
            case "getActivity":
                // The column names ACTIVITY_ID and ACTIVITY_DESC choose which reply fields fill
                // activityList and the dialog.
                DoerUtils.fillSpinnerSync(activitySpn, activityList, firstResponse, "ACTIVITY_ID", "ACTIVITY_DESC", activityDialog, 0, false, this);
                break;
            case "saveActivity":

                DoerUtils.doerLog("RESPONSE", firstResponse);
                // Only an accepted reply closes the screen; after a rejected one the form stays
                // open with its input.
                if (DoerUtils.checkResponse(this, firstResponse)){
                    // The empty Intent carries no data, so the caller only learns RESULT_OK.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }

    // This screen takes no action of its own on a connection failure.
    @Override public void processFailure(int SERVICE_CONNECTION_FAILURE) {}

    @SuppressWarnings("SuspiciousNameCombination")
    @Override public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    // Hides the soft keyboard from the focused view when the screen leaves the foreground; with no
    // focused view there is nothing to hide.
    @Override protected void onPause() {
        super.onPause();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    // Shared handler for the activity field and the execution date field; any other id falls
    // through with no effect.
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spn_activity_ind:
                activityDialog.show();
                break;
            case R.id.txt_execdate_ind:
                try {
                   DoerUtils.setExecutionDate(context, execDateEdt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
