/*
 * Shows up to three activity records for one task and lets the user record the outcome of the
 * third. On start it sends two server requests: one loads the month's activity records, which
 * fillData spreads over three sections; the other loads lead details, whose count is shown for the
 * first record and can trigger an automatic save or update of that record. Responses come back
 * through processrequest, keyed by the tag given to DoerUtils.initHttpRequest. The save button
 * validates the form, posts the third record, and closes the screen with RESULT_OK once the server
 * accepts it.
 */
package com.example.nj_office.businessModule;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class BusinessInitiation extends BaseActivity implements View.OnClickListener {

    private BaseActivity context;
    private TextView dateBusiness, dateAdd, dateEdit, achiAdd;
    private TextView timeBusiness, taskBusiness, achiBusiness, timeAdd, taskAdd, taskEdit, timeEdit;
    private TextView targetBusiness, targetAdd, achivementSpinner, timeSpntEdt;
    private EditText executionDateEdit;
    /**
     * Filled from the getCurrentMonthActivity response; entries 0, 1 and 2 feed the three
     * sections, and any further entries are never shown.
     */
    private ArrayList<HistoricalModel> businessList;
    private SeekBar seekBar1, seekBar2;
    private LinearLayout addJointLinear;
    private LinearLayout linearLayout;
    private Button saveBtn;
    private String commoUrl, commonUrl;
    private TaskModel taskModel;
    /**
     * Copies of list entries 0, 1 and 2, set by fillData; they stay null until that response
     * arrives.
     */
    private HistoricalModel businessModel1,businessModel2,businessModel3;
    private ListViewDialog achieveDialog;
    private ArrayList<FillComboBean> achievementList;
    private Calendar calendar;
    /**
     * Tracks whether the achievement section is expanded; it starts open and each tap on the
     * toggle flips it.
     */
    private boolean isOpen = true;
    /**
     * Duration sent as V_DURATION by saveActivity; isValidate sets it from the time-spent field,
     * and it is empty until then.
     */
    private String timeStr="";
    private DatePickerDialog.OnDateSetListener dateSetListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_initiation);
        context = this;
        initViews();
        initListners();
        initDataFilling();
    }


    private void initViews() {
        DoerUtils.initToolbar(this, "Business Initiation", true);
        // The task passed in under "TASKMODEL" supplies the IDs and branch code used by every
        // request here, so the screen needs this extra.
        taskModel = (TaskModel) getIntent().getSerializableExtra("TASKMODEL");
        businessList = new ArrayList<>();

        addJointLinear  = (LinearLayout) findViewById(R.id.linear_addjoint);
        dateBusiness    = (TextView) findViewById(R.id.txt_business_date);
        timeBusiness    = (TextView) findViewById(R.id.txt_business_time_allocted);
        taskBusiness    = (TextView) findViewById(R.id.txt_business_task_name);
        achiBusiness    = (TextView) findViewById(R.id.txt_achiv_business);
        targetBusiness  = (TextView) findViewById(R.id.txt_target_business);

        dateAdd         = (TextView) findViewById(R.id.txt_business_date_add);
        timeAdd         = (TextView) findViewById(R.id.txt_business_time_allocted_add);
        taskAdd         = (TextView) findViewById(R.id.txt_business_task_name_add);
        achiAdd         = (TextView) findViewById(R.id.txt_achiv_add);
        targetAdd       = (TextView) findViewById(R.id.txt_target_add);

        dateEdit        = (TextView) findViewById(R.id.txt_business_date_edit);
        timeEdit        = (TextView) findViewById(R.id.txt_business_time_allocted_edit);
        taskEdit        = (TextView) findViewById(R.id.txt_task_name_edit);
        achivementSpinner = (TextView) findViewById(R.id.spn_achivement);
        timeSpntEdt       = (TextView) findViewById(R.id.txt_time_spent_hrs_edit);
        executionDateEdit = (EditText) findViewById(R.id.txt_execution_date_edit);

        seekBar1        = (SeekBar) findViewById(R.id.seekbar_business);
        seekBar2        = (SeekBar) findViewById(R.id.seekbar_business_add);
        saveBtn         = (Button) findViewById(R.id.btn_save_business);
        linearLayout    = (LinearLayout) findViewById(R.id.linear_toggle);
        calendar        = Calendar.getInstance();
        achievementList = new ArrayList<>();
        // The dialog shares achievementList, which stays empty until fillData adds choices for an
        // unfilled third record.
        achieveDialog   = new ListViewDialog(context,getString(R.string.ACHIEVEMENT),achievementList);
        initDialogs(achieveDialog,achivementSpinner,achievementList,false);

    }

    /*
     * To initialise dialogs
     */
    private void initDialogs(final ListViewDialog dialog, final TextView spinner,
                             ArrayList<FillComboBean> list, boolean flag){
        // With flag false only the single-select callback applies; the multi-select callback below
        // only writes to a view with the spn_intrested_joint_call id.
        dialog.isMultiSelect(flag);
        spinner.setOnClickListener(this);
        dialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean bean) {
                // A single pick writes the chosen name into the view that opened the dialog.
                spinner.setText(bean.getName());



            }
        });
        dialog.setOnItemsSelectListener(new ListViewDialog.OnItemsSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<FillComboBean> beans) {
                if(spinner.getId() == R.id.spn_intrested_joint_call){
                    StringBuilder builder = new StringBuilder();
                    for(FillComboBean bean : beans){
                        builder.append(bean.getName());
                        builder.append(", ");
                    }
                    // Names are joined with ", " and the trailing separator is cut off, so picks
                    // "A" and "B" give "A, B"; no picks give an empty text.
                    spinner.setText(builder.length() > 0 ? builder.substring(0, builder.length()-2) : "");
                }
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initListners() {

        /*
         * To add joint call
         */
        addJointLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,BusinessInitiationJointCall.class);
                intent.putExtra(getString(R.string.task_model),taskModel);
                try {
                    // The joint-call screen opens only once the second record has loaded and its
                    // activity ID is "197"; otherwise the tap does nothing.
                    if (businessModel2 != null
                            && businessModel2.getActivityId().equals("197")) {
                        intent.putExtra(getString(R.string.business_model), businessModel2);
                        // Request code 2 is matched in onActivityResult, which reloads the data
                        // when the joint-call screen returns RESULT_OK.
                        startActivityForResult(intent, 2);
                    }
                } catch (NullPointerException e){
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }
        });
        /*
         * To open slide down layout for achievement view
         */
        findViewById(R.id.linear_toggle_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isOpen) {
                    // Slides the section down by its own height before hiding it; fill-after is
                    // off, so the final state comes only from the visibility set next.
                    TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
                            linearLayout.getHeight());
                    animate.setDuration(500);
                    animate.setFillAfter(false);
                    linearLayout.startAnimation(animate);
                    linearLayout.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    // Reverse slide: the section starts one height lower and moves back up while
                    // being shown again.
                    TranslateAnimation animate = new TranslateAnimation(0, 0, linearLayout.getHeight(), 0);
                    animate.setDuration(500);
                    animate.setFillAfter(false);
                    linearLayout.startAnimation(animate);
                    linearLayout.setVisibility(View.VISIBLE);
                    isOpen = true;
                }

            }
        });
        saveBtn.setOnClickListener(this);
        // Returning true consumes every touch, so both bars can't be dragged and only show
        // progress set by setSeekProgress.
        seekBar1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        seekBar2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        executionDateEdit.setOnClickListener(this);
    }


    /**
     * Opens a date picker limited to a short recent window. calendar is replaced and then moved to
     * the lower limit, so after this call it no longer holds today.
     */
    public void setExecDate() {
        calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, 3,
                dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));

        // The upper limit is now plus one second, so today can be picked but no later day.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis() + 1000);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(calendar.getTimeInMillis() +1000);
        calendar2.add(Calendar.DATE,-4);
        // If the date four days back lies in the previous month, the lower limit is the first of
        // this month; on the 2nd, for example, the earliest choice is the 1st, while on the 10th
        // it is the 6th.
        if(calendar2.get(Calendar.MONTH)!=calendar.get(Calendar.MONTH)){
            calendar.set(Calendar.DAY_OF_MONTH,1);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        } else {
            calendar.add(Calendar.DATE,-4);
            // One second is taken off so that the day four days back remains selectable.
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis()-1000);

        }
        dialog.show();



    }

    /**
     * Sends both loading requests one after the other; onActivityResult calls this again to reload
     * after a joint call is saved.
     */
    private void initDataFilling() {
        commoUrl = Common.BASE_URL;
        String url = commoUrl + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("methodName", "getCurrentMonthActivity"));
        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePairs.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
        nameValuePairs.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePairs.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePairs.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePairs.add(new BasicNameValuePair("V_SelTask","Development"));
        DoerUtils.doerLog("BUSINESSLISTINIT",""+nameValuePairs);
        // The tag "getCurrentMonthActivity" selects the branch in processrequest that fills
        // businessList and the views.
        DoerUtils.initHttpRequest(context, url, true, "getCurrentMonthActivity", nameValuePairs);

        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("cmdAction", "getLeadDetails"));
        list.add(new BasicNameValuePair("V_SelMonth",ActivityConstants.SelMonth_ID));
        list.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        // The lead request uses the cmdAction parameter instead of methodName and sends the branch
        // code from the task.
        DoerUtils.initHttpRequest(this, url, true, "getLeadDetails", list);


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processFailure(int status) {

    }

    @Override
    public void processrequest(String response, String typeOfRuest) throws Exception {
        switch (typeOfRuest) {
            case "getCurrentMonthActivity":
                DoerUtils.fillBusinessInit(response, businessList);
                fillData();
                break;

            case "getLeadDetails":
                // The raw lead response is also kept in a shared static field of
                // ActivityConstants.
                ActivityConstants.LEAD_RESPONSE = response;
                checkLeadAndUpdate(response);
                break;

            // Only the manual save uses this tag, so an accepted save returns RESULT_OK and closes
            // the screen; the automatic save from checkLeadAndUpdate has its own tag.
            case "saveActivity":
                    if(DoerUtils.checkResponse(context,response)){
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                    }
                break;

        }
    }

    /**
     * Shows the number of leads and decides what to do with the first record. The decision uses
     * that record's remark as a number, with non-numeric text read as 0.
     */
    private void checkLeadAndUpdate(String response) throws JSONException {
        int leadSize = new JSONArray(response).length();
        achiBusiness.setText(String.valueOf(leadSize));
        HistoricalModel model;
        // Reads the first loaded record, so businessList must already be filled by the activity
        // response; on an empty list get(0) throws IndexOutOfBoundsException.
        model = businessList.get(0);
            if (model != null) {
                float value;
                try {
                     value          = Float.parseFloat(model.getRemark());
                } catch (NumberFormatException e){
                    e.printStackTrace();
                     value = 0;
                }

                // With remark "0" and 3 leads the record is saved; with remark "2" and 3 leads it
                // is updated; with no leads nothing is sent. Either way the lead count is sent.
                model.setRemark(String.valueOf(leadSize));
                if (value == 0 && leadSize > 0)
                    saveActivity(model);
                else if(value > 0 && leadSize > 0)
                    updateActivity(model);
            }
        }



    /**
     * Posts one record. For activity "198" the form values are first copied into the model, so the
     * remark, duration and execution date sent come from the inputs.
     */
    private void saveActivity(HistoricalModel businessModel) {
        commonUrl = Common.BASE_URL;
        if(businessModel.getActivityId().equals("198")){
            businessModel.setRemark(achivementSpinner.getText().toString());
            businessModel.setTimeAllocated(timeSpntEdt.getText().toString());
            businessModel.setExecutionDate(executionDateEdit.getText().toString());

        }
        String url = Common.BASE_URL + "mobappddsd.fin?";

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        nameValuePairs.add(new BasicNameValuePair("methodName", "saveActivity"));
        nameValuePairs.add(new BasicNameValuePair("V_SelTask","Development"));
        nameValuePairs.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePairs.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePairs.add(new BasicNameValuePair("V_BROKER_ACT_ID", businessModel.getBrokerId()));
        nameValuePairs.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePairs.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
        nameValuePairs.add(new BasicNameValuePair("V_ACTIVITY_ID", businessModel.getActivityId()));
        // timeStr holds whatever isValidate last set, so a save that comes from the lead check and
        // not the button sends the current value.
        nameValuePairs.add(new BasicNameValuePair("V_DURATION",timeStr));

        if(businessModel.getActivityId().equals("198"))
        nameValuePairs.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(businessModel.getExecutionDate())));

        nameValuePairs.add(new BasicNameValuePair("V_Remark", businessModel.getRemark()));

        DoerUtils.doerLog("BUSINESSINIT", "" + nameValuePairs);

        DoerUtils.initHttpRequest(context, url, true, businessModel == businessModel3 ? "saveActivity" : "autoSaveActivity", nameValuePairs);
    }

    /**
     * Posts an update for an existing record, identified by its V_BA_TRXNID. No case in
     * processrequest matches the "updateActivity" tag, so its response causes no action on this
     * screen.
     */
    private void updateActivity(HistoricalModel model) {
        commonUrl = Common.BASE_URL;
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        nameValuePairs.add(new BasicNameValuePair("V_SelTask","Development"));
        nameValuePairs.add(new BasicNameValuePair("methodName", "updateActivity"));
        nameValuePairs.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        nameValuePairs.add(new BasicNameValuePair("V_Remark", model.getRemark()));
        nameValuePairs.add(new BasicNameValuePair("V_ACTIVITY_ID", model.getActivityId()));
        nameValuePairs.add(new BasicNameValuePair("V_BROKER_ACT_ID", model.getBrokerId()));
        nameValuePairs.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        nameValuePairs.add(new BasicNameValuePair("V_REP_OPTION", ActivityConstants.REPORT_OPTIONS));
        nameValuePairs.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        nameValuePairs.add(new BasicNameValuePair("V_BA_TRXNID", model.getBA_TRXNID()));
        nameValuePairs.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));

        DoerUtils.doerLog("JSONSTRING", "" + nameValuePairs);
        DoerUtils.initHttpRequest(context, url, true, "updateActivity", nameValuePairs);
    }


    /**
     * Spreads the loaded records over the three sections by position; record 0 and record 1 are
     * read-only summaries with progress bars.
     */
    private void fillData() {
        int size = businessList.size();
        for (int index = 0; index < size; index++) {
            if (index == 0) {//fillview for first activity
                businessModel1 = businessList.get(index);
                String achiBS = businessModel1.getRemark();
                String targetBS = businessModel1.getBusinessInittarget();
                dateBusiness.setText(businessModel1.getExecutionDate());
                timeBusiness.setText(businessModel1.getTimeAllocated());
                taskBusiness.setText(businessModel1.getActivityDescription());
                targetBusiness.setText(targetBS);
                setSeekProgress(achiBS, targetBS, seekBar1);
            } else if (index == 1) {//fillview for second activity
                businessModel2 = businessList.get(index);
                String achiBA = businessModel2.getRemark();
                String targetBA = businessModel2.getBusinessInittarget();
                dateAdd.setText(businessModel2.getExecutionDate());
                timeAdd.setText(businessModel2.getTimeAllocated());
                taskAdd.setText(businessModel2.getActivityDescription());
                // Unlike the first section, the second shows its remark directly as the
                // achievement figure.
                achiAdd.setText(businessModel2.getRemark());
                targetAdd.setText(targetBA);
                setSeekProgress(achiBA, targetBA, seekBar2);


            } else if (index == 2) {
                businessModel3 = businessList.get(index);
                DoerUtils.doerLog("TRANSACTIONID",businessModel3.getBA_TRXNID());
                DoerUtils.doerLog("BUSINESSUID", businessModel3.getActivityId() + businessModel3.getRemark());
                    // The editable third section is filled only when that record's activity ID is
                    // "198"; for any other ID it stays blank.
                    if (businessModel3.getActivityId().equals("198")) {
                        String exeDate = businessModel3.getExecutionDate().trim();
                        String remark = businessModel3.getRemark();



                        dateEdit.setText(exeDate);
                        timeEdit.setText(businessModel3.getTimeAllocated());
                        taskEdit.setText(businessModel3.getActivityDescription());
                        achivementSpinner.setText(remark);
                        timeSpntEdt.setText(businessModel3.getTimeAllocated());
                        executionDateEdit.setText(exeDate);
                        DoerUtils.doerLog("BOOLEANLOG",""+TextUtils.isEmpty(remark.trim())+remark.equals("0"));
                        // An empty or "0" remark means the outcome is not yet recorded, so the
                        // DONE (code "0") and NOT DONE (code "1") choices are offered and the last
                        // one, NOT DONE, is preselected.
                        if (TextUtils.isEmpty(remark.trim()) || remark.equals("0")) {
                            DoerUtils.doerLog("DATEMNE", remark);
                            achievementList.clear();
                            achievementList.add(new FillComboBean("0","DONE"));
                            achievementList.add(new FillComboBean("1","NOT DONE"));
                            achieveDialog.setSelectedItemPosition(achievementList.get(achievementList.size()-1));
                            achieveDialog.notifyDataSetChanged(achievementList);
                            DoerUtils.doerLog("DATEMNE",""+achievementList);
                        } else {
                            // A recorded outcome locks the date, achievement and time inputs and
                            // greys out the save button, so the record can't be saved again from
                            // here.
                            DoerUtils.makeViewEnable(executionDateEdit, false, context);
                            DoerUtils.makeViewEnable(achivementSpinner, false, context);
                            DoerUtils.makeViewEnable(timeSpntEdt, false, context);
                            saveBtn.setEnabled(false);
                            saveBtn.setBackgroundColor(getResources().getColor(R.color.colorGray));
                            saveBtn.setEnabled(false);
                        }
                    }

            }
        }
    }


    /**
     * Sets the bar to the achievement as a percentage of the target, cut to an int. For example,
     * achievement "30" and target "120" give 25, while text that can't be parsed as a number gives
     * 0.
     */
    private void setSeekProgress(String achiBA, String targetBA, SeekBar seekBar) {
        float achi = 0, target = 0;
        int seekValue = 0;
        DoerUtils.doerLog("LOGMEstr",achiBA+ targetBA);
        try {
            achi = Float.parseFloat(achiBA);
            target = Float.parseFloat(targetBA);
            float sum = achi + target;
            DoerUtils.doerLog("LOGME",""+sum);
            // An achievement of "0" or blank forces 0, which below gives a progress of 0.
            if(achiBA==null||achiBA.trim().equals("0")||achiBA.trim().equals("")) {
                achi = 0;
                DoerUtils.doerLog("LOGMEACHIEVE", "" + sum);
            }
            if(targetBA==null||targetBA.trim().equals("0")||targetBA.trim().equals("")) {
                DoerUtils.doerLog("LOGMETARGET", "" + (target + achi));
                DoerUtils.doerLog("LOGMETARGET", "" + (achi + 0));
                target = 0;
            }
            // A zero target is handled here before dividing, and a zero achievement also gives 0.
            if (target == 0 ||achi == 0){
                seekValue = 0;
            } else {
                // Values above the target give more than 100, which setProgress clamps to the
                // bar's maximum.
                seekValue = (int) ((achi / target) * 100);
                DoerUtils.doerLog("LOGMERIN",""+seekValue);
            }
            DoerUtils.doerLog("LOGMERESU",""+seekValue);
        } catch (NumberFormatException e ){
            seekValue = 0;
        }
        seekBar.setProgress(seekValue);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the records and lead details only after the joint-call screen started with
        // request code 2 reports RESULT_OK.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            initDataFilling();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.spn_achivement:
                achieveDialog.show();
                break;

            case R.id.txt_execution_date_edit:
                try {
                    // The execution date is picked through DoerUtils.setExecutionDate, which
                    // writes the result into the field; a parse failure only logs the error.
                    DoerUtils.setExecutionDate(context,executionDateEdit);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_save_business:
                if (isValidate()) {
                    // The manual save always posts the third record, businessModel3, after the
                    // form passes validation.
                    saveActivity(businessModel3);
                }
                    break;

        }
    }

    /**
     * Checks the form in a fixed order and shows one message for the first failure. It also sets
     * timeStr, which saveActivity sends as the duration.
     */
    private boolean isValidate() {
        // The code of the item picked in the achievement dialog; an empty value means nothing was
        // chosen.
        String achievements = DoerUtils.getSingleSpinnerCode(achieveDialog);
        timeStr             = timeSpntEdt.getText().toString().trim();
        String executionDate = executionDateEdit.getText().toString();
        double time;

        if (TextUtils.isEmpty(achievements)){
            DoerUtils.toastMessage(context,getString(R.string.achievement_validate_null));
            return false;
        } else {
            try {
                // Text that isn't a number is read as 0, so "abc" is reported through the
                // zero-time message, not the empty-time one.
                time = Double.parseDouble(timeStr);
            } catch (NumberFormatException e){
                e.printStackTrace();
                time = 0;
            }

            if(TextUtils.isEmpty(timeStr)){
                DoerUtils.toastMessage(context,getString(R.string.time_spent_null));
                return false;
            } else if (time == 0) {
                DoerUtils.toastMessage(context, getString(R.string.time_spent_zero));
                return false;
            } else if (time <=0 || time > 120) {
                DoerUtils.toastMessage(context, getString(R.string.time_spent));
                return false;
            }
            else if (TextUtils.isEmpty(executionDate)){
                DoerUtils.toastMessage(context,getString(R.string.select_execution));
                return false;
            }
        }
        return true;
    }
}
