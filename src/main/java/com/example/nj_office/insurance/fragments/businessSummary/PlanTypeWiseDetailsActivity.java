/*
 * Lists one insurance category's plan-type rows and lets the user open active-policy details for
 * any row. The launching intent must carry INSURANCE_DATA as a JSON object string, REQUEST_FOR as
 * the key of the array inside it, HEADER for the title and planSummaryFor for the filter.
 * loadValues feeds that array to PlanTypeRecyclerAdapter, whose row callback posts a
 * getPlanTypeSummaryActiveDetails request. processrequest routes the reply to fillPlanTypeArray,
 * which shows the rows in a dialog.
 */
package com.example.nj_office.insurance.fragments.businessSummary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.bean.ActivePlansBean;
import com.example.nj_office.insurance.fragments.businessSummary.adapter.ActivePlansAdapter;
import com.example.nj_office.insurance.fragments.businessSummary.adapter.PlanTypeRecyclerAdapter;
import com.example.nj_office.insurance.fragments.businessSummary.object.RecyclerClickListener;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanTypeWiseDetailsActivity extends BaseActivity {
    private RecyclerView planTypeRecyclerView;
    private String requestFor,planSummaryFor;
    /**
     * Starts empty and is replaced in initViews with the rdoPeriod preference, so this screen
     * sends the same period as its parent.
     */
    private String RDO_PERIOD = "";

    /**
     * Malformed INSURANCE_DATA, or a REQUEST_FOR key missing from it, throws JSONException; it is
     * caught here and only logged, which leaves the list without an adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_plan_type_summary_details);
        initViews();
        try {
            loadValues();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_plantype_details);
        TextView viewTitle = toolbar.findViewById(R.id.toolbar_plantypedetails_title);
        viewTitle.setText(getIntent().getStringExtra("HEADER"));
        setToolbar(toolbar);
        planTypeRecyclerView = findViewById(R.id.planTypeWiseRecyclerView);
         // The filter comes from the launching intent rather than a preference, so the rows match
         // the radio choice made on the previous screen.
         planSummaryFor = getIntent().getStringExtra("planSummaryFor");
        RDO_PERIOD = SharedPrefsUtils.getStringPreference(this,"rdoPeriod");
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Same parameters as the parent screen's active-details request, with planCategory taken from
     * the clicked row.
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

    private void getPlanActiveDetails(String planCategory) {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_INSURANCE, true, "getPlanTypeSummaryActiveDetails", getPlanTypeParams(planCategory));
    }

    /**
     * Unlike the parent's version, this leaves the dialog window at its default size. An empty
     * array shows msg_no_record, and a non-success status shows the server message.
     */
    private void fillPlanTypeArray(JSONObject jsonObject) throws JSONException {
        if(jsonObject.getString("status").equalsIgnoreCase("success")){
            final Dialog dialog = new Dialog(this, R.style.Custom_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
            if (length > 0) {
                dialog.show();
            } else {
                DialogUtils.showalert(getString(R.string.msg_no_record), this);
            }
        }else{
            DialogUtils.showalert(jsonObject.getString("message"), this);
        }
    }

    private void loadValues() throws JSONException {
        Intent intent = getIntent();
        JSONObject jsonObject = new JSONObject(intent.getStringExtra("INSURANCE_DATA"));
        requestFor = intent.getStringExtra("REQUEST_FOR");
        // For general data requestFor is General_Insurance, so the rows come from the
        // General_Insurance array inside the General object.
        JSONArray jsonArray = jsonObject.getJSONArray(requestFor);
        // A row click reports that row's plan category through RecyclerClickListener, which starts
        // the active-details request.
        PlanTypeRecyclerAdapter planTypeRecyclerAdapter = new PlanTypeRecyclerAdapter(this, jsonArray, new RecyclerClickListener() {
            @Override
            public void onDetailViewClick(View view, int position, String planCategory) {
                getPlanActiveDetails(planCategory);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        planTypeRecyclerView.setLayoutManager(mLayoutManager);
        planTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        planTypeRecyclerView.setAdapter(planTypeRecyclerAdapter);
    }

    /**
     * Only the active-details action is handled; other action strings fall through with no effect.
     */
    @Override
    public void processrequest(String res, String cmdAction) throws Exception {
        JSONObject jsonObject;
        switch (cmdAction) {
            case "getPlanTypeSummaryActiveDetails":
                jsonObject = new JSONObject(res);
                fillPlanTypeArray(jsonObject);
                break;
        }
    }

    @Override
    public void processFailure(int code) {
    }
}
