/*
 * Builds a report-filter screen with four pick lists: month-year, centre, doer and task. Each list
 * is a TextView that opens a single-choice ListViewDialog over its own list. On creation it sends
 * requests tagged "getAllComobs" and "getAllTask", and processrequest fills the lists by matching
 * each reply's tag. Picking a centre, or receiving exactly one centre, sends "getDoer", which
 * refills the doer list. The report button sends "getTypeWiseReport" with the chosen codes and
 * copies the selections into ActivityConstants. If DoerUtils.checkDataResponse accepts the reply,
 * the reply is stored and InductionReport is opened.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MiniInductionActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * These TextViews stand in for spinners: each shows the chosen item's name and opens its
     * dialog when tapped.
     */
    private TextView monthYearSpinner, centerSpinner, doerSpinner, taskSpinner;
    private Button getReportBtn;
    private String commonUrl;

    /**
     * Each list is handed to its dialog in initViews, and processrequest fills it from the reply
     * with the matching tag; taskList and doerList are cleared before each refill.
     */
    private ArrayList<FillComboBean> monthYearList, centerList, doerList, taskList;

    private ListViewDialog monthDialog, centerDialog, doerDialog, taskDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_induction);
        // Order matters: initViews creates the views, lists and dialogs that setClickListners and
        // initDataFilling use, and the replies to the requests sent there write into those same
        // lists and dialogs.
        initViews();
        setClickListners();
        initDataFilling();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        DoerUtils.initToolbar(MiniInductionActivity.this, getString(R.string.mini_induction), true);
        getReportBtn = findViewById(R.id.btn_getreport_induction);

        // The lists are created before the dialogs so that each dialog is built over a non-null
        // list.
        monthYearList = new ArrayList();
        centerList = new ArrayList();
        doerList = new ArrayList();
        taskList = new ArrayList();
        monthYearSpinner = findViewById(R.id.spn_monthyear_all_induction);
        centerSpinner = findViewById(R.id.spn_centre_all_induction);
        doerSpinner = findViewById(R.id.spn_doer_all_induction);
        taskSpinner = findViewById(R.id.spn_task_all_induction);
        monthDialog = new ListViewDialog(this, getString(R.string.month_year), monthYearList);
        // initDialogs also sets this activity as the click listener of each spinner, so taps on
        // all four spinners reach onClick.
        initDialogs(monthDialog, monthYearSpinner, monthYearList);
        centerDialog = new ListViewDialog(this, getString(R.string.centre), centerList);
        initDialogs(centerDialog, centerSpinner, centerList);
        doerDialog = new ListViewDialog(this, getString(R.string.doer), doerList);
        initDialogs(doerDialog, doerSpinner, doerList);
        taskDialog = new ListViewDialog(this, getString(R.string.task), taskList);
        initDialogs(taskDialog, taskSpinner, taskList);

        getReportBtn = findViewById(R.id.btn_getreport_induction);

    }

    private void setClickListners() {
        // doerSpinner already got this listener in initDialogs, so this call sets the same
        // listener again.
        getReportBtn.setOnClickListener(this);
        doerSpinner.setOnClickListener(this);
    }

    private void initDataFilling() {
        commonUrl = Common.BASE_URL;
        // Both requests go to the same endpoint; processrequest tells their replies apart by
        // comparing requestid with the tag given as the fourth argument.
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getAllComobs"));
        DoerUtils.doerLog("getAllCombo", url + "cmdAction" + "getAllComobs");
        DoerUtils.initHttpRequest(MiniInductionActivity.this, url, true, "getAllComobs", nameValuePairs);
        String url1 = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
        nameValuePairs1.add(new BasicNameValuePair("methodName", "getTask"));
        // The task list is fixed to the MiniInduction task type, the same value getReport sends as
        // V_SelTask.
        nameValuePairs1.add(new BasicNameValuePair("V_SelTask", "MiniInduction"));
        DoerUtils.initHttpRequest(MiniInductionActivity.this, url1, true, "getAllTask", nameValuePairs1);
    }

    /**
     * Wires one pick list for single selection, opening on tap and writing the chosen item's name
     * into the spinner; the spinner's view id decides extra behaviour, so only the centre spinner
     * triggers a doer reload.
     */
    private void initDialogs(ListViewDialog dialog, final TextView spinner, final ArrayList<FillComboBean> list) {
        dialog.isMultiSelect(false);
        spinner.setOnClickListener(this);
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                spinner.setText(item.getName());
                // choosing a centre reloads the doers of that centre
                if (spinner.getId() == R.id.spn_centre_all_induction) {
                    String url = Common.BASE_URL + "mobappddsd.fin?";
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("methodName", "getDoer"));
                    // The server receives the centre's code, not its shown name; for example,
                    // picking a centre whose code is 12 sends V_SessionCenter=12.
                    nameValuePairs.add(new BasicNameValuePair("V_SessionCenter", item.getCode()));
                    DoerUtils.initHttpRequest(MiniInductionActivity.this, url, true, "getDoer", nameValuePairs);
                }
            }
        });
    }

    @Override
    public void processrequest(String response, String requestid) throws Exception {
        DoerUtils.doerLog("REQUESTFOR", requestid + "--->" + response);

        if (requestid.equals("getAllTask")) {
            taskList.clear();
            DoerUtils.fillSpinnerSync(taskSpinner, taskList, response, "TASK_ID", "DESCRIPTION", taskDialog, 0, false, this);
        }
        if (requestid.equals("getTypeWiseReport")) {
            // The shown names are saved under "report_data" before the reply is checked, so they
            // are written even when no record is found.
            SharedPreferences.Editor editor = getSharedPreferences("report_data", MODE_PRIVATE).edit();
            editor.putString("CENTER_NAME", centerSpinner.getText().toString());
            editor.putString("TASK_NAME", taskSpinner.getText().toString());
            editor.putString("MONTH_NAME", monthYearSpinner.getText().toString());
            editor.apply();
            if (DoerUtils.checkDataResponse(MiniInductionActivity.this, response)) {
                // A null reply is stored as a single space rather than null.
                ActivityConstants.REPORT_RES_IND = (response == null) ? " " : response;
                startActivity(new Intent(MiniInductionActivity.this, InductionReport.class));
            } else {
                DoerUtils.toastMessage(this, "No Record Found!");
            }
        }

        if (requestid.equals("getAllComobs")) {
            DoerUtils.fillSpinner(centerSpinner, centerList, response, "CenterForSession", "LOC_ID", "LOC_NAME", centerDialog, 0, this);
            // With exactly one centre no choice is needed, so that centre's doers are requested at
            // once; with two or more, doers load only after the user picks a centre.
            if (centerList.size() == 1) {
                String url = Common.BASE_URL + "mobappddsd.fin?";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("methodName", "getDoer"));
                nameValuePairs.add(new BasicNameValuePair("V_SessionCenter", centerList.get(0).getCode()));
                DoerUtils.initHttpRequest(MiniInductionActivity.this, url, true, "getDoer", nameValuePairs);
            }
            // Month-year options come from the same reply as the centres, read under the MonthYear
            // key with ID and VALUES fields.
            DoerUtils.fillSpinner(monthYearSpinner, monthYearList, response, "MonthYear", "ID", "VALUES", monthDialog, 1, this);
        } else if (requestid.equals("getDoer")) {
            DoerUtils.doerLog("DOERREQUEST", "DOER-->" + response);
            doerList.clear();
            // Clearing the text removes the doer shown for the previous centre before the new list
            // is filled.
            doerSpinner.setText("");
            DoerUtils.fillSpinnerSync(doerSpinner, doerList, response, "MECODE", "MENAME", doerDialog, 0, false, this);
            DoerUtils.doerLog("ACTIVITYCONSTANTS",""+doerDialog.getMyItems().get(0).getName());

        }
    }

    @Override
    public void processFailure(int reqId) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow is handled as a back press before the default up handling runs.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        // Only views registered in initDialogs and setClickListners reach this method: each
        // spinner opens its own dialog and the button sends the report request.
        switch (v.getId()) {
            case R.id.btn_getreport_induction:
                getReport();
                break;
            case R.id.spn_centre_all_induction:
                centerDialog.show();
                break;
            case R.id.spn_doer_all_induction:
                doerDialog.show();
                break;
            case R.id.spn_monthyear_all_induction:
                monthDialog.show();
                break;
            case R.id.spn_task_all_induction:
                taskDialog.show();
                break;
        }
    }

    /**
     * Builds the report request from the codes picked in the month, doer and centre dialogs, then
     * copies names and codes into ActivityConstants in the same call, so those values are set
     * before processrequest can open InductionReport from the reply.
     */
    private void getReport() {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", DoerUtils.getSingleSpinnerCode(monthDialog)));
        nameValuePairs.add(new BasicNameValuePair("V_SelDoer", DoerUtils.getSingleSpinnerCode(doerDialog)));
        nameValuePairs.add(new BasicNameValuePair("V_Center", DoerUtils.getSingleSpinnerCode(centerDialog)));
        // CENTRE_ID holds the same code that is sent as V_Center.
        ActivityConstants.CENTRE_ID = DoerUtils.getSingleSpinnerCode(centerDialog);
        // The task filter sent is always MiniInduction, whatever is picked in the task dialog;
        // that dialog's name and code are only stored in the V_PARAMETER fields below.
        nameValuePairs.add(new BasicNameValuePair("V_SelTask", "MiniInduction"));
        DoerUtils.initHttpRequest(MiniInductionActivity.this, url, true, "getTypeWiseReport", nameValuePairs);
        ActivityConstants.SelMonth = DoerUtils.getSingleSpinnerName(monthDialog);
        ActivityConstants.SelMonth_ID = DoerUtils.getSingleSpinnerCode(monthDialog);

        ActivityConstants.V_PARAMETER = DoerUtils.getSingleSpinnerName(taskDialog);
        ActivityConstants.V_PARAMETER_ID = DoerUtils.getSingleSpinnerCode(taskDialog);

        ActivityConstants.DOER_NAME = DoerUtils.getSingleSpinnerName(doerDialog);
        ActivityConstants.MECODE = DoerUtils.getSingleSpinnerCode(doerDialog);

        // The report variant is marked "Simple" and the task as MiniInduction, alongside the
        // stored selections.
        ActivityConstants.REPORT_OPTIONS = "Simple";

        ActivityConstants.V_SELTASK = "MiniInduction";

    }
}
