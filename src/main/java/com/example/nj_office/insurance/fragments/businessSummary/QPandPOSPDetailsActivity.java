/*
 * Shows a list of activation details for the category and status passed in through the intent,
 * fetched from the insurance endpoint. onCreate reads the three intent extras into fields first,
 * because initViews uses SUB_TITLE for the toolbar and getPlanTypeParams uses CATEGORY and
 * ACT_STATUS for the request. The response arrives through processrequest, which parses it and
 * hands it to fillQPandPOSPDetails. That method either fills the RecyclerView through
 * QPandPOSPRecyclerAdapter or shows the no-record text instead. The rdoPeriod shared preference is
 * read twice: once for the toolbar label and once as a request parameter.
 */
package com.example.nj_office.insurance.fragments.businessSummary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.bean.AchievementBean;
import com.example.nj_office.insurance.fragments.businessSummary.adapter.QPandPOSPRecyclerAdapter;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : QPandPOSPDetailsActivity.java displays list of QP and POSP Details.
 */
public class QPandPOSPDetailsActivity extends BaseActivity {

    private RecyclerView qpandpospRecyclerView;
    /**
     * These fields are filled from intent extras in onCreate. They stay empty when the intent has
     * no extras, but become null when extras exist without one of these keys, since getStringExtra
     * returns null for a missing key.
     */
    private String CATEGORY = "", ACT_STATUS = "", SUB_TITLE = "";
    private TextView noRecordTextView;

/*************************  QPandPOSPDetailsActivity Constructor**************************************/

    public QPandPOSPDetailsActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qpandpospdetails);

        if (getIntent().getExtras() != null) {
            SUB_TITLE = getIntent().getStringExtra("QPandPOSPSubTitle");
            CATEGORY = getIntent().getStringExtra("QPandPOSPCategory");
            ACT_STATUS = getIntent().getStringExtra("QPandPOSPStatus");
        }

        // Views are looked up before the request is sent, because fillQPandPOSPDetails writes to
        // the RecyclerView and no-record view fields when the response comes back.
        initViews();
        getQPandPOSPDetails();

    }

    /*************************  Initialize Views**************************************/

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_QPandPOSP_details);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_QPandPOSPdetails_title);
        TextView toolbarSubtitle = toolbar.findViewById(R.id.toolbar_QPandPOSPdetails_subtitle);
        toolbarSubtitle.setText(SUB_TITLE);
        ((TextView) toolbar.findViewById(R.id.qpandPOSPRDOTextView)).setText(SharedPrefsUtils.getStringPreference(this, "rdoPeriod"));
        toolbarTitle.setText(getString(R.string.achievement_activation));
        setToolbar(toolbar);

        qpandpospRecyclerView = findViewById(R.id.qpandPOSPRecyclerView);
        noRecordTextView = findViewById(R.id.noRecordTextView);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled as a back press first, and then the result of the default up
        // handling is returned.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /*************************  Get List of QP and POSP Details**************************************/
    private ArrayList<NameValuePair> getPlanTypeParams() {
        // Builds the form parameters for the request. These are the command name, which matches
        // the method code passed in getQPandPOSPDetails, the SEL_MECODE preference, the category
        // and status from the intent, and the period preference.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getQPAndPOSPActivationDetails"));
        nameValuePairs.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(this, "SEL_MECODE")));
        nameValuePairs.add(new BasicNameValuePair("catName", CATEGORY));
        nameValuePairs.add(new BasicNameValuePair("activeStatus", ACT_STATUS));
        nameValuePairs.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(this, "rdoPeriod")));
        return nameValuePairs;
    }

    private void getQPandPOSPDetails() {
        // Starts the HTTP request through DoerUtils with the insurance URL, the flag true, the
        // method code and the parameter list built above.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_INSURANCE,
                true, "getQPAndPOSPActivationDetails", getPlanTypeParams());
    }

    @Override
    public void processrequest(String response, String methodCode) throws JSONException {
        // methodCode is not checked, so every response goes to the same handler. A response that
        // is not a JSON object throws JSONException out of this method.
        fillQPandPOSPDetails(new JSONObject(response));
    }

    @Override
    public void processFailure(int statusCode) {

    }

    private void fillQPandPOSPDetails(JSONObject response) throws JSONException {
        // Any status other than success, compared ignoring case, hides the list and shows the
        // no-record text. A missing status key throws JSONException.
        if (response.getString("status").equalsIgnoreCase("success")) {
            qpandpospRecyclerView.setVisibility(View.VISIBLE);
            noRecordTextView.setVisibility(View.GONE);
            JSONArray achieveArray = response.getJSONArray("Achievement_Details");
            Gson gson = new Gson();
            // Gson maps each element of Achievement_Details to an AchievementBean, and the
            // TypeToken keeps the list's element type. A new adapter and layout manager are
            // attached on every successful response.
            List<AchievementBean> achievementDetailsList = gson.fromJson(achieveArray.toString(), new
                    TypeToken<List<AchievementBean>>() {
                    }.getType());
            QPandPOSPRecyclerAdapter qpandpospRecyclerAdapter = new QPandPOSPRecyclerAdapter(this, achievementDetailsList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            qpandpospRecyclerView.setLayoutManager(mLayoutManager);
            qpandpospRecyclerView.setItemAnimator(new DefaultItemAnimator());
            qpandpospRecyclerView.setAdapter(qpandpospRecyclerAdapter);
        } else {
            qpandpospRecyclerView.setVisibility(View.GONE);
            noRecordTextView.setVisibility(View.VISIBLE);
        }
    }
}
