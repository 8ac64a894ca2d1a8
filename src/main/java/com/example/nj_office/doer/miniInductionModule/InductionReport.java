/*
 * Builds the report screen once in onCreate and then refreshes it whenever a child screen returns
 * OK. initViews reads the stored centre and month names from the "report_data" preferences and
 * wires the partner picker and the task list. It then lets DoerUtils fill the picker and totals
 * from the stored reply and shows the rows for the picked partner. All three row actions start
 * their child screen with request code 2. On an OK result, onActivityResult asks the server for
 * the report again, and processrequest stores the new reply in the static
 * ActivityConstants.REPORT_RES_IND before redrawing it for the partner still selected.
 */
package com.example.nj_office.doer.miniInductionModule;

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
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CustomTextView;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.DrawableClickListener;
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
 * The mini-induction report (the counterpart of RecruitmentReport): the tasks of one doer, centre
 * and month from the reply MiniInductionActivity kept in ActivityConstants.REPORT_RES_IND, filtered
 * by the partner picked, with the totals. A row opens the add-activity, recent-activities and
 * past-activities screens and its edit icon the task's status screen; an OK result from a child
 * screen reloads the report.
 */
public class InductionReport extends BaseActivity implements View.OnClickListener {

    /**
     * Its right-hand compound drawable closes the screen, through the DrawableClickListener set in
     * initViews.
     */
    private CustomTextView doerNameTextView;
    /**
     * A single-select picker; the code of its selected item is the partner filter passed to
     * showTasks.
     */
    private ListViewDialog partnerDialog;
    private RecyclerView tasksRecyclerView;
    private TaskAdapter taskAdapter;
    /**
     * The same list instance the adapter is built on; it is passed to DoerUtils.updateReportTasks
     * along with the adapter on each redraw.
     */
    private ArrayList<TaskModel> taskList;
    /**
     * The three totals views are passed to DoerUtils together, both when the picker is filled and
     * on each redraw.
     */
    private TextView totalActivities, totalTimeAllocTextView, timeUsedTextView, partnerSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_report);
        // A JSONException from initViews is only printed, so the screen keeps whatever views were
        // set up before the failure.
        try {
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() throws JSONException {
        DoerUtils.initToolbar(this, getString(R.string.mini_induction), true);
        // Supplies CENTER_NAME and MONTH_NAME for the header; a missing key shows as empty text.
        SharedPreferences reportData = getSharedPreferences("report_data", MODE_PRIVATE);
        taskList = new ArrayList<>();
        doerNameTextView = findViewById(R.id.txt_doer_report_induction);
        totalActivities = findViewById(R.id.tv_no_of_act);
        timeUsedTextView = findViewById(R.id.tv_time_used);
        totalTimeAllocTextView = findViewById(R.id.tv_time_alloc);
        partnerSpinner = findViewById(R.id.spn_partner_induction);
        doerNameTextView.setText(ActivityConstants.DOER_NAME);
        ((TextView) findViewById(R.id.txt_centre_report_induction)).setText(reportData.getString("CENTER_NAME", ""));
        ((TextView) findViewById(R.id.txt_rep_month_induction)).setText(reportData.getString("MONTH_NAME", ""));
        doerNameTextView.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only a tap on the right drawable closes the screen; taps on the other drawables
                // are ignored.
                if (target == DrawablePosition.RIGHT) finish();
            }
        });

        // Starts with an empty list; its items come from DoerUtils.fillPartnerSpinner further
        // down.
        partnerDialog = new ListViewDialog(this, getString(R.string.view_for_partner), new ArrayList<FillComboBean>());
        partnerDialog.isMultiSelect(false);
        partnerSpinner.setOnClickListener(this);
        partnerDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean value) {
                // The picker label reads name then code in brackets: name "North" with code "12"
                // shows "North (12)".
                partnerSpinner.setText(value.getName() + " (" + value.getCode() + ")");
                // Re-filters the stored reply; nothing is fetched from the server here.
                showTasks(ActivityConstants.REPORT_RES_IND, value.getCode());
            }
        });

        tasksRecyclerView = findViewById(R.id.rv_report_tasks);
        taskAdapter = new TaskAdapter(this, taskList, new ListClickListener() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel) {
                Intent intent = new Intent(InductionReport.this, InductionEditTask.class);
                intent.putExtra("TASKMODEL", taskModel);
                // Every child screen uses request code 2, so the single check in onActivityResult
                // covers all three row actions.
                startActivityForResult(intent, 2);
            }
        }, new RecentListClick() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel, boolean isRecentClicked) {
                startActivityForResult(InductionRecentActivities.fromReport(InductionReport.this, taskModel, isRecentClicked), 2);
            }
        }, new ListClickListener() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel) {
                Intent intent = new Intent(InductionReport.this, InductionAddActivities.class);
                intent.putExtra(getString(R.string.task_model), taskModel);
                startActivityForResult(intent, 2);
            }
        });
        tasksRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tasksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tasksRecyclerView.setAdapter(taskAdapter);

        // This runs after the adapter is attached, so a redraw started from here has a list to
        // show.
        DoerUtils.fillPartnerSpinner(ActivityConstants.REPORT_RES_IND, partnerSpinner, partnerDialog, 0,
                totalActivities, totalTimeAllocTextView, timeUsedTextView, this);
        // This runs after fillPartnerSpinner has been given the dialog, so the partner code is
        // read from the list that call leaves in it.
        showTasks(ActivityConstants.REPORT_RES_IND, DoerUtils.getSingleSpinnerCode(partnerDialog));
    }

    /** Shows the rows of one partner, with the totals of the reply. */
    private void showTasks(String response, String partnerCode) {
        try {
            // The reply is passed as a string along with the partner code, so this same path
            // serves both the first load and every reload.
            DoerUtils.updateReportTasks(response, partnerCode, taskList, taskAdapter,
                    tasksRecyclerView, totalActivities, totalTimeAllocTextView, timeUsedTextView, true, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, and any result other than OK, leave the report as it
        // is.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Sends the same report query again, using the month, doer, centre and task selections
            // kept in ActivityConstants.
            String url = Common.BASE_URL + "mobappddsd.fin?";
            ArrayList<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
            param.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
            param.add(new BasicNameValuePair("V_SelDoer", ActivityConstants.MECODE));
            param.add(new BasicNameValuePair("V_Center", ActivityConstants.CENTRE_ID));
            param.add(new BasicNameValuePair("V_SelTask", ActivityConstants.V_SELTASK));
            // The request id "updateTypeWiseReport" is what processrequest matches when the reply
            // arrives.
            DoerUtils.initHttpRequest(this, url, true, "updateTypeWiseReport", param);
        }
    }

    @Override
    public void processrequest(String response, String requestId) throws Exception {
        if (requestId.equals("updateTypeWiseReport")) {
            // A null reply is stored as a single space, so REPORT_RES_IND is never left null for
            // later readers.
            ActivityConstants.REPORT_RES_IND = response == null ? " " : response;
            // Keeps the partner already selected instead of resetting the filter.
            showTasks(ActivityConstants.REPORT_RES_IND, DoerUtils.getSingleSpinnerCode(partnerDialog));
        }
    }

    @Override
    public void processFailure(int requestId) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        // The activity is registered only on the partner spinner, so this is the only view it
        // handles.
        if (view.getId() == R.id.spn_partner_induction) {
            partnerDialog.show();
        }
    }
}
