/*
 * Records one SIP renewal activity against a task, either as a new entry (taskFlag 0) or as an
 * edit of an earlier one (taskFlag 1, data from historicalModel). On creation it reads the intent
 * extras, builds the views and the pick-list dialogs, and sends server requests for the task's
 * activities and its SIP closed/terminated report; each reply comes back to processrequest under
 * the method name it was sent with. Tapping a report row opens either an edit dialog, whose
 * validated answers go into the static saveMap keyed by acode, or a dialog listing closed details
 * fetched for that row. The save button sends the activity fields together with saveMap turned
 * into JSON.
 */
package com.example.nj_office.businessModule;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.SipClosedDetailAdapter;
import com.example.nj_office.adapter.SipRenewalAdapter;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.RenewalClickListener;
import com.example.nj_office.utils.SipClosedDetailModel;
import com.example.nj_office.utils.SipRenewalModel;
import com.example.nj_office.utils.TaskModel;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SipRenewalAddActivities extends BaseActivity implements View.OnClickListener {
    private TextView partnerNameTv, partnerCodeTv, taskNameTv, timeUsedTv;
    private EditText execDateEdt, commentEdt, amountEdt;
    private TextView activitySpn, respSpn, reasonSpn;
    private TextView durationEdt;
    private Button saveBtn, saveBtnDialog, responseBtn;
    private TaskModel taskModel;
    private HistoricalModel historicalModel;


    private SipClosedDetailAdapter closedDetailAdapter;
    private ArrayList<SipRenewalModel> renewalList;
    private ArrayList<SipClosedDetailModel> productList;
    private SipRenewalAdapter renewalAdapter;
    private ArrayList<HashMap<String, String>> newList;
    private RecyclerView recyclerView;
    private AlertDialog alertDialog;
    private View dialogView;
    private CardView cardview;
    private ArrayList<FillComboBean> activityList, responseList, reasonList;
    private ListViewDialog activityDialog, responseDialog, reasonDialog;
    private BaseActivity context;
    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener date;
    private ListView lview;
    private Dialog closedDialog;
    private String commonUrl;
    /**
     * Read from the TASK_FLAG extra, 0 when absent; 1 selects the edit path (edit title, hidden
     * card, fixed activity), 0 the add path with a chosen activity and a saveActivity call.
     */
    private int taskFlag;
    /**
     * Indexes of the picks in the response and reason dialogs of the row being edited; they start
     * at the row's own indexes, and saveInMap copies them into the model so reopening the row
     * restores the same selection.
     */
    private int reasonTemp = 0, responseTemp = 0;

    /**
     * Holds the rows the user has answered, one entry per acode, since put replaces an earlier
     * entry with the same key; initViews sets it to a new empty map each time the activity is
     * created.
     */
    public static HashMap<String, SipRenewalModel> saveMap;


    @Override
    public void processFailure(int whichMethod) {

    }

    /**
     * initViews must run first: initDataFilling writes into the views it finds and reads taskModel
     * and taskFlag, and setListeners attaches to saveBtn, execDateEdt and responseBtn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sip_renewal_add_activities);
        context = this;
        taskFlag = 0;
        initViews();
        initDataFilling();
        setListeners();
    }


    private void initViews() {
        // Cleared first so that in add mode, when no historical extra is passed, it stays null;
        // only the taskFlag 1 branches read it.
        historicalModel = null;
        try {
            taskFlag = getIntent().getIntExtra("TASK_FLAG", 0);
            taskModel = (TaskModel) getIntent().getSerializableExtra(getString(R.string.task_model));
            historicalModel = (HistoricalModel) getIntent().getSerializableExtra(getString(R.string.historical_mod));
        } catch (NullPointerException e) {
            taskFlag = 0;
            e.printStackTrace();
        }

        activityList = new ArrayList<>();

        partnerNameTv = findViewById(R.id.txt_partner_name_dev);
        partnerCodeTv = findViewById(R.id.txt_partner_code_dev);
        taskNameTv = findViewById(R.id.txt_task_name_dev);
        activitySpn = findViewById(R.id.spn_activity_dev);
        // The dialog shares the activityList object, which is still empty here; the getActivity
        // reply fills that same list through fillSpinnerSync.
        activityDialog = new ListViewDialog(context, "ACTIVITY", activityList);
        initDialogs(activityDialog, activitySpn, activityList);
        saveBtn = findViewById(R.id.btn_save_add_dev);
        execDateEdt = findViewById(R.id.txt_execdate_dev);
        timeUsedTv = findViewById(R.id.txt_time_duration_dev);
        calendar = Calendar.getInstance();
        commentEdt = findViewById(R.id.txt_comments_dev);
        durationEdt = findViewById(R.id.txt_duration_dev);
        durationEdt.setFilters(new InputFilter[]{DoerUtils.filter});
        responseBtn = findViewById(R.id.response_btn_dev);

        //RecyclerView
        saveMap = new HashMap<>();
        recyclerView = findViewById(R.id.rv_renewal_add_activities);
        renewalList = new ArrayList<>();
        // The adapter gets two listeners: the first opens the row's edit dialog and the second
        // opens the closed-detail dialog and requests its data.
        renewalAdapter = new SipRenewalAdapter(context, renewalList, new RenewalClickListener() {
            @Override
            public void onEditBtnClicked(int pos, SipRenewalModel myModel) {
                // buildAlertDialog must come first because it inflates dialogView, which
                // initAlertDialog searches for its views.
                buildAlertDialog();
                initAlertDialog(myModel);

            }
        }, new RenewalClickListener() {
            @Override
            public void onEditBtnClicked(int pos, SipRenewalModel myModel) {
                buildClosedAlertDialog();
                initClosedDialog(taskModel, myModel);

            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(renewalAdapter);

        cardview = findViewById(R.id.cv_renewal_add_activity);
        if (taskFlag == 1) {
            DoerUtils.initToolbar(context, getString(R.string.edit_activities), true);
            cardview.setVisibility(View.GONE);
        } else {
            DoerUtils.initToolbar(context, getString(R.string.SIP_RENEWAL), true);
            cardview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for the activity, response and reason pickers. The TextView acts as a spinner: this
     * activity becomes its click listener, and onClick opens the matching dialog by view id. On a
     * pick, the text is always updated. Only the response and reason ids also record the pick's
     * index in responseTemp or reasonTemp for saveInMap, and a response pick also runs
     * syncWithResponse.
     */
    private void initDialogs(final ListViewDialog dialog, final TextView spinner, final ArrayList<FillComboBean> spinnerList) {
        dialog.isMultiSelect(false);
        spinner.setOnClickListener(this);
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                spinner.setText(fillComboBean.getName());
                switch (spinner.getId()) {
                    case R.id.spn_dialog_response:
                        responseTemp = spinnerList.indexOf(fillComboBean);
                        DoerUtils.doerLog("RENEWALMODRES", responseTemp + "");
                        syncWithResponse(fillComboBean.getCode());

                        break;
                    case R.id.spn_dialog_non_renewal:
                        reasonTemp = spinnerList.indexOf(fillComboBean);
                        DoerUtils.doerLog("RENEWALMODREA", reasonTemp + "");
                        break;


                }

            }
        });
    }

    /**
     * Creates a new dialog and view on every row edit and overwrites alertDialog and dialogView,
     * so the fields always refer to the most recently opened dialog.
     */
    private void buildAlertDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SipRenewalAddActivities.this);
        dialogView = getLayoutInflater().inflate(R.layout.activity_task_description, null);
        mBuilder.setView(dialogView);
        alertDialog = mBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        alertDialog.show();
    }

    /**
     * Loads the row's own response and reason lists and saved indexes, and builds new dialogs over
     * those lists. Because responseTemp and reasonTemp start at the row's indexes, saving without
     * a new pick keeps the earlier selection.
     */
    private void initAlertDialog(final SipRenewalModel renewalModel) {
        TextView investorTv, notRenewedTv, closedTv;

        investorTv = (TextView) dialogView.findViewById(R.id.txt_renewal_investor);
        closedTv = (TextView) dialogView.findViewById(R.id.dialog_renewal_closed);
        notRenewedTv = (TextView) dialogView.findViewById(R.id.dialog_renewal_not_renewed);
        respSpn = (TextView) dialogView.findViewById(R.id.spn_dialog_response);
        reasonSpn = (TextView) dialogView.findViewById(R.id.spn_dialog_non_renewal);
        amountEdt = (EditText) dialogView.findViewById(R.id.edt_renewal_amount);
        saveBtnDialog = (Button) dialogView.findViewById(R.id.btn_save_dialog);


        responseList = renewalModel.getResponseList();
        reasonList = renewalModel.getReasonList();
        responseTemp = renewalModel.getResponseIndex();
        reasonTemp = renewalModel.getReasonIndex();

        responseDialog = new ListViewDialog(context, "RESPONSE", responseList);
        reasonDialog = new ListViewDialog(context, "REASON", reasonList);

        amountEdt.setInputType(InputType.TYPE_CLASS_NUMBER);

        initDialogs(responseDialog, respSpn, responseList);
        initDialogs(reasonDialog, reasonSpn, reasonList);
        // The amount is restored only for rows already in saveMap; an unsaved row opens with an
        // empty amount.
        if (saveMap.containsKey(renewalModel.getAcode())) {
            amountEdt.setText(renewalModel.getAmount());
        }
        // The guard keeps get from running on an empty list; for a non-empty list the saved index
        // must lie within its size, e.g. index 2 needs at least three entries.
        if (responseList.size() > 0) {
            responseDialog.setSelectedItemPosition(responseList.get(renewalModel.getResponseIndex()));
        }
        if (reasonList.size() > 0) {
            reasonDialog.setSelectedItemPosition(reasonList.get(renewalModel.getReasonIndex()));
        }

        investorTv.setText(renewalModel.getInvestorName());
        closedTv.setText(renewalModel.getClosedAmnt());
        notRenewedTv.setText(renewalModel.getNotRenewAmnt());

        // The dialog closes only when isMapValidated returns true; otherwise its toast explains
        // the problem and the user can correct the input. notifyDataSetChanged redraws every row
        // so the edited one shows its new state.
        saveBtnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = amountEdt.getText().toString().trim();
                String responseCode = DoerUtils.getSingleSpinnerCode(responseDialog);
                if (isMapValidated(amount, responseCode, renewalModel)) {
                    alertDialog.dismiss();
                    renewalAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Builds an untitled dialog, full width and vertically centred. A fresh productList and
     * adapter are made each time, so the list starts empty until the detail reply reaches
     * fillReport; this must run before initClosedDialog because that reply calls
     * closedDetailAdapter.
     */
    private void buildClosedAlertDialog() {
        closedDialog = new Dialog(context);
        closedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.activity_sip_renewal_closed, null);
        closedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closedDialog.setContentView(popUpView);
        Window window = closedDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        closedDialog.show();

        productList = new ArrayList<>();
        lview = popUpView.findViewById(R.id.listview);
        closedDetailAdapter = new SipClosedDetailAdapter(context, productList);
        lview.setAdapter(closedDetailAdapter);

    }

    /**
     * Asks for the closed/terminated details of one row, identified by its acode within the
     * branch, task and selected month; the reply is handled under
     * getSIPClosedTerminatedDetailReport in processrequest.
     */
    private void initClosedDialog(TaskModel taskModel, SipRenewalModel myModel) {
        commonUrl = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> details = new ArrayList<>();
        details.add(new BasicNameValuePair("methodName", "getSIPClosedTerminatedDetailReport"));
        details.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        details.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        details.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        details.add(new BasicNameValuePair("V_ACODE", myModel.getAcode()));
        DoerUtils.doerLog("CLOSEDLIST", details + "");


        DoerUtils.initHttpRequest(this, commonUrl, true, "getSIPClosedTerminatedDetailReport", details);


    }


    /**
     * Chooses by the picked response code. For "-1", the code the reason check treats as no pick,
     * the row is removed from saveMap and the dialog may close. "1" and "3" need a non-zero
     * amount. "2" needs a reason pick: with reason "-1" it shows select_reason and returns false.
     * "4" saves with an empty amount. Any other code returns false with no message, so the dialog
     * stays open.
     */
    private boolean isMapValidated(String amount, String responseCode, SipRenewalModel sipRenewalModel) {
        boolean flag = false;
        String reasonCode = DoerUtils.getSingleSpinnerCode(reasonDialog);
        switch (responseCode) {
            case "-1":
                deleteFromMap(sipRenewalModel);
                flag = true;
                break;
            case "1":
                flag = isAmtValidate(sipRenewalModel, amount);
                break;
            case "2":
                if (reasonCode.equals("-1")) {
                    DoerUtils.toastMessage(context, getString(R.string.select_reason));
                } else {
                    // The reason code and name are stored before saveInMap, which then also copies
                    // both dialogs' current codes and the index picks.
                    sipRenewalModel.setReasoncode(reasonCode);
                    sipRenewalModel.setReason(DoerUtils.getSingleSpinnerName(reasonDialog));
                    saveInMap(sipRenewalModel, "");
                    flag = true;
                }

                break;
            case "3":
                flag = isAmtValidate(sipRenewalModel, amount);
                break;
            case "4":
                saveInMap(sipRenewalModel, "");
                flag = true;
                break;

        }
        return flag;
    }

    /**
     * Reads the field itself for the empty check and the parse, and uses the trimmed length passed
     * in. Empty input shows amount_validate_null. Input such as "   " is not empty but trims to
     * length 0, and "0.0" parses to 0; both show amount_validate. An input such as "250" is saved
     * with its trimmed text.
     */
    private boolean isAmtValidate(SipRenewalModel sipRenewalModel, String amount) {
        int len = amount.length();
        float tempFloat;
        if (TextUtils.isEmpty(amountEdt.getText())) {
            DoerUtils.toastMessage(context, getString(R.string.amount_validate_null));
            return false;
        } else {
            try {
                tempFloat = Float.parseFloat(amountEdt.getText().toString());

            } catch (NumberFormatException e) {
                // A parse failure counts as zero, so it is rejected by the check below.
                tempFloat = 0;
                e.printStackTrace();
            }
        }
        if (len == 0 || tempFloat == 0) {
            DoerUtils.toastMessage(context, getString(R.string.amount_validate));
            return false;
        } else {
            sipRenewalModel.setResponseIndex(0);
            sipRenewalModel.setReasonIndex(0);
            saveInMap(sipRenewalModel, amount);
            return true;
        }
    }

    /**
     * Fits the amount field and reason picker to the chosen response. "1" and "3" enable the
     * amount and lock the reason; "2" locks and clears the amount and unlocks the reason; "4"
     * locks both; any other code locks both and clears the amount. Every case except "2" resets
     * the reason dialog to its first entry, so reasonList must hold at least one item.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void syncWithResponse(String responseCode) {
        switch (responseCode) {
            default:
                DoerUtils.makeViewEnable(amountEdt, false, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);
                amountEdt.setText("");
                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));

                break;
            case "1":
                DoerUtils.makeViewEnable(amountEdt, true, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);
                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));

                break;
            case "2":
                DoerUtils.makeViewEnable(amountEdt, false, context);
                DoerUtils.makeViewEnable(reasonSpn, true, context);
                amountEdt.setText("");

                break;
            case "3":
                DoerUtils.makeViewEnable(amountEdt, true, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);
                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));

                break;
            case "4":
                DoerUtils.makeViewEnable(amountEdt, false, context);
                DoerUtils.makeViewEnable(reasonSpn, false, context);

                reasonDialog.clearSelection();
                reasonDialog.setSelectedItemPosition(reasonList.get(0));

                break;
        }
    }

    /**
     * Does nothing for a row that was never saved; for a saved row it also resets both indexes so
     * the next edit starts at the first entries.
     */
    private void deleteFromMap(SipRenewalModel myModel) {
        if (saveMap.containsKey(myModel.getAcode())) {
            saveMap.remove(myModel.getAcode());
            myModel.setReasonIndex(0);
            myModel.setResponseIndex(0);


        }
    }

    /**
     * Copies the index picks and the codes now selected in both dialogs into the model and stores
     * it under its acode, replacing any earlier answer for that row. Codes "2" and "4" pass an
     * empty amount, which convertMapToStr leaves out.
     */
    private void saveInMap(SipRenewalModel myModel, String amount) {
        myModel.setReasonIndex(reasonTemp);
        myModel.setResponseIndex(responseTemp);
        myModel.setAmount(amount);
        myModel.setResponseCode(DoerUtils.getSingleSpinnerCode(responseDialog));
        myModel.setReasoncode(DoerUtils.getSingleSpinnerCode(reasonDialog));
        saveMap.put(myModel.getAcode(), myModel);
        DoerUtils.toastMessage(context, getString(R.string.renewal_map_save));

    }

    /**
     * Fills the header from taskModel, so the task extra must be present. In edit mode the
     * activity comes from the historical record and the picker is disabled. In add mode the
     * activity list is requested instead. Both modes then request the renewal report with
     * V_IS_ReadOnly set to the NO string.
     */
    private void initDataFilling() {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> param = new ArrayList<>();
        int padding = (int) getResources().getDimension(R.dimen.smaller_padding);
        partnerNameTv.setText(taskModel.getPartnerModel().getName());
        partnerCodeTv.setText(taskModel.getPartnerModel().getCode());
        taskNameTv.setText(taskModel.getTaskName());
        timeUsedTv.setText(taskModel.getTimeAlloc());
        if (taskFlag == 1) {
            activitySpn.setText(historicalModel.getActivityDescription());
            activitySpn.setEnabled(false);
            activitySpn.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_line_gray));
            // Padding is set again after the background, because setting a background drawable can
            // replace the view's padding.
            activitySpn.setPadding(padding, padding, padding, padding);
            execDateEdt.setText(historicalModel.getExecutionDate());
            durationEdt.setText(historicalModel.getTimeAllocated());
            commentEdt.setText(historicalModel.getRemark());


        } else {
            try {
                //Activities of the task
                param = new ArrayList<>();
                param.add(new BasicNameValuePair("methodName", "getActivity"));
                param.add(new BasicNameValuePair("V_SelTaskID", taskModel.getTaskId()));
                DoerUtils.initHttpRequest(this, url, true, "getActivity", param);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        param = new ArrayList<>();
        param.add(new BasicNameValuePair("methodName", "getSIPClosedTerminatedReport"));
        param.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        param.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        param.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        param.add(new BasicNameValuePair("V_IS_ReadOnly", getResources().getString(R.string.NO)));
        DoerUtils.doerLog("getSIPClosedTerminatedReport", url + param);
        DoerUtils.initHttpRequest(this, url, true, "getSIPClosedTerminatedReport", param);

    }

    private void setListeners() {

        // Nothing is sent unless validateAddCommon accepts the date, activity and duration inputs.
        // Add mode sends saveActivity with the picked activity, and edit mode sends updateActivity
        // with the historical ids. Both use the request tag "saveActivity", so processrequest
        // handles the reply the same way.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NameValuePair> param;
                DoerUtils.doerLog("CONVERTMAPTOSTR", convertMapToStr());
                if (DoerUtils.validateAddCommon(execDateEdt, activityDialog, durationEdt, taskFlag == 0, context)) {
                    String url = Common.BASE_URL + "mobappddsd.fin?";
                    param = new ArrayList<>();
                    if (taskFlag == 0) {
                        param.add(new BasicNameValuePair("methodName", "saveActivity"));
                        param.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
                        param.add(new BasicNameValuePair("V_ACTIVITY_ID", DoerUtils.getSingleSpinnerCode(activityDialog)));

                    } else {
                        param.add(new BasicNameValuePair("methodName", "updateActivity"));
                        param.add(new BasicNameValuePair("V_BA_TRXNID", historicalModel.getBA_TRXNID()));
                        param.add(new BasicNameValuePair("V_BROKER_ACT_ID", historicalModel.getBrokerId()));
                        param.add(new BasicNameValuePair("V_ACTIVITY_ID", historicalModel.getActivityId()));
                    }
                    param.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
                    param.add(new BasicNameValuePair("V_SelTask", "Development"));
                    param.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
                    param.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
                    param.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
                    param.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
                    param.add(new BasicNameValuePair("V_DURATION", durationEdt.getText().toString()));
                    // The date shown in the field is converted by changeDateFormat before sending.
                    param.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(execDateEdt.getText().toString())));
                    param.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
                    // A null editable is sent as an empty remark instead of failing on toString.
                    String remark = commentEdt.getText() == null ? "" : commentEdt.getText().toString();
                    param.add(new BasicNameValuePair("V_Remark", remark));
                    String json = convertMapToStr();
                    param.add(new BasicNameValuePair("jsonStringSIPRes", json));
                    DoerUtils.doerLog("LOOOO", param + "");
                    DoerUtils.initHttpRequest(context, url, true, "saveActivity", param);
                }

            }
        });
        execDateEdt.setOnClickListener(this);
        responseBtn.setOnClickListener(this);
    }

    /**
     * Turns each saved row into a map of its useful fields, under the keys named by the V_AMOUNT,
     * v_acode, v_response and v_non_renewal string resources. Blank or "0" amounts and acodes are
     * left out, and so are response or reason codes "0" or "-1". For example, a row saved with
     * response "2", a reason code "5" and an empty amount keeps only its acode, response and
     * reason. A row whose map ends empty is skipped. Gson writes the list as a JSON array, "[]"
     * when saveMap is empty, and rows follow HashMap order, not the order shown on screen.
     */
    private String convertMapToStr() {
        String json = "";
        newList = new ArrayList<>();
        Set entries = saveMap.keySet();
        for (Object aSet : entries) {
            SipRenewalModel tempModel = saveMap.get(aSet);
            HashMap<String, String> map = new HashMap<>();
            // getAmount, getResponseCode and getReasoncode must be non-null; entries stored by
            // saveInMap always have all three set.
            String tempAmount = tempModel.getAmount().trim();
            String tempAcode = tempModel.getAcode().trim();
            String tempReason = tempModel.getReasoncode();
            String tempResponse = tempModel.getResponseCode();
            if (!tempAmount.equals("") && !tempAmount.equals("0")) {
                map.put(getString(R.string.V_AMOUNT), tempAmount);
            }
            if (!tempAcode.equals("") && !tempAcode.equals("0")) {
                map.put(getString(R.string.v_acode), tempAcode);
            }

            if (!tempResponse.equals("0") && !tempResponse.equals("-1")) {
                map.put(getString(R.string.v_response), tempResponse);
            }

            if (!tempReason.equals("0") && !tempReason.equals("-1")) {
                map.put(getString(R.string.v_non_renewal), tempReason);
            }


            if (!map.isEmpty()) {
                newList.add(map);
            }
        }

        Gson gson = new Gson();
        json = gson.toJson(newList);

        return json;

    }


    /**
     * Routes each server reply by the tag it was requested with. A successful save returns
     * RESULT_OK to the caller and closes the screen. The report reply fills renewalList and its
     * adapter through fillSipResponse.
     */
    @Override
    public void processrequest(String response, String whichmethod) throws Exception {
        switch (whichmethod) {
            case "getActivity":
                DoerUtils.fillSpinnerSync(activitySpn, activityList, response, "ACTIVITY_ID", "ACTIVITY_DESC", activityDialog, 0, false, context);
                break;
            case "saveActivity":
                if (DoerUtils.checkResponse(context, response)) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case "getSIPClosedTerminatedReport":
                DoerUtils.doerLog("getSIPClosedTerminatedReport", response);
                DoerUtils.fillSipResponse(response, renewalList, renewalAdapter, recyclerView, context);
                break;
            case "getSIPClosedTerminatedDetailReport":
                // fillReport may throw JSONException, which propagates out of processrequest and
                // skips the notify below.
                fillReport(response);
                closedDetailAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Toolbar up navigation
     */

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        View view = getCurrentFocus();
        if (view != null) {
            // now assign the system
            // service to InputMethodManager
            InputMethodManager manager
                    = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            manager
                    .hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
        }
    }

    /**
     * Handles clicks from the three spinner-like TextViews, the response button and the date
     * field; all of them were registered with this listener in initDialogs and setListeners.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {

            case R.id.spn_activity_dev:
                activityDialog.show();
                break;
            case R.id.spn_dialog_response:
                // The response and reason views live only inside the row dialog, so these clicks
                // can come only after initAlertDialog has created their dialogs.
                responseDialog.show();
                break;
            case R.id.spn_dialog_non_renewal:
                reasonDialog.show();
                break;
            case R.id.response_btn_dev:
                // Opens the screen listing responses already added, passing the same task model.
                intent = new Intent(context, SipRenewalResponseAdded.class);
                intent.putExtra(getString(R.string.task_model), taskModel);
                startActivity(intent);
                break;
            case R.id.txt_execdate_dev:
                try {
                    // A ParseException from setting the date is only logged, and the field keeps
                    // its current text.
                    DoerUtils.setExecutionDate(context, execDateEdt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Reads the status under the lowercase of the status string resource, plus the data array;
     * both keys must exist or JSONException is thrown. The list is replaced only when the status
     * equals the success string and the array has entries. Otherwise productList is left as it
     * was, which is empty for a freshly built dialog. Each entry needs FOLIONO, SCHEMENAME and
     * CLOSER_OR_TERMINATE_DATE.
     */
    public void fillReport(String response) throws JSONException {

        JSONObject outer = new JSONObject(response);
        DoerUtils.doerLog("CLOSEDDETAILRESPONSE", response);
        String status = outer.getString(getString(R.string.status).toLowerCase());
        JSONArray reportArray = outer.getJSONArray("data");
        int len = reportArray.length();
        if (status.equals(getString(R.string.success)) && len > 0) {
            productList.clear();
            for (int i = 0; i < len; i++) {
                JSONObject inner = reportArray.getJSONObject(i);
                productList.add(new SipClosedDetailModel(inner.getString("FOLIONO"), inner.getString("SCHEMENAME"), inner.getString("CLOSER_OR_TERMINATE_DATE")));
                DoerUtils.doerLog("CLOSEDLISTFILL", productList.get(i).getFolioNo());
            }
            closedDetailAdapter.notifyDataSetChanged();
        }

    }
}
