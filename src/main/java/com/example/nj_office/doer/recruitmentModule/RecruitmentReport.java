/*
 * Shows a doer's recruitment report for one centre and month, and lets the user open, edit or add
 * entries for its tasks. onCreate reads the launching intent's extras and fills the summary fields
 * from the REPORT_DATA JSON. It then wires the partner picker and the task list, and asks the
 * server for the type-wise report. Each response is stored in the shared
 * ActivityConstants.REPORT_RES_IND and drives the partner list and the task rows through
 * DoerUtils. Every screen started from here uses request code 2. A RESULT_OK from any of them
 * sends a fresh request tagged updateTypeWiseReport, which refreshes the tasks without rebuilding
 * the partner list.
 */
package com.example.nj_office.doer.recruitmentModule;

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
import com.example.nj_office.doer.miniInductionModule.InductionEditTask;
import com.example.nj_office.doer.miniInductionModule.InductionRecentActivities;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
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
import org.json.JSONObject;

public class RecruitmentReport extends BaseActivity implements View.OnClickListener{

    private CustomTextView doerNameTextView;
    private ListViewDialog  partnerDialog;
    private RecyclerView tasksRecyclerView;
    private TaskAdapter taskAdapter;
    /**
     * REPORT_DATA holds the raw JSON summary passed in by the caller; REP_OPTION is forwarded
     * unchanged to every request and every child screen.
     */
    private String REPORT_DATA,REP_OPTION;
    /**
     * Filled once from intent extras in getReportData; DOER_NAME, MONTH_YEAR and CENTER_NAME are
     * only displayed, while DOER_CODE, MONTH_YEAR_ID and CENTER_ID go into request parameters.
     */
    private String DOER_NAME, DOER_CODE, MONTH_YEAR, MONTH_YEAR_ID, CENTER_ID, CENTER_NAME;
    /**
     * Backing list of taskAdapter; it is cleared here before each re-filter and then passed, with
     * the adapter, to DoerUtils.updateReportTasks.
     */
    private ArrayList<TaskModel> taskList;
    private TextView locationNameTextView, monthYearTextView,totalActivities,totalTimeAllocTextView,timeUsedTextView, partnerSpinner;

