/*
 * Edits one previously logged activity of a task and posts the change to the server. onCreate
 * reads the task and the historical record from the launching intent, fills the form from the
 * record, then wires the listeners. When the selected task type is "Recruitment", a header and a
 * feedback picker are shown and the feedback choices are fetched from the server; otherwise both
 * stay hidden and no feedback is sent. Responses come back through processrequest, keyed by the
 * tag given to each request, and an accepted update returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.nj_office.R;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class InductionEditActivities extends BaseActivity implements View.OnClickListener {

    private TextView activityName;
    private EditText execDateEdt;
    private TextView feedBackTextView;
    private ListViewDialog feedbackDialog;
    private EditText durationEdt;
    private EditText commentEdt;
    private Button updateBtn;
    /**
     * The feedback dialog is built with this same list instance, and parseFeedBackList clears and
     * refills it in place, so the dialog and this field must keep referring to one list.
     */
    ArrayList<FillComboBean> feedBackArray = new ArrayList<>();
    private TaskModel taskModel;
    private HistoricalModel historicalModel;
    private String commonUrl;

    /**
     * The three steps must run in this order: initViews assigns the view fields and both models
     * that initDataFilling and setListners then read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_edit_activities);
        initViews();
        initDataFilling();
        setListners();
    }

    private void initViews() {
        DoerUtils.initToolbar(this, getString(R.string.edit_activities), true);
        // Both extras are used straight away below and in initDataFilling without null checks, so
        // the caller must supply them under these keys.
        taskModel = (TaskModel) getIntent().getSerializableExtra("TASKMODEL");
        historicalModel = (HistoricalModel) getIntent().getSerializableExtra("HISTORICAL_MOD");
        TextView taskNameTv = (TextView) findViewById(R.id.taskNameTextView);
        TextView allocatedTimeTv = (TextView) findViewById(R.id.allocatedTimeTextView);
        TextView timeUsedTv = (TextView) findViewById(R.id.timeUsedTextView);
        TextView candidateName = (TextView) findViewById(R.id.candidateNameTextView);

        taskNameTv.setText(taskModel.getTaskName());
        allocatedTimeTv.setText(taskModel.getTimeAlloc());
        timeUsedTv.setText(taskModel.getTimeUsed());
        candidateName.setText(taskModel.getPartnerModel().getName());

        activityName = (TextView) findViewById(R.id.txt_act_name);
        execDateEdt = (EditText) findViewById(R.id.edt_exec_date);
        CardView headerLayout = (CardView) findViewById(R.id.cardview_recruitment_header);
        LinearLayout feedbackLayout = (LinearLayout) findViewById(R.id.feedbackLayout);
        feedBackTextView = (TextView) findViewById(R.id.feedBackTextView);

        durationEdt = (EditText) findViewById(R.id.edt_duration_act);
        durationEdt.setFilters(new InputFilter[]{DoerUtils.filter});

        commentEdt = (EditText) findViewById(R.id.edt_comments);

        updateBtn = (Button) findViewById(R.id.btn_update_edit_act_induction);
        feedBackArray = new ArrayList<>();
        feedbackDialog = new ListViewDialog(InductionEditActivities.this, "Activity Feedback", feedBackArray);
        // Putting the literal first means a null task type simply takes the else branch. The
        // feedback request fires before the form is filled; its response is handled in
        // processrequest, and by then feedbackDialog and historicalModel are already assigned.
        if ("Recruitment".equals(ActivityConstants.V_SELTASK)) {
            headerLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.VISIBLE);
            getFeedbackData();
        } else {
            headerLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    private void setListners() {
        feedBackTextView.setOnClickListener(this);
        commonUrl = Common.BASE_URL;
        // Tapping the date field hands it to DoerUtils.setExecutionDate; a ParseException from
        // that call is caught and only printed.
        execDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DoerUtils.setExecutionDate(InductionEditActivities.this, execDateEdt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Only the visible label changes here; the chosen code is read back from the dialog
        // through getSingleSpinnerCode when the update is sent.
        feedbackDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                feedBackTextView.setText(fillComboBean.getName());
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates the input, builds the updateActivity parameters and sends them under
                // the "updateActivity" tag; each failed check shows a toast and returns before any
                // request is made.
                String url = Common.BASE_URL + "mobappddsd.fin?";
                ArrayList<NameValuePair> paramList = new ArrayList<>();
                // Checks run in order: blank input, then a value that parses to zero, then text
                // that cannot be parsed. For example "0" and "0.00" both parse to 0f and are
                // rejected as zero, while "abc" throws, clears the field and shows the same
                // zero-duration message.
                String duration = durationEdt.getText().toString().trim();
                if (duration.equals(""))
                {
                    DoerUtils.toastMessage(InductionEditActivities.this,getString(R.string.msg_enter_duration));
                    return;
                }
                try {
                    float fduration= Float.parseFloat(duration);
                    if (fduration==0)
                    {
                        DoerUtils.toastMessage(InductionEditActivities.this,getString(R.string.msg_zero_duration));
                        return;
                    }
                }catch (NumberFormatException e)
                {
                    durationEdt.setText("");
                    DoerUtils.toastMessage(InductionEditActivities.this,getString(R.string.msg_zero_duration));
                    e.printStackTrace();
                    return;
                }
                paramList.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
                paramList.add(new BasicNameValuePair("methodName", "updateActivity"));
                paramList.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
                paramList.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
                paramList.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
                paramList.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
                paramList.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
                paramList.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
                paramList.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
                paramList.add(new BasicNameValuePair("V_DURATION", durationEdt.getText().toString()));
                // A blank comment is sent as a single space instead of an empty value;
                // whitespace-only text is not empty to TextUtils.isEmpty, so it is sent as typed.
                String comment = " ";
                if (!TextUtils.isEmpty(commentEdt.getText().toString())) {
                    comment = commentEdt.getText().toString();
                }

                paramList.add(new BasicNameValuePair("V_EXECUTION_DATE",
                        DoerUtils.changeDateFormat(execDateEdt.getText().toString())));
                paramList.add(new BasicNameValuePair("V_Remark", comment));
                // Feedback is required only for Recruitment tasks: a selected code equal to "NONE"
                // in any letter case stops the update with a select-feedback message, and the
                // parameters built so far are discarded.
                if ("Recruitment".equals(ActivityConstants.V_SELTASK)) {
                    if ((DoerUtils.getSingleSpinnerCode(feedbackDialog)).equalsIgnoreCase("NONE")) {
                        DoerUtils.toastMessage(InductionEditActivities.this,
                                getString(R.string.msg_select_feedback));
                        return;
                    }
                    paramList.add(new BasicNameValuePair("V_FEEDBACK",
                            DoerUtils.getSingleSpinnerCode(feedbackDialog)));
                }

                // These two ids come from the historical record passed in, not from the task
                // model.
                paramList.add(new BasicNameValuePair("V_ACTIVITY_ID", historicalModel.getActivityId()));
                paramList.add(new BasicNameValuePair("V_BA_TRXNID", historicalModel.getBA_TRXNID()));
                DoerUtils.initHttpRequest(InductionEditActivities.this, url, true, "updateActivity", paramList);

            }
        });
    }

    private void getFeedbackData() {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("methodName", "getRecruitmentActivityFeedBack"));
        DoerUtils.initHttpRequest(InductionEditActivities.this, url, true, "getRecruitmentActivityFeedBack", paramList);
    }

    /**
     * Routes responses by the tag passed to initHttpRequest. An updateActivity response closes the
     * screen with RESULT_OK only when DoerUtils.checkResponse accepts it; otherwise the form stays
     * open. Unlisted tags are ignored.
     */
    @Override
    public void processrequest(String responseData, String message) throws Exception {
        switch (message) {
            case "getRecruitmentActivityFeedBack":
                parseFeedBackList(responseData);
                break;
            case "updateActivity":
                if (DoerUtils.checkResponse(InductionEditActivities.this, responseData)) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    @Override
    public void processFailure(int failType) {

    }

    /**
     * Clears first so a repeated response does not append duplicate choices, then fills from the
     * "ID" and "VALUES" fields of the response, passing the record's stored feedback along with
     * the label and dialog.
     */
    private void parseFeedBackList(String responseData) throws JSONException {
        feedBackArray.clear();
        DoerUtils.fillEditSpinner(feedBackTextView, feedBackArray, responseData,
                "ID", "VALUES", feedbackDialog, historicalModel.getFeedback());
    }

    /**
     * The stored allocated time becomes the starting duration, so an update made without edits
     * sends that value back.
     */
    private void initDataFilling() {
        activityName.setText(historicalModel.getActivityDescription());
        execDateEdt.setText(historicalModel.getExecutionDate());
        durationEdt.setText(historicalModel.getTimeAllocated());
        commentEdt.setText(historicalModel.getRemark());
    }

    /**
     * Performs the back action first, then returns the superclass's up-navigation result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Hides the soft keyboard when the screen loses the foreground; with no focused view there is
     * no window token to use, so nothing is done.
     */
    @Override
    protected void onPause() {
        super.onPause();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The feedback label is the only view registered with this listener; tapping it opens the
     * feedback picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedBackTextView:
                feedbackDialog.show();
                break;
        }
    }
}
