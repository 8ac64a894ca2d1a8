/*
 * Records an activity against a recruitment task that comes from the launching intent. On start it
 * shows the task details, fills the execution date with today, and sends two asynchronous
 * requests, one for the task's activity list and one for the feedback options. Each reply comes
 * back through processrequest under the same method name it was sent with, and fills a
 * ListViewDialog. Save validates the chosen activity, duration and feedback, posts everything as
 * form parameters, and on an accepted reply returns RESULT_OK and closes.
 */
package com.example.nj_office.doer.recruitmentModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class AMFIActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These lists back the two selection dialogs; findViews replaces them with new instances
     * before building the dialogs, and the parse methods clear and refill them.
     */
    ArrayList<FillComboBean> activityArray = new ArrayList<>();
    ArrayList<FillComboBean> feedBackArray = new ArrayList<>();
    private TaskModel taskModel;
    private TextView activityNameTextView, feedBackTextView;
    private EditText executionDateEditText, durationText;
    private EditText commentsEditText;
    private Button saveActivityBtn;
    private ListViewDialog activityDialog, feedbackDialog;
    private String commonUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amfi_addactivity);
        findViews();
        setListners();

        // The order matters: findViews must run first because getActivities reads taskModel and
        // getCurrentDate writes into executionDateEditText.
        getCurrentDate();
        getActivities();
        getFeedbackData();
    }

    private void findViews() {
        DoerUtils.initToolbar(this, getString(R.string.add_activities), true);
        // The launching intent must carry a TaskModel under "TASKMODEL"; the lines that follow
        // dereference it and its partner model directly.
        taskModel = (TaskModel) getIntent().getSerializableExtra("TASKMODEL");
        ((TextView) findViewById(R.id.taskNameTextView)).setText(taskModel.getTaskName());
        ((TextView) findViewById(R.id.allocatedTimeTextView)).setText(taskModel.getTimeAlloc());
        ((TextView) findViewById(R.id.taskTimeUsedText)).setText(taskModel.getTimeUsed());
        ((TextView) findViewById(R.id.candidateNameTextView)).setText(taskModel.getPartnerModel().getName());
        activityNameTextView = findViewById(R.id.activityNameTextView);
        executionDateEditText = findViewById(R.id.executionDateText);
        feedBackTextView = findViewById(R.id.feedBackTextView);
        durationText = findViewById(R.id.durationTextView);
        durationText.setFilters(new InputFilter[]{DoerUtils.filter});
        commentsEditText = findViewById(R.id.commentsEditText);
        saveActivityBtn = findViewById(R.id.saveActivityBtn);

        activityArray = new ArrayList<>();
        activityDialog = new ListViewDialog(this, "Activity", activityArray);

        feedBackArray = new ArrayList<>();
        feedbackDialog = new ListViewDialog(this, "Activity Feedback", feedBackArray);

    }

    private void setListners() {
        activityNameTextView.setOnClickListener(this);
        feedBackTextView.setOnClickListener(this);
        saveActivityBtn.setOnClickListener(this);
        commonUrl = Common.BASE_URL;
        // Picking an item only changes the visible label; the code that is validated and sent is
        // read back from the dialog itself through getSingleSpinnerCode.
        activityDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                activityNameTextView.setText(item.getName());
            }
        });
        // Tapping the date field hands it to DoerUtils.setExecutionDate; a ParseException is only
        // printed, and the field keeps its current text.
        executionDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DoerUtils.setExecutionDate(AMFIActivity.this, executionDateEditText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        feedbackDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) { feedBackTextView.setText(item.getName());
            }
        });
    }

    private void getCurrentDate() {
        // The pattern gives a two-digit day and month followed by the four-digit year, joined with
        // hyphens; getAMFIParams converts this text with changeDateFormat before sending.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        String date = dateFormat.format(cal.getTime());
        executionDateEditText.setText(date);
    }

    private void getActivities() {
        // The reply is not handled here: it comes back through processrequest under the name
        // "getActivity", and parseActivities fills the list from it.
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> activityParams = new ArrayList<NameValuePair>();
        activityParams.add(new BasicNameValuePair("methodName", "getActivity"));
        activityParams.add(new BasicNameValuePair("V_SelTaskID", taskModel.getTaskId()));
        DoerUtils.initHttpRequest(this, url, true, "getActivity", activityParams);
    }
    private void parseActivities(String response) throws JSONException {
        activityArray.clear();
        // The placeholder at index 0 has code "0", which isValidParams rejects, so the user must
        // pick a real activity before saving.
        activityArray.add(0, new FillComboBean("0", "Select Activity"));
        DoerUtils.fillSpinnerSync(activityNameTextView, activityArray, response, "ACTIVITY_ID",
                "ACTIVITY_DESC", activityDialog, 0, false, this);
    }

    private void getFeedbackData() {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("methodName", "getRecruitmentActivityFeedBack"));
        DoerUtils.initHttpRequest(this, url, true, "getRecruitmentActivityFeedBack", nameValuePairs);
    }
    /**
     * Unlike the activity list, no placeholder entry is added here, and "Positive" is passed to
     * the fill helper as an extra argument.
     */
    private void parseFeedBackList(String response) throws JSONException {
        feedBackArray.clear();
        DoerUtils.fillEditSpinner(feedBackTextView, feedBackArray, response, "ID", "VALUES", feedbackDialog, "Positive");
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so the user sees only one
     * toast at a time.
     */
    private boolean isValidParams() {
        String time = durationText.getText().toString().trim();
        if (TextUtils.isEmpty(DoerUtils.getSingleSpinnerName(activityDialog))) {
            DoerUtils.toastMessage(this, getString(R.string.msg_select_activity));
            return false;
        }
        if ("0".equals(DoerUtils.getSingleSpinnerCode(activityDialog))) {
            DoerUtils.toastMessage(this, getString(R.string.msg_select_activity));
            return false;
        }
        if (TextUtils.isEmpty(time)) {
            DoerUtils.toastMessage(this, getString(R.string.msg_enter_duration));
            return false;
        }
        // A feedback code of "NONE", in any letter case, counts as no selection.
        if (DoerUtils.getSingleSpinnerCode(feedbackDialog).equalsIgnoreCase("NONE")) {
            DoerUtils.toastMessage(this, getString(R.string.msg_select_feedback));
            return false;
        }
        // Input such as "0", "0.0" or "00" parses to zero and is rejected. Text that is not a
        // number, such as "1.2.3", throws NumberFormatException, which clears the field and shows
        // the same zero-duration message.
        try {
            float timeValue = Float.parseFloat(time);
            if (timeValue == 0) {
                DoerUtils.toastMessage(this, getString(R.string.msg_zero_duration));
                return false;
            }
        } catch (NumberFormatException e) {
            durationText.setText("");
            DoerUtils.toastMessage(this, getString(R.string.msg_zero_duration));
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fixed values from ActivityConstants are combined with the task's ids, the chosen codes and
     * the form fields. The duration goes out as the trimmed text the user typed, not the parsed
     * float.
     */
    private ArrayList<NameValuePair> getAMFIParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        nameValuePairs.add(new BasicNameValuePair("methodName", "saveActivity"));
        nameValuePairs.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
        nameValuePairs.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePairs.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePairs.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
        nameValuePairs.add(new BasicNameValuePair("V_CANDIDATEID", taskModel.getPartnerModel().getCode()));
        nameValuePairs.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePairs.add(new BasicNameValuePair("V_ACTIVITY_ID", DoerUtils.getSingleSpinnerCode(activityDialog)));
        nameValuePairs.add(new BasicNameValuePair("V_DURATION", durationText.getText().toString().trim()));
        nameValuePairs.add(new BasicNameValuePair("V_FEEDBACK", DoerUtils.getSingleSpinnerCode(feedbackDialog)));
        nameValuePairs.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(executionDateEditText.getText().toString())));
        // An empty comment is sent as a single space rather than an empty value; a comment made
        // only of spaces is not empty, so it is sent as typed.
        String comments = !TextUtils.isEmpty(commentsEditText.getText().toString()) ? commentsEditText.getText().toString() : " ";
        nameValuePairs.add(new BasicNameValuePair("V_Remark", comments));
        return nameValuePairs;
    }
    private void saveActivity() {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        DoerUtils.initHttpRequest(this, url, true, "saveActivity", getAMFIParams());
    }


    @Override
    public void processrequest(String jsonobj, String method) throws Exception {
        // The method names match the tags passed to initHttpRequest, so replies are handled
        // correctly in whatever order they arrive; an unknown name is ignored.
        switch (method) {
            case "getActivity":
                parseActivities(jsonobj);
                break;
            case "saveActivity":
                // The screen returns RESULT_OK and closes only when checkResponse accepts the
                // reply; otherwise it stays open with the user's input intact.
                if (DoerUtils.checkResponse(this, jsonobj)) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                break;
            case "getRecruitmentActivityFeedBack":
                parseFeedBackList(jsonobj);
                break;
        }
    }
    @Override
    public void processFailure(int code) {
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only if some view has focus, since a window token is needed to
        // dismiss it.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the two selection fields and the save button use this handler; the date field has
        // its own listener, set in setListners.
        switch (v.getId()) {
            case R.id.activityNameTextView:
                activityDialog.show();
                break;
            case R.id.saveActivityBtn:
                if (isValidParams()) {
                    saveActivity();
                }
                break;
            case R.id.feedBackTextView:
                feedbackDialog.show();
                break;
        }
    }
}