    /**
     * Task entries received from the caller and sent under the V_SelTaskID name with both report
     * requests.
     */
    private ArrayList<FillComboBean> TASK_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_report);
        // Extras must be read before initViews, because setReportData parses REPORT_DATA and
        // writes DOER_NAME, CENTER_NAME and MONTH_YEAR into the views.
        getReportData();
        // A JSONException from setReportData, such as one from an empty allcatedTask array, skips
        // the rest of initViews and all of setListeners; the report request below is still sent.
        try {
            initViews(); setListeners();
        } catch (JSONException e) { e.printStackTrace(); }
        initDataFilling();
    }

    private void initViews() throws JSONException {
        DoerUtils.initToolbar(this, getString(R.string.recruitment_module),true);
        taskList = new ArrayList<>();
        ArrayList<FillComboBean> partners = new ArrayList<>();
        doerNameTextView = findViewById(R.id.txt_doer_report_induction);
        totalActivities = findViewById(R.id.tv_no_of_act);timeUsedTextView=findViewById(R.id.tv_time_used);totalTimeAllocTextView=findViewById(R.id.tv_time_alloc);
        locationNameTextView = findViewById(R.id.txt_centre_report_induction);
        monthYearTextView = findViewById(R.id.txt_rep_month_induction);
        partnerSpinner = findViewById(R.id.spn_partner_induction);
        setReportData();

        // partners is still a new empty list here, so the dialog starts with no entries; the
        // dialog is later passed to DoerUtils.fillPartnerSpinner when the report response arrives.
        partnerDialog   = new ListViewDialog(this,getResources().getString(R.string.view_for_partner), partners);
        initDialogs(partnerDialog, partnerSpinner);
        tasksRecyclerView = findViewById(R.id.rv_report_tasks);
        // Three callbacks: a plain row tap opens InductionEditTask through listClicked, a
        // recent-activities tap opens InductionRecentActivities, and the add tap picks a screen by
        // task id.
        taskAdapter = new TaskAdapter(this, taskList, new ListClickListener() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel) {
                listClicked(view,position,taskModel);
            }
        }, new RecentListClick() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel, boolean isRecentClicked) {
                // Only the recent-activities tap is acted on; a false flag is ignored.
                if(isRecentClicked){
                    Intent intent=new Intent(RecruitmentReport.this, InductionRecentActivities.class);
                    intent.putExtra("TASKMODEL", taskModel);
                    intent.putExtra("TASK_TYPE", "Recruitment");
                    intent.putExtra("V_SelMonth", MONTH_YEAR_ID);
                    intent.putExtra("CENTER_ID", CENTER_ID);
                    intent.putExtra("V_REP_OPTION",REP_OPTION);
                    // Request code 2 is shared by every child screen, so onActivityResult can
                    // refresh the report after any of them returns RESULT_OK.
                    startActivityForResult(intent, 2);
                }
            }
        },new ListClickListener() {
            @Override
            public void onListClicked(View view, int position, TaskModel taskModel) {
                String taskCode = taskModel.getTaskId();
                Intent intent;
                // Task id "29" opens ValuePacAddActivity; any other non-null id falls through to
                // AMFIActivity.
                switch (taskCode) {
                    case "29":  intent = new Intent(RecruitmentReport.this, ValuePacAddActivity.class); break;
                    default:    intent = new Intent(RecruitmentReport.this, AMFIActivity.class); break;
                }
                intent.putExtra("TASKMODEL", taskModel);
                intent.putExtra("CENTER_ID",CENTER_ID);
                intent.putExtra("REP_OPTION", REP_OPTION);
                startActivityForResult(intent, 2);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        tasksRecyclerView.setLayoutManager(layoutManager);
        tasksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tasksRecyclerView.setAdapter(taskAdapter);
        // Because partners is empty at this point, this branch always runs, and updateTaskReport
        // reads the tasks held in ActivityConstants.REPORT_RES_IND with an empty partner filter
        // before the new response arrives.
        if (partners.size() < 2) {
            taskList.clear();
            updateTaskReport(partners.isEmpty() ? "" : partners.get(0).getCode());
        }
    }

    private void setListeners() {

        // Tapping the right-hand drawable of the doer name closes the screen; taps on other
        // drawables are ignored.
        doerNameTextView.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getReportData() {

        REPORT_DATA = getIntent().getStringExtra("REPORT_DATA");
        DOER_NAME = getIntent().getStringExtra("DOER_NAME");
        DOER_CODE = getIntent().getStringExtra("DOER_CODE");
        MONTH_YEAR = getIntent().getStringExtra("MONTH_YEAR");
        MONTH_YEAR_ID = getIntent().getStringExtra("MONTH_YEAR_ID");
        CENTER_ID = getIntent().getStringExtra("CENTER_ID");
        CENTER_NAME = getIntent().getStringExtra("CENTER_NAME");
        REP_OPTION = getIntent().getStringExtra("REP_OPTION");
       // The task list arrives as a Serializable extra and is cast back to a FillComboBean list.
       TASK_LIST = (ArrayList<FillComboBean>)getIntent().getExtras().getSerializable("TASK_LIST");
    }

    private void setReportData() throws JSONException {
        JSONObject jsonObject = new JSONObject(REPORT_DATA);
        JSONObject data = jsonObject.getJSONObject("data");
        // throws when no task has been allocated
        data.getJSONArray("allcatedTask").getJSONObject(0);
        doerNameTextView.setText(DOER_NAME);
        // Constants.TOTALTIME names the object holding TOTAL_ACT, TOTAL_TIME_USED and
        // TOTAL_TIME_ALLOCATED, and each value is shown as the string returned.
        JSONObject jsonOutput = data.getJSONObject(Constants.TOTALTIME);
        totalActivities.setText(jsonOutput.getString("TOTAL_ACT"));
        timeUsedTextView.setText(jsonOutput.getString("TOTAL_TIME_USED"));
        totalTimeAllocTextView.setText(jsonOutput.getString("TOTAL_TIME_ALLOCATED"));
        locationNameTextView.setText(CENTER_NAME);
        monthYearTextView.setText(MONTH_YEAR);

    }

    private void initDataFilling() {

        // Builds the first report request; its response comes back in processrequest under the id
        // getTypeWiseReport.
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> param = new ArrayList <> ();
        param.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
        param.add(new BasicNameValuePair("V_REP_OPTION", REP_OPTION ));
        param.add(new BasicNameValuePair("V_SelTask", "Recruitment"));
        // TASK_LIST is handed to DoerUtils.makeMultiArray, which adds its entries to param under
        // the V_SelTaskID name.
        DoerUtils.makeMultiArray("V_SelTaskID",param,TASK_LIST);
        param.add(new BasicNameValuePair("V_SelDoer", DOER_CODE));
        param.add(new BasicNameValuePair("V_SelMonth",MONTH_YEAR_ID));
        param.add(new BasicNameValuePair("V_Center", CENTER_ID));
        DoerUtils.initHttpRequest(this,url,true,"getTypeWiseReport",param);
    }

    /**
     * Makes the picker single-select and lets the text view open it through onClick. A pick shows
     * the name followed by the code in brackets, so code P01 named Alpha gives "Alpha (P01)". For
     * the partner field, the pick also re-filters the task list by that code.
     */
    private void initDialogs(ListViewDialog dialog, final TextView textView){
        dialog.isMultiSelect(false);
        textView.setOnClickListener(this);
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean value) {
                textView.setText(value.getName()+" ("+value.getCode()+")");
                if (textView.getId() == R.id.spn_partner_induction) {
                    taskList.clear();
                    updateTaskReport(value.getCode());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back first, then lets the base class handle up navigation and supply the return
        // value.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void  listClicked(View view,int position,TaskModel taskModel){
    // Mode 0 is the private mode. The doer name is saved and both partner fields are cleared, and
    // commit writes synchronously before the edit screen starts.
    SharedPreferences.Editor editor=getSharedPreferences("TASK_PREF", 0).edit();
    editor.putString("DOERNAME", doerNameTextView.getText().toString());
    String partner=partnerSpinner.getText().toString();
    editor.putString("PARTNERNAME", "");editor.putString("PARTNERCODE", "");editor.commit();
    Intent intent=new Intent(this, InductionEditTask.class);
    intent.putExtra("TASKMODEL", taskModel);
    startActivityForResult(intent, 2);
}

    private void updateTaskReport(String filter) {
        try {
            // Re-reads the last stored report response from ActivityConstants.REPORT_RES_IND
            // rather than fetching a new one; a JSONException is only printed.
            DoerUtils.updateReportTasks(ActivityConstants.REPORT_RES_IND, filter, taskList, taskAdapter,
                    tasksRecyclerView, totalActivities, totalTimeAllocTextView, timeUsedTextView,true,this);
        } catch (JSONException e) { e.printStackTrace(); }
    }

    @Override
    public void processFailure(int requestId) {

    }

    @Override
    public void processrequest(String response, String requestId) throws Exception {
        if (requestId.equals("getTypeWiseReport")) {
            // A null response is stored as a single space instead of null.
            ActivityConstants.REPORT_RES_IND = response == null ? " " : response;
            // Refills the partner picker from the new response, then shows tasks for the code that
            // DoerUtils.getSingleSpinnerCode returns for the dialog.
            DoerUtils.fillPartnerSpinner(response,partnerSpinner,partnerDialog,0, totalActivities,totalTimeAllocTextView,timeUsedTextView,this);
            updateTaskReport(DoerUtils.getSingleSpinnerCode(partnerDialog));
        } else if (requestId.equalsIgnoreCase("updateTypeWiseReport")) {
            ActivityConstants.REPORT_RES_IND = response == null ? " " : response;
            // Unlike the first branch, the raw response is passed on here, so a null response
            // reaches updateReportTasks as null.
            DoerUtils.updateReportTasks(response, DoerUtils.getSingleSpinnerCode(partnerDialog),taskList,taskAdapter, tasksRecyclerView, totalActivities,
                    totalTimeAllocTextView,timeUsedTextView, true,this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK triggers a reload; a cancelled child screen leaves
        // the report unchanged.
        if(requestCode==2){
            if(resultCode==Activity.RESULT_OK){
                // Same parameters as initDataFilling in a different order, but tagged
                // updateTypeWiseReport so that processrequest takes the refresh branch.
                String url = Common.BASE_URL + "mobappddsd.fin?";
                ArrayList<NameValuePair> param=new ArrayList<NameValuePair>();
                param.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
                param.add(new BasicNameValuePair("V_SelMonth",MONTH_YEAR_ID));
                param.add(new BasicNameValuePair("V_SelDoer", DOER_CODE));
                param.add(new BasicNameValuePair("V_Center", CENTER_ID));
                param.add(new BasicNameValuePair("V_REP_OPTION", REP_OPTION));
                DoerUtils.makeMultiArray("V_SelTaskID",param,TASK_LIST);
                param.add(new BasicNameValuePair("V_SelTask", "Recruitment"));
               DoerUtils.initHttpRequest(this,url,true,"updateTypeWiseReport",param);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the partner field is registered with this listener, through initDialogs.
        if (view.getId() == R.id.spn_partner_induction) {
            partnerDialog.show();
        }
    }
}
