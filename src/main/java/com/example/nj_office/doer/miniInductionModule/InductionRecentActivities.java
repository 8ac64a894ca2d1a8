/*
 * Lists one task's recent activities fetched from the server and opens the edit screen that
 * matches the task id. onCreate copies the launch extras into fields, wires a HistoricalAdapter
 * over historicalList and starts the fetch. The reply comes back to processrequest under the tag
 * given to DoerUtils.initHttpRequest, which hands it to DoerUtils.fillRecruitmentTask with that
 * same list and adapter. Edits run under request code 2; a RESULT_OK from one marks this screen's
 * own result and repeats the fetch with the same fields.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.HistoricalAdapter;
import com.example.nj_office.businessModule.SipRenewalAddActivities;
import com.example.nj_office.doer.recruitmentModule.ValuePacProcurementEditActivities;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.RecentClickListener;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The recent activities of one task, with an edit button on those of the last days. Needs the
 * extras TASKMODEL, TASK_TYPE, V_SelMonth, CENTER_ID and V_REP_OPTION. An edit opens
 * InductionEditActivities, ValuePacProcurementEditActivities for the Value Pac task (29), or
 * SipRenewalAddActivities in edit mode for the SIP-renewal task (119); after
 * a saved edit the list reloads and this screen returns RESULT_OK so the report refreshes.
 */
public class InductionRecentActivities extends BaseActivity {
    /**
     * The adapter is built over historicalList, so whatever fillRecruitmentTask puts in that list
     * is what the RecyclerView shows.
     */
    private HistoricalAdapter historicalAdapter;
    private ArrayList<HistoricalModel> historicalList;
    private TaskModel taskModel;
    /**
     * Read once from the extras in onCreate and reused on every fetch, including the one after
     * each saved edit.
     */
    private String taskType, selMonth, centerId, repOption;

    /**
     * What a report's recent icon opens: this screen for the picks in ActivityConstants, or the
     * past activities when the row has none recent.
     */
    public static Intent fromReport(Context context, TaskModel taskModel, boolean isRecentClicked) {
        // The recent branch copies the static ActivityConstants values at call time into the
        // extras that onCreate reads. The other branch passes the task under the
        // R.string.task_model key, not "TASKMODEL", because it opens
        // InductionHistoricalActivities.
        Intent intent;
        if (isRecentClicked) {
            intent = new Intent(context, InductionRecentActivities.class);
            intent.putExtra("TASKMODEL", taskModel);
            intent.putExtra("TASK_TYPE", ActivityConstants.V_SELTASK);
            intent.putExtra("V_SelMonth", ActivityConstants.SelMonth_ID);
            intent.putExtra("CENTER_ID", ActivityConstants.CENTRE_ID);
            intent.putExtra("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS);
        } else {
            intent = new Intent(context, InductionHistoricalActivities.class);
            intent.putExtra(context.getString(R.string.task_model), taskModel);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_historical_activities);
        DoerUtils.initToolbar(this, "Recent Activities", true);
        // This extra is required: the fetch and every edit read ids from taskModel.
        taskModel = (TaskModel) getIntent().getSerializableExtra("TASKMODEL");
        taskType = getIntent().getStringExtra("TASK_TYPE");
        selMonth = getIntent().getStringExtra("V_SelMonth");
        centerId = getIntent().getStringExtra("CENTER_ID");
        repOption = getIntent().getStringExtra("V_REP_OPTION");

        historicalList = new ArrayList<>();
        RecyclerView historicalRv = findViewById(R.id.rv_historical_induction);
        historicalAdapter = new HistoricalAdapter(this, historicalList, new RecentClickListener() {
            @Override
            public void onEditBtnClicked(View view, int position, HistoricalModel historicalModel) {
                Intent intent;
                // Task ids are compared as strings. Only the Value Pac edit also receives
                // CENTER_ID; all three targets get the task and the tapped row below.
                if (taskModel.getTaskId().equals("29")) {
                    intent = new Intent(InductionRecentActivities.this, ValuePacProcurementEditActivities.class);
                    intent.putExtra("CENTER_ID", centerId);
                } else if (taskModel.getTaskId().equals(Constants.SIP_RENEW_TASKID)) {
                    intent = new Intent(InductionRecentActivities.this, SipRenewalAddActivities.class);
                    intent.putExtra(Constants.TASK_FLAG, 1);
                } else {
                    intent = new Intent(InductionRecentActivities.this, InductionEditActivities.class);
                }
                intent.putExtra("TASKMODEL", taskModel);
                intent.putExtra("HISTORICAL_MOD", historicalModel);
                // Request code 2 is the only one onActivityResult reacts to.
                startActivityForResult(intent, 2);
            }
        });
        historicalRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        historicalRv.setItemAnimator(new DefaultItemAnimator());
        historicalRv.setAdapter(historicalAdapter);
        getRecentActivities();
    }

    private void getRecentActivities() {
        // methodName getHistoricActivity is the server call. The "getHistoricalActivity" tag
        // passed below only routes the reply in processrequest.
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("methodName", "getHistoricActivity"));
        paramList.add(new BasicNameValuePair("V_SelTask", taskType));
        paramList.add(new BasicNameValuePair("V_SelMonth", selMonth));
        paramList.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        // MECODE is read from ActivityConstants on each call, not from the intent, so it reflects
        // the value at fetch time.
        paramList.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        paramList.add(new BasicNameValuePair("V_REP_OPTION", repOption));
        paramList.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
        DoerUtils.initHttpRequest(this, url, true, "getHistoricalActivity", paramList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The empty Intent carries no extras; only the result code is passed back. It is set
            // before the refetch, so it holds however the screen is later left.
            setResult(RESULT_OK, new Intent());
            getRecentActivities();
        }
    }

    @Override
    public void processrequest(String responseData, String message) throws Exception {
        // Replies under any other tag are ignored.
        if (message.equals("getHistoricalActivity")) {
            DoerUtils.fillRecruitmentTask(responseData, historicalList, historicalAdapter);
        }
    }

    @Override
    public void processFailure(int failType) {

    }

    /**
     * The toolbar's up arrow takes the back-press path, so leaving either way behaves the same and
     * keeps any result set above.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
