/*
 * Shows the past activities logged for one task. onCreate reads the task model, sets up a vertical
 * list bound to historicalList through HistoricalAdapter, then requests the history from the
 * server at once. The response arrives in processrequest and is handed, together with the same
 * list, view and adapter, to DoerUtils.fillHistorcalTask to populate the screen.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.HistoricalAdapter;
import com.example.nj_office.adapter.InitHistoricalAdapter;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InductionHistoricalActivities extends BaseActivity {
    private RecyclerView historicalRv;
    private HistoricalAdapter historicalAdapter;
    private InitHistoricalAdapter initHistoricalAdapter;
    private ArrayList<HistoricalModel> historicalList;
    private BaseActivity context;
    private TaskModel taskModel;
    private String commonUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_historical_activities);
        context = this;
        // initViews must run first: the request needs taskModel, and the response handler needs
        // the list and adapter it creates.
        initViews();
        initDataFilling();
    }

    private void initViews() {
        DoerUtils.initToolbar(this, getString(R.string.historical_activities), true);
        taskModel = (TaskModel) getIntent().getSerializableExtra(getResources().getString(R.string.task_model));

        historicalList = new ArrayList<HistoricalModel>();
        historicalRv = (RecyclerView) findViewById(R.id.rv_historical_induction);
        // The adapter receives historicalList itself, the same list later passed to
        // fillHistorcalTask along with this adapter.
        historicalAdapter = new HistoricalAdapter(context, historicalList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        historicalRv.setLayoutManager(layoutManager);
        historicalRv.setItemAnimator(new DefaultItemAnimator());
        historicalRv.setAdapter(historicalAdapter);
    }

    private void initDataFilling() {
        commonUrl = Common.BASE_URL;
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("methodName",
                "getHistoricActivity"));
        paramList.add(new BasicNameValuePair("V_SelTask",
                ActivityConstants.V_SELTASK));
        paramList.add(new BasicNameValuePair("V_SelMonth",
                ActivityConstants.SelMonth_ID));
        paramList.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        paramList.add(new BasicNameValuePair("V_MECODE",
                ActivityConstants.MECODE));
        paramList.add(new BasicNameValuePair("V_REP_OPTION",
                ActivityConstants.REPORT_OPTIONS));
        paramList.add(new BasicNameValuePair("V_BROKER_ACT_ID",
                taskModel.getBrokerActId()));
        DoerUtils.doerLog("HISTORICAL_LIST", "" + paramList);
        // The server method is named "getHistoricActivity" but the request tag is
        // "getHistoricalActivity"; processrequest matches on the tag, not the method name.
        DoerUtils.initHttpRequest(InductionHistoricalActivities.this, url, true, "getHistoricalActivity", paramList);
    }

    /**
     * The raw response is logged first; responses with any other tag are ignored.
     */
    @Override
    public void processrequest(String responseData, String message) throws Exception {
        DoerUtils.doerLog("HISTORYRES", responseData);
        if (message.equals("getHistoricalActivity")) {
            DoerUtils.fillHistorcalTask(responseData, historicalList, historicalRv, historicalAdapter, InductionHistoricalActivities.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processFailure(int failType) {

    }
}
