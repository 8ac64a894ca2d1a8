/*
 * Shows a stored type-wise report and lets the user act on its tasks. At start-up it reads
 * everything from static ActivityConstants fields and preferences, with no request of its own. It
 * fills the partner picker, then lists the tasks for the picked partner. Every child screen is
 * started with request code 2; when one returns RESULT_OK the report is fetched again, written
 * back to ActivityConstants.REPORT_RES_IND, and the list is redrawn for the current partner. The
 * static report field is therefore shared state that this screen both reads and overwrites.
 */
package com.example.nj_office.businessModule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.TaskAdapter;
import com.example.nj_office.doer.miniInductionModule.InductionAddActivities;
import com.example.nj_office.doer.miniInductionModule.InductionEditTask;
import com.example.nj_office.doer.miniInductionModule.InductionRecentActivities;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListClickListener;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.RecentListClick;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * The business-development task report, the counterpart of doer/recruitmentModule/RecruitmentReport. It shows
 * what BusinessDevelopmentActivity stored: the getTypeWiseReport reply in ActivityConstants.REPORT_RES_IND, the
 * picks in ActivityConstants and their labels in the REPORT_BUSINESS preferences. Tasks are filtered by partner;
 * a task's add icon opens business initiation (task 111), the SIP-renewal activity (task 119) or the common add
 * screen, its edit icon the task's status and remark, its recent icon the recent (editable) or past activities,
 * and the report is requested again when such a screen returns RESULT_OK.
 */
public class BusinessReport extends BaseActivity implements View.OnClickListener {

