/*
 * Lists, read-only, the SIP-renewal responses already added for one task. onCreate sets up an
 * empty list and adapter first, then sends getSIPClosedTerminatedReport with the month from
 * ActivityConstants.SelMonth_ID, the task's BR code and task ID, and the read-only flag. When the
 * reply arrives, processrequest hands it, the list and the adapter to
 * DoerUtils.fillSipClosedResponse.
 */
package com.example.nj_office.businessModule;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.AddedResponseAdapter;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.SipRenewalModel;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The SIP-renewal responses already added for a task's partner and month, read-only. SipRenewalAddActivities
 * starts it with the task under R.string.task_model; it asks for the closed/terminated report read-only and lists
 * it through DoerUtils.fillSipClosedResponse and AddedResponseAdapter.
 */
public class SipRenewalResponseAdded extends BaseActivity {

    private ArrayList<SipRenewalModel> responseList;
    private AddedResponseAdapter responseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sip_renewal_response_added);
        DoerUtils.initToolbar(this, getString(R.string.SIP_RENEWAL), true);
        // The starter must put the task under this key; without it the getBrCode call below fails.
        TaskModel taskModel = (TaskModel) getIntent().getSerializableExtra(getString(R.string.task_model));

        responseList = new ArrayList<>();
        // The adapter is bound to the list before the request goes out, so the reply only needs to
        // fill the list.
        responseAdapter = new AddedResponseAdapter(this, responseList);
        RecyclerView recyclerView = findViewById(R.id.rv_response_added);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(responseAdapter);

        ArrayList<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("methodName", "getSIPClosedTerminatedReport"));
        // The month is taken from shared static state set elsewhere, not from the intent.
        param.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        param.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        param.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        param.add(new BasicNameValuePair("V_IS_ReadOnly", getString(R.string.YES)));
        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappddsd.fin?", true, "getSIPClosedTerminatedReport", param);
    }

    @Override
    public void processrequest(String response, String requestFor) throws Exception {
        if (requestFor.equals("getSIPClosedTerminatedReport")) {
            // Only the reply tagged with this request's name is handled.
            DoerUtils.fillSipClosedResponse(response, responseList, responseAdapter);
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
}
