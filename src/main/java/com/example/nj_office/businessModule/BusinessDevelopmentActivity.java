/*
 * Drives a report-filter screen where the user picks centre, month, doer, partner and tasks, then
 * asks the server for a type-wise report. onCreate fires two requests (all combos and the task
 * list), and every server reply comes back through processrequest, keyed by the tag string given
 * to DoerUtils.initHttpRequest. Picking a centre requests its doers and picking a doer requests
 * its partners; when a reply holds exactly one centre or one doer, the next request is sent
 * without waiting for the user. The report button sends the chosen codes, copies the selections
 * into static ActivityConstants fields, and a reply that passes checkDataResponse opens
 * BusinessReport.
 */
package com.example.nj_office.businessModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements View.OnClickListener so that one onClick handles every spinner TextView and the
 * report button, switching on the view id.
 */
public class BusinessDevelopmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Plain TextViews act as spinners: a click opens the matching ListViewDialog, and the chosen
     * name is written back as the text.
     */
    private TextView monthYearSpinner, centerSpinner, doerSpinner, partnerSpinner, taskSpinner;
    /**
     * The selection lives in these dialogs; request parameters are read back from them through
     * DoerUtils.getSingleSpinnerCode and getSingleSpinnerName.
     */
    private ListViewDialog centerDialog, doerDialog, monthDialog, partnerDialog, taskDialog;
    private Button getReportBtn;
    /**
     * The same list objects are passed to the ListViewDialog constructors in initViews and later
     * cleared and refilled in processrequest.
     */
    private ArrayList<FillComboBean> doerList,monthYearList,centerList,partnerList,taskList;
    /**
     * Assigned in initDataFilling, but every method that builds a request declares a local
     * commonUrl that shadows this field.
     */
    private String commonUrl;
    private RadioGroup radioGroup;
    private RadioButton simpleRadioBtn,associatedRadioBtn;
    /**
     * Holds this activity as a BaseActivity so the anonymous dialog listeners can hand it to
     * DoerUtils.
     */
    private BaseActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_development);

       context=this;
        Utils.checkPermissions(this);
        //allow cookies for file scheme URLs
        CookieManager.setAcceptFileSchemeCookies(true);
        // Order matters: initViews creates the lists and dialogs that the replies to
        // initDataFilling's requests fill, and initRadioGroup must run before getRepOpt reads
        // radioGroup.
        initViews();
        setListeners();
        initRadioGroup();
        initDataFilling();
    }

    private void setListeners() {
        getReportBtn.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initViews() {
        DoerUtils.initToolbar(this,"Business Development", true);

        monthYearList = new ArrayList<>();
        centerList = new ArrayList<>();
        doerList = new ArrayList<>();
        partnerList = new ArrayList<>();
        taskList = new ArrayList<>();

        monthYearSpinner = (TextView)findViewById(R.id.spn_monthyear_all);
        centerSpinner = (TextView)findViewById(R.id.spn_centre_all);
        doerSpinner = (TextView)findViewById(R.id.spn_doer_all);
        partnerSpinner = (TextView) findViewById(R.id.spn_partner_all);
        taskSpinner = (TextView) findViewById(R.id.spn_task_all);

        //Month year list
        monthDialog = new ListViewDialog(this, getString(R.string.month_year), monthYearList);
        // Month, centre, doer and partner allow a single choice; only the task dialog is
        // multi-select.
        initDialogs(monthDialog, monthYearSpinner, false);

        //Center List
        centerDialog = new ListViewDialog(this, getString(R.string.centre), centerList);
        initDialogs(centerDialog, centerSpinner, false);
        //Doer list
        doerDialog = new ListViewDialog(this, getString(R.string.doer), doerList);
        initDialogs(doerDialog, doerSpinner, false);
        //Partner List
        partnerDialog = new ListViewDialog(this,getString(R.string.partner), partnerList);
        initDialogs(partnerDialog, partnerSpinner, false);
        //Task list
        taskDialog = new ListViewDialog(this,getString(R.string.task),taskList);
        initDialogs(taskDialog, taskSpinner, true);

        getReportBtn = (Button)findViewById(R.id.btn_getreport);
    }

    /**
     * Registers this activity as the spinner's click listener and attaches both selection
     * listeners; each listener switches on the spinner id, so only the centre, doer and task
     * spinners react to a selection.
     */
    private void initDialogs(ListViewDialog dialog, final TextView spinner, boolean isMultiSelect) {
        dialog.isMultiSelect(isMultiSelect);
        spinner.setOnClickListener(this);

        final String commonUrl = Common.BASE_URL + "mobappddsd.fin?";
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                spinner.setText(item.getName());

                switch (spinner.getId()) {
                    // A new centre requests its doers; the "getDoer" branch of processrequest then
                    // clears both the doer and the partner selections.
                    case R.id.spn_centre_all: {
                        ArrayList<NameValuePair> reg_list = new ArrayList<>();
                        reg_list.add(new BasicNameValuePair("methodName", "getDoer"));
                        reg_list.add(new BasicNameValuePair("V_SessionCenter", item.getCode()));
                        DoerUtils.initHttpRequest(context, commonUrl, true, "getDoer", reg_list);

                        break;
                    }
                    // Partners depend on three filters, so the centre and month codes are read
                    // from their dialogs and sent with the chosen doer's code.
                    case R.id.spn_doer_all: {
                        final ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                        nameValuePairs.add(new BasicNameValuePair("methodName", "getPartner"));

                        nameValuePairs.add(new BasicNameValuePair("V_SessionCenter",
                                            DoerUtils.getSingleSpinnerCode(centerDialog)));
                        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", DoerUtils.getSingleSpinnerCode(monthDialog)));
                        nameValuePairs.add(new BasicNameValuePair("V_SelDoer", item.getCode()));
                        DoerUtils.doerLog("PARTNl", item.getName() + doerDialog.getMyItemsSize());
                        DoerUtils.doerLog("PARTNl", "" + nameValuePairs);

                        DoerUtils.initHttpRequest(context, commonUrl, true, "getPartner", nameValuePairs);

                        break;
                    }
                }
            }
        });

        dialog.setOnItemsSelectListener(new ListViewDialog.OnItemsSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<FillComboBean> items) {
                switch (spinner.getId()) {
                    case R.id.spn_task_all: {
                        // Names are joined with ", ", for example tasks A and B give "A, B, ",
                        // which the substring below trims to "A, B".
                        StringBuilder select = new StringBuilder();
                        for (FillComboBean item : items) {
                            select.append(item.getName());
                            select.append(", ");
                        }
                        // An empty selection is shown as every task name, matching the
                        // all-selected state set after the task list loads.
                        if (select.length() == 0) {
                            int size = taskList.size();
                            for (int i = 0; i < size; i++) {
                                select.append(taskList.get(i).getName());
                                select.append(", ");
                            }
                        }
                        // Drops the trailing ", " left by the last append.
                        spinner.setText(select.substring(0, select.length() - 2));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Sends the two start-up requests; their tags "getAllComobs" and "getAllTask" must match the
     * strings compared in processrequest exactly.
     */
    private void initDataFilling() {
        commonUrl = Common.BASE_URL;
        String url = Common.BASE_URL + "mobappddsd.fin?";
        final ArrayList<NameValuePair> comboParams = new ArrayList<>();
        // The combos request uses a cmdAction parameter, unlike the others, which use methodName.
        comboParams.add(new BasicNameValuePair("cmdAction", "getAllComobs"));
        DoerUtils.doerLog("getAllCombo",url + "cmdAction" + "getAllComobs");
        DoerUtils.initHttpRequest(this, url, true, "getAllComobs", comboParams);

        //-------------------TASK LISTING-------------------------
        String urlTask = Common.BASE_URL + "mobappddsd.fin?";
        final ArrayList<NameValuePair> taskParams= new ArrayList<>();
        taskParams.add(new BasicNameValuePair("methodName", "getTask"));
        // The task type is fixed to "Development", the same value getReport sends as V_SelTask.
        taskParams.add(new BasicNameValuePair("V_SelTask", "Development"));
        DoerUtils.initHttpRequest(this, urlTask, true, "getAllTask", taskParams);
    }

   private void initRadioGroup(){
       radioGroup = (RadioGroup)findViewById(R.id.rgroup_report_options);
       simpleRadioBtn = (RadioButton)findViewById(R.id.radio_simple);
       associatedRadioBtn = (RadioButton)findViewById(R.id.radio_associated);
       // With associated disabled and simple checked, the user cannot choose associated from this
       // screen, so getRepOpt returns "Simple" unless the check is changed in code.
       associatedRadioBtn.setEnabled(false);
       simpleRadioBtn.setChecked(true);

       // setButtonTintList exists only from API 21, so older devices keep the default radio
       // colours.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           // A state list matches the first row that fits: unchecked buttons draw black and
           // checked ones white.
           ColorStateList colorStateList = new ColorStateList(
                   new int[][]{
                           new int[]{-android.R.attr.state_checked}, // unchecked
                           new int[]{android.R.attr.state_checked}  // checked
                   },
                   new int[]{
                           getResources().getColor(R.color.colorBlack),
                           getResources().getColor(R.color.colorWhite)
                   }
           );
           simpleRadioBtn.setButtonTintList(colorStateList);// set the color tint list
           associatedRadioBtn.setButtonTintList(colorStateList);
       }
       simpleRadioBtn.invalidate(); //will get the colorStateList Refreshed
    }
//--------------------Overriden Methods-----------------------------------
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processrequest(String response, String requestFor) throws Exception {
        DoerUtils.doerLog("REQUESTFOR",  requestFor + "--->" + response);

        if (requestFor.equals("getAllTask")){
            taskList.clear();
            DoerUtils.fillSpinnerSelAll(taskList, response, "TASK_ID", "DESCRIPTION",
                    taskDialog, context);
            // Starts with every task selected, so a report sent without opening the task dialog
            // covers all tasks.
            DoerUtils.setAllTaskSelected(taskSpinner, taskList);
        }

        if (requestFor.equals("getAllComobs")) {
            centerList.clear();
            DoerUtils.fillSpinner(centerSpinner, centerList, response, "CenterForSession", "LOC_ID", "LOC_NAME", centerDialog,0, context);
            DoerUtils.fillSpinner(monthYearSpinner, monthYearList, response, "MonthYear", "ID", "VALUES", monthDialog, 1, context);
            // With a single centre the user has no choice to make, so doers are requested at once,
            // just as the centre selection listener would.
            if (centerList.size() == 1){
                String commonUrl = Common.BASE_URL + "mobappddsd.fin?";
                ArrayList<NameValuePair> reg_list = new ArrayList<>();
                reg_list.add(new BasicNameValuePair("methodName", "getDoer"));
                reg_list.add(new BasicNameValuePair("V_SessionCenter", centerList.get(0).getCode()));
                DoerUtils.initHttpRequest(this, commonUrl, true, "getDoer", reg_list);
            }
        } else if (requestFor.equals("getDoer")) {
            DoerUtils.doerLog("GET_DOER", "DOER-->" + response);
            // Partners belong to a doer, so any reply with a new doer list also wipes the partner
            // list and text.
            partnerList.clear();
            partnerSpinner.setText("");
            doerList.clear();
            doerSpinner.setText("");
            DoerUtils.fillSpinnerSync(doerSpinner, doerList, response, "MECODE", "MENAME", doerDialog,0, false, context);
            // A single doer triggers the partner request on its own, with the same parameters as
            // the doer selection listener.
            if (doerList.size() == 1) {
                String commonUrl = Common.BASE_URL + "mobappddsd.fin?";
                ArrayList<NameValuePair> reg_list = new ArrayList<>();
                reg_list.add(new BasicNameValuePair("methodName", "getPartner"));
                reg_list.add(new BasicNameValuePair("V_SessionCenter",
                        DoerUtils.getSingleSpinnerCode(centerDialog)));
                reg_list.add(new BasicNameValuePair("V_SelMonth", DoerUtils.getSingleSpinnerCode(monthDialog)));
                reg_list.add(new BasicNameValuePair("V_SelDoer", doerList.get(0).getCode()));
                DoerUtils.initHttpRequest(context, commonUrl, true, "getPartner", reg_list);
            }
        } else if (requestFor.equals("getPartner")) {
            DoerUtils.doerLog("GET_PARTNER",partnerList + "DOER" +doerDialog.getMyItems().get(0).getName());
            partnerList.clear();
            DoerUtils.doerLog("DOERREQUEST1",partnerList + "DOER" + response);
            partnerSpinner.setText("");
            DoerUtils.fillSpinnerSync(partnerSpinner, partnerList, response, "GRPCODE", "NAME",
                    partnerDialog, 0, false, context);
        }
       //------------------REPORT REQUEST-----------------------------
        if (requestFor.equals("getTypeWiseReport")) {
            DoerUtils.doerLog("REQREP", response);
            // The displayed names are saved under the REPORT_BUSINESS preferences before the reply
            // is checked, so they are stored even when no record is found.
            SharedPreferences sharedPreferences=getSharedPreferences(getString(R.string.REPORT_BUSINESS),MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putString(getString(R.string.CENTER_NAME),centerSpinner.getText().toString());
            editor.putString(getString(R.string.TASK_NAME),taskSpinner.getText().toString());
            editor.putString(getString(R.string.MONTH_NAME),monthYearSpinner.getText().toString());
            editor.putString(getString(R.string.PARTNER_NAME),partnerSpinner.getText().toString());
            editor.apply();
            if(DoerUtils.checkDataResponse(context, response)){
                // The raw reply is handed to BusinessReport through a static field; a null reply
                // is stored as a single space.
                ActivityConstants.REPORT_RES_IND = (response == null) ? " " : response;
                startActivity(new Intent(context, BusinessReport.class));
            } else {
                DoerUtils.toastMessage(context, "No Record Found!");
            }
        }
    }


    @Override
    public void processFailure(int reqType) {
        // Failures are only logged with the request type; the user sees nothing.
        Log.e("ERROR", String.valueOf(reqType));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spn_task_all:
                taskDialog.show();
                break;
            case R.id.spn_doer_all:
               doerDialog.show();
               break;
            case R.id.spn_monthyear_all:
                monthDialog.show();
                break;
            case R.id.spn_centre_all:
                centerDialog.show();
                break;
            case R.id.spn_partner_all:
                partnerDialog.show();
                break;
            case R.id.btn_getreport:
                getReport();
                break;
        }
    }
    /**
     * Builds and sends the report request, then fills the ActivityConstants fields; BusinessReport
     * is only started later, from the "getTypeWiseReport" branch of processrequest.
     */
    private void getReport(){
        final String commonUrl = Common.BASE_URL + "mobappddsd.fin?";

         //******************REPORT REQUEST*******************
        ArrayList<NameValuePair> reg_list1 = new ArrayList<>();
        reg_list1.add(new BasicNameValuePair("methodName","getTypeWiseReport"));
        reg_list1.add(new BasicNameValuePair("V_Partner", DoerUtils.getSingleSpinnerCode(partnerDialog)));
        reg_list1.add(new BasicNameValuePair("V_SelMonth", DoerUtils.getSingleSpinnerCode(monthDialog)));
        reg_list1.add(new BasicNameValuePair("V_SelTask", "Development"));
        reg_list1.add(new BasicNameValuePair("V_REP_OPTION",getRepOpt()));
        // Adds the items from the task dialog to the request under the name V_SelTaskID.
        DoerUtils.makeMultiArray("V_SelTaskID", reg_list1, taskDialog.getMyItems());
        reg_list1.add(new BasicNameValuePair("V_SelDoer", DoerUtils.getSingleSpinnerCode(doerDialog)));
        reg_list1.add(new BasicNameValuePair("V_Center", DoerUtils.getSingleSpinnerCode(centerDialog)));
        DoerUtils.doerLog("GETTYPOBUS",reg_list1 + "");
        DoerUtils.initHttpRequest(context, commonUrl, true, "getTypeWiseReport", reg_list1);


        //******************REPORT REQUEST*******************
        ActivityConstants.SelMonth = DoerUtils.getSingleSpinnerName(monthDialog);
        ActivityConstants.SelMonth_ID = DoerUtils.getSingleSpinnerCode(monthDialog);
        ActivityConstants.V_PARAMETER = DoerUtils.getSingleSpinnerName(taskDialog);
        ActivityConstants.DOER_NAME = DoerUtils.getSingleSpinnerName(doerDialog);
        ActivityConstants.MECODE = DoerUtils.getSingleSpinnerCode(doerDialog);
        ActivityConstants.CENTRE_ID = DoerUtils.getSingleSpinnerCode(centerDialog);
        ActivityConstants.PARTNER_ID = DoerUtils.getSingleSpinnerCode(partnerDialog);
        ActivityConstants.PARTNER_NAME = DoerUtils.getSingleSpinnerName(partnerDialog);
        ActivityConstants.REPORT_OPTIONS=getRepOpt();
        ActivityConstants.V_SELTASK="Development";
        ActivityConstants.setTaskArrayList(taskDialog.getMyItems());
    }
  public  String getRepOpt(){

       // getCheckedRadioButtonId returns -1 when nothing is checked, which also falls through to
       // "Simple"; only the associated button yields "associated".
       int radioId=radioGroup.getCheckedRadioButtonId();
       if(radioId==R.id.radio_associated){
           return "associated";
       }else{
           return "Simple";
       }
  }
    }
