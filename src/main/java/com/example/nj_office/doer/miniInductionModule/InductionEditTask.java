/*
 * Lets the doer change a task's status and remark and saves them to the server. onCreate stores
 * the activity as context, checks permissions and allows file-scheme cookies, then builds the
 * views, fills them from the TaskModel passed in the intent and wires the save button. Status
 * choices come from the task model's own status list, copied into the list backing a single-select
 * dialog whose pick is shown on a text label. Save posts the status name and remark under the
 * "saveRemarkResponse" tag, and an accepted response returns RESULT_OK and closes the screen.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InductionEditTask extends BaseActivity implements View.OnClickListener {

    private EditText curResEdt;
    private EditText remarkEdt;
    private TextView doerName;
    private TextView partnerName;
    private TextView partnerCode;
    private TextView activityNoTv;
    private TextView totalTimeTv;
    private TextView totalTimeUsedTv;
    private Button saveBtn;
    private BaseActivity context;
    private TextView statusSpinner;
    private ListViewDialog statusDialog;
    private TaskModel taskModel;
    private ArrayList<FillComboBean> statusList;
    private String commonUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_edit_task);
        // context must be set before initViews, because the status dialog is constructed with it.
        context = this;
        Utils.checkPermissions(this);
        CookieManager.setAcceptFileSchemeCookies(true);
        initViews();
        initDataFilling();
        setClickListeners();
    }

    private void initViews() throws NullPointerException {
        // The task name becomes the toolbar title, so a missing extra fails here at once.
        taskModel = (TaskModel) getIntent().getSerializableExtra("TASKMODEL");
        String title = taskModel.getTaskName();
        DoerUtils.initToolbar(this, title, true);
        statusList = new ArrayList<FillComboBean>();
        statusSpinner = (TextView) findViewById(R.id.spn_status_induction);
        // The dialog holds statusList itself; initDataFilling fills that same list rather than
        // replacing it.
        statusDialog = new ListViewDialog(context, "STATUS", statusList);
        initDialogs(statusDialog, statusSpinner, statusList);


        doerName = (TextView) findViewById(R.id.tv_inductask_doer);
        partnerName = (TextView) findViewById(R.id.tv_inductask_partner);
        partnerCode = (TextView) findViewById(R.id.tv_inductask_partcode);
        totalTimeTv = (TextView) findViewById(R.id.txt_tot_time);
        activityNoTv = (TextView) findViewById(R.id.txt_act_no);
        totalTimeUsedTv = (TextView) findViewById(R.id.txt_tot_time_used);
        curResEdt = (EditText) findViewById(R.id.txt_curr_resp);
        remarkEdt = (EditText) findViewById(R.id.remark_edit_task_induction);
        saveBtn = (Button) findViewById(R.id.induction_save_btn);
    }

    /**
     * Makes the dialog single-select and routes taps on the label to onClick, which opens the
     * dialog; a pick only updates the label text, while the saved value is read back from the
     * dialog.
     */
    private void initDialogs(final ListViewDialog multiSelDialog, final TextView spinner, final ArrayList<FillComboBean> list) {
        multiSelDialog.isMultiSelect(false);
        spinner.setOnClickListener(this);
        multiSelDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                spinner.setText(fillComboBean.getName());
                spinner.getId();
            }
        });
    }

    private void initDataFilling() {

        // Items are copied one by one into the dialog's list. With a non-empty list the first
        // entry is preselected and shown, so a save with no pick sends that first status; with an
        // empty list the label keeps its layout text.
        ArrayList<FillComboBean> statusList1 = taskModel.getStatusList();
        DoerUtils.doerLog("TASKLIST", statusList1 + "");
        int length = statusList1.size();
        for (int i = 0; i < length; i++) {
            statusList.add(statusList1.get(i));
        }

        if (length != 0){
            statusDialog.setSelectedItemPosition(statusList1.get(0));
            statusSpinner.setText(statusList1.get(0).getName());
            statusDialog.notifyDataSetChanged(statusList1);
        }

        // Any value other than "enable", ignoring case, locks the control, for example "disable"
        // or "NO".
        if (taskModel.getIsStatusEnable().equalsIgnoreCase("enable")){
            statusSpinner.setEnabled(true);
        }else {
            statusSpinner.setEnabled(false);
        }

        if (taskModel.getIsRemarkEnable().equalsIgnoreCase("enable")){
            remarkEdt.setEnabled(true);
        }else {
            remarkEdt.setEnabled(false);
        }
        // The doer name comes from a shared constant, not from the task model.
        doerName.setText(ActivityConstants.DOER_NAME);
        partnerName.setText(taskModel.getPartnerModel().getName());
        partnerCode.setText(taskModel.getPartnerModel().getCode());

        // The model is read again from the intent, this time under the key held in the task_model
        // string resource; this object supplies the remaining fields and is the one the save
        // handler reads later.
        taskModel = (TaskModel) getIntent().getSerializableExtra(getResources().getString(R.string.task_model));
        totalTimeTv.setText(taskModel.getTimeAlloc());
        activityNoTv.setText(taskModel.getActivity());
        totalTimeUsedTv.setText(taskModel.getTimeUsed());
        curResEdt.setText(taskModel.getStatus());
        remarkEdt.setText(taskModel.getRemarks());

    }

    private void setClickListeners() {
        commonUrl = Common.BASE_URL;
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Saving is blocked only when the flag is exactly "NO"; the check is
                // case-sensitive, so "no" or any other value lets the save go ahead.
                if (!taskModel.getChangeResponseAllow().equals("NO")){
                    String remark = remarkEdt.getText().toString().trim();
                    DoerUtils.doerLog("SAVEBTN", remark.length() + remark);
                    if (remark.length() == 0) {
                        remark = "";
                    }
                    DoerUtils.doerLog("SAVEBTN2", remark.length() + remark);
                    // The limit comes from the remarks_limit integer resource and is compared with
                    // the trimmed length, so a remark exactly at the limit is accepted and one
                    // character longer shows the validation toast without sending.
                    if (remark.length() > getResources().getInteger(R.integer.remarks_limit)) {
                        DoerUtils.toastMessage(context, getString(R.string.remarks_validate));
                    } else {
                        String url = Common.BASE_URL + "mobappddsd.fin?";
                        ArrayList<NameValuePair> paramList = new ArrayList<>();
                        paramList.add(new BasicNameValuePair("cmdAction",
                                "saveRemarkResponse"));

                        paramList.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
                        paramList.add(new BasicNameValuePair("BROKER_ACT_ID", taskModel.getBrokerActId()));
                        paramList.add(new BasicNameValuePair("RAW_DOER", ActivityConstants.MECODE));
                        // The status is sent by its display name from the dialog, not by a code.
                        paramList.add(new BasicNameValuePair("STATUS", DoerUtils.getSingleSpinnerName(statusDialog)));
                        paramList.add(new BasicNameValuePair("REMARKS", remark));
                        DoerUtils.doerLog("SAVELIST", paramList + "");
                        DoerUtils.initHttpRequest(InductionEditTask.this, url, true, "saveRemarkResponse", paramList);

                    }
                }else {
                    DoerUtils.toastMessage(context, getString(R.string.change_res_validate));
                }
            }
        });
    }

    /**
     * Both known tags are checked independently: a getAllComobs response refills the status
     * choices from its "BITaskStatus" data, and a saveRemarkResponse closes the screen with
     * RESULT_OK only when DoerUtils.checkResponse accepts it.
     */
    @Override
    public void processrequest(String responseData, String message) throws Exception {
        DoerUtils.doerLog("SAVEREM", responseData + message);
        if (message.equals("getAllComobs")) {
            DoerUtils.fillSpinner(statusSpinner, statusList, responseData,"BITaskStatus", "ID", "VALUES", statusDialog, 0, this);

        }
        if (message.equals("saveRemarkResponse")) {
            if (DoerUtils.checkResponse(InductionEditTask.this, responseData)) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void processFailure(int failType) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Hides the keyboard from the focused view, if there is one, whenever the screen loses the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only the status label is registered with this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spn_status_induction:
                statusDialog.show();
                break;
        }
    }
}