    /**
     * A single-select dialog that starts with an empty list; fillPartnerSpinner is handed it in
     * initViews, and getSingleSpinnerCode later reads the picked code back from it.
     */
    private ListViewDialog partnerDialog;
    private RecyclerView tasksRecyclerView;
    private TaskAdapter taskAdapter;
    /**
     * The same list instance is given to taskAdapter and to every updateReportTasks call, so
     * refilling it changes what the adapter shows.
     */
    private ArrayList<TaskModel> taskList;
    private TextView totalActivities, totalTimeAllocTextView, timeUsedTextView, partnerSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_report);
        // A JSONException from initViews is only printed; the screen stays open with whatever
        // views were set before the failure.
        try {
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() throws JSONException {
        DoerUtils.initToolbar(this, "Business Development Report", true);
        // Centre, month and task labels come from this preference file; a missing key shows as an
        // empty string.
        SharedPreferences labels = getSharedPreferences(getString(R.string.REPORT_BUSINESS), MODE_PRIVATE);
        ((TextView) findViewById(R.id.txt_doer_report_business)).setText(ActivityConstants.DOER_NAME);
        ((TextView) findViewById(R.id.txt_centre_report_business)).setText(labels.getString(getString(R.string.CENTER_NAME), ""));
        ((TextView) findViewById(R.id.txt_rep_month_business)).setText(labels.getString(getString(R.string.MONTH_NAME), ""));
        ((TextView) findViewById(R.id.txt_task_report_business)).setText(labels.getString(getString(R.string.TASK_NAME), ""));
        totalActivities = findViewById(R.id.tv_no_of_act);
        totalTimeAllocTextView = findViewById(R.id.tv_time_alloc);
        timeUsedTextView = findViewById(R.id.tv_time_used);
        partnerSpinner = findViewById(R.id.spn_partner_business);

        taskList = new ArrayList<>();
        partnerDialog = new ListViewDialog(this, getString(R.string.partner), new ArrayList<FillComboBean>());
        partnerDialog.isMultiSelect(false);
        partnerSpinner.setOnClickListener(this);
        partnerDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean value) {
                // The label combines name and code, for example "Alpha (P1)".
                partnerSpinner.setText(value.getName() + " (" + value.getCode() + ")");
                // Picking a partner re-filters the stored report without sending a new request.
                showTasks(ActivityConstants.REPORT_RES_IND, value.getCode());
            }
        });

        tasksRecyclerView = findViewById(R.id.rv_report_tasks);
        // The first listener opens the edit screen, the second the recent or past activities, and
        // the third goes through openTask.
        taskAdapter = new TaskAdapter(this, taskList, new ListClickListener() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel) {
                Intent intent = new Intent(BusinessReport.this, InductionEditTask.class);
                intent.putExtra("TASKMODEL", taskModel);
                // Every child screen uses request code 2, so onActivityResult handles all of them
                // with one check.
                startActivityForResult(intent, 2);
            }
        }, new RecentListClick() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel, boolean isRecentClicked) {
                // The isRecentClicked flag is passed on, so one screen serves both the recent and
                // the past activities.
                startActivityForResult(InductionRecentActivities.fromReport(BusinessReport.this, taskModel, isRecentClicked), 2);
            }
        }, new ListClickListener() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel) {
                openTask(taskModel);
            }
        });
        tasksRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tasksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tasksRecyclerView.setAdapter(taskAdapter);

        // Runs before showTasks because the next line reads the partner code back out of
        // partnerDialog.
        DoerUtils.fillPartnerSpinner(ActivityConstants.REPORT_RES_IND, partnerSpinner, partnerDialog, 0,
                totalActivities, totalTimeAllocTextView, timeUsedTextView, this);
        showTasks(ActivityConstants.REPORT_RES_IND, DoerUtils.getSingleSpinnerCode(partnerDialog));
    }

    /** Business initiation for task 111, the SIP-renewal activity for task 119, the common add screen for others. */
    private void openTask(TaskModel taskModel) {
        Intent intent;
        if (Constants.BUSINESS_INIT_TASKID.equals(taskModel.getTaskId())) {
            intent = new Intent(this, BusinessInitiation.class);
            // Business initiation receives the task under the literal key "TASKMODEL", while the
            // other two screens receive it under R.string.task_model.
            intent.putExtra("TASKMODEL", taskModel);
        } else if (Constants.SIP_RENEW_TASKID.equals(taskModel.getTaskId())) {
            intent = new Intent(this, SipRenewalAddActivities.class);
            intent.putExtra(getString(R.string.task_model), taskModel);
            intent.putExtra(Constants.TASK_FLAG, 0);
        } else {
            intent = new Intent(this, InductionAddActivities.class);
            intent.putExtra(getString(R.string.task_model), taskModel);
        }
        startActivityForResult(intent, 2);
    }

    private void showTasks(String report, String partnerCode) {
        try {
            DoerUtils.updateReportTasks(report, partnerCode, taskList, taskAdapter, tasksRecyclerView, totalActivities,
                    totalTimeAllocTextView, timeUsedTextView, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or backed-out child screen leaves the current list untouched; only RESULT_OK
        // triggers a refetch.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // the same request BusinessDevelopmentActivity sent, from what it stored
            ArrayList<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
            param.add(new BasicNameValuePair("V_Partner", ActivityConstants.PARTNER_ID));
            param.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
            param.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
            param.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
            // The selected task IDs from ActivityConstants are added under V_SelTaskID, between
            // the other stored picks.
            DoerUtils.makeMultiArray("V_SelTaskID", param, ActivityConstants.getTaskArrayList());
            param.add(new BasicNameValuePair("V_SelDoer", ActivityConstants.MECODE));
            param.add(new BasicNameValuePair("V_Center", ActivityConstants.CENTRE_ID));
            // The separate tag "updateTypeWiseReport" is what processrequest matches to recognise
            // this reply.
            DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappddsd.fin?", true, "updateTypeWiseReport", param);
        }
    }

    @Override
    public void processrequest(String response, String requestFor) throws Exception {
        if (requestFor.equals("updateTypeWiseReport")) {
            // A null reply is stored as a single space, so later readers of REPORT_RES_IND get a
            // non-null string.
            ActivityConstants.REPORT_RES_IND = response == null ? " " : response;
            // The partner code is read again from the dialog, so the user's filter survives the
            // refresh.
            showTasks(response, DoerUtils.getSingleSpinnerCode(partnerDialog));
        }
    }

    @Override
    public void processFailure(int requestCode) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like back and closes this screen.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        // The partner field is the only view registered with this listener.
        if (view.getId() == R.id.spn_partner_business) {
            partnerDialog.show();
        }
    }
}
