/*
 * Records a recruitment activity against a task, either as a new entry or as an edit of a
 * historical one, and submits it to the server. onCreate reads the intent extras first, because
 * add versus edit mode decides which views are filled and which requests go out. Picker data
 * arrives asynchronously: each DoerUtils.initHttpRequest call carries a tag, and processrequest
 * uses that tag to route the response to the matching parse method, which fills a ListViewDialog
 * list. Leads live in the shared static ActivityConstants.LEAD_LIST, which the
 * ValuePacAddLeadEntry screen also uses. Saving runs isValidActivity and then posts
 * getActivityParams.
 */
package com.example.nj_office.doer.recruitmentModule;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HeaderModel;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.LeadModel;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseActivity, whose processrequest and processFailure overrides at the end of this
 * class receive the results of every HTTP request started here.
 */
public class ValuePacAddActivity extends BaseActivity implements View.OnClickListener {

    private ImageView addLeadImageView;
    /**
     * The picker lists below are replaced in initViews before any dialog is built. The parse
     * methods then clear and refill those same instances instead of reassigning them, so each
     * dialog keeps the reference it was given.
     */
    ArrayList<FillComboBean> activityArray = new ArrayList<>();

    ArrayList<FillComboBean> feedBackArray = new ArrayList<>();
    ArrayList<FillComboBean> traineeNameArray = new ArrayList<>();
    ArrayList<FillComboBean> centreList = new ArrayList<>();
    ArrayList<FillComboBean> categoryList = new ArrayList<>();


    private TextView feedBackTextView;
    private TextView classLabel, referredByLabel;
    private TextView traineeNameText;
    private TextView centreTextView, categoryTextView;

    /**
     * The dialogs are created in initViews, and setListners attaches their selection callbacks, so
     * initViews must run before setListners.
     */
    private ListViewDialog activityDialog, feedbackDialog, traineeNameDialog, categoryDialog, centreDialog;

    TaskModel taskModel;

    private EditText executionDateText;
    private EditText durationTextView, commentsEditText, referredByEditText;
    private Button saveActivityBtn;

    private TextView taskNameTextView;
    private TextView allocatedTimeTextView;
    private TextView candidateNameText;
    private TextView timeUsedTextView;
    private TextView activityNameTextView;
    private TextView headerLabelText;
    EditText headerEditText;
    private LinearLayout leadListLayout, headerListLayout;
    private LinearLayout categoryLayout, traineeLayout;
    /**
     * In edit mode ACTIVITY_ID comes from historicalModel in getData. In add mode it stays "0"
     * (the "Select Activity" placeholder's code) until the activity picker sets it. Many string comparisons against "75" and the
     * Integer.parseInt in isValidActivity read it.
     */
    private String ACTIVITY_ID = "0", CENTER_ID, REP_OPTION;
    /**
     * isBlankHeader turns false as soon as one header row is built. getActivityParams sends
     * jsonStringText only when it is false.
     */
    private boolean isTraineeInvolved = true, isBlankHeader = true, isEditActivity = false;
    HistoricalModel historicalModel;
    /**
     * In edit mode this holds how many leads were loaded from history. getActivityParams compares
     * it with the current list size to decide whether to send lead JSON.
     */
    private int leadSize = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.value_pac_addactivity);
        // getData must come first, because setCustomActionBar, initViews and initRadioGroup all
        // read isEditActivity, taskModel or historicalModel.
        getData();
        setCustomActionBar();
        try {
            // A JSONException thrown while parsing the historical header strings is only printed,
            // so the screen still opens with whatever rows were filled before the failure.
            initViews();
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // initRadioGroup shows or hides traineeLayout, which initViews looks up, so it has to
        // follow initViews.
        initRadioGroup();
        setListners();
        // The activity list is fetched only when adding. When editing, the activity from history
        // stays fixed and its picker is never opened.
        if (!isEditActivity) {
            getActivities();
        }
        getTraineeNames();

        getFeedbackData();
        getCategory();
        try {
            // Centres come from shared preferences rather than from a request, so this list is
            // filled synchronously inside onCreate.
            setCentreData();
            if (isEditActivity) {
                // Historical leads are loaded here, after initViews has cleared LEAD_LIST and
                // after leadListLayout exists for addLeads to draw into.
                getLeadList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar title depends on the mode, so this needs isEditActivity already set by getData.
     */
    private void setCustomActionBar() {
        if (isEditActivity) {
            DoerUtils.initToolbar(this, "Value Pac Procurement", true);
        } else {
            DoerUtils.initToolbar(this, "Add Activities", true);
        }
    }

    /**
     * Looks up every view, fills the task summary either from taskModel (add) or from
     * historicalModel (edit), then resets the shared lead list and builds the five picker dialogs
     * over new empty lists.
     */
    private void initViews() throws JSONException {
        addLeadImageView = findViewById(R.id.addLeadImageView);
        leadListLayout = findViewById(R.id.leadsListLayout);
        categoryLayout = findViewById(R.id.categoryLayout);
        traineeLayout = findViewById(R.id.traineeLayout);
        headerListLayout = findViewById(R.id.headerListLayout);
        classLabel = findViewById(R.id.categoryLabel);
        referredByLabel = findViewById(R.id.referredByLabel);

        taskNameTextView = findViewById(R.id.taskNameTextView);
        allocatedTimeTextView = findViewById(R.id.allocatedTimeTextView);
        candidateNameText = findViewById(R.id.candidateNameTextView);
        timeUsedTextView = findViewById(R.id.timeUsedTextView);
        activityNameTextView = findViewById(R.id.activityNameTextView);
        executionDateText = findViewById(R.id.executionDateText);
        traineeNameText = findViewById(R.id.traineeNameText);

        durationTextView = findViewById(R.id.durationTextView);
        // Duration input passes through the shared DoerUtils.filter before the text reaches
        // validation.
        durationTextView.setFilters(new InputFilter[]{DoerUtils.filter});
        commentsEditText = findViewById(R.id.commentsEditText);
        referredByEditText = findViewById(R.id.refferedByEditText);
        categoryTextView = findViewById(R.id.categoryTextView);
        feedBackTextView = findViewById(R.id.feedBackTextView);
        centreTextView = findViewById(R.id.centerTextView);
        saveActivityBtn = findViewById(R.id.saveActivityBtn);
        // The category row starts hidden. Only the activity picker or setRefCollectionData shows
        // it, and both do so only for activity "75".
        categoryLayout.setVisibility(View.GONE);
        if (!isEditActivity) {
            taskNameTextView.setText(taskModel.getTaskName());
            allocatedTimeTextView.setText(taskModel.getTimeAlloc());
            candidateNameText.setText(taskModel.getPartnerModel().getName());
            timeUsedTextView.setText(taskModel.getTimeUsed());
            getCurrentDate();
        } else {
            try {
                setEditData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clearing the static lead list stops leads from an earlier use of this screen from
        // showing up. In edit mode getLeadList refills it later in onCreate.
        ActivityConstants.LEAD_LIST.clear();
        activityArray = new ArrayList<>();
        activityDialog = new ListViewDialog(this, "Activity", activityArray);
        feedBackArray = new ArrayList<>();
        feedbackDialog = new ListViewDialog(this, "Activity Feedback", feedBackArray);
        traineeNameArray = new ArrayList<>();
        traineeNameDialog = new ListViewDialog(this, "Trainee Name", traineeNameArray);
        centreList = new ArrayList<>();
        centreDialog=new ListViewDialog(this,"Select Centre",centreList);
        categoryList=new ArrayList<>();
        categoryDialog=new ListViewDialog(this,"Select Category",categoryList);
    }

    /**
     * Every tappable field routes through onClick. The activity picker is wired only in add mode,
     * so in edit mode tapping the activity name does nothing.
     */
    private void setListners() {
        addLeadImageView.setOnClickListener(this);
        saveActivityBtn.setOnClickListener(this);
        executionDateText.setOnClickListener(this);
        feedBackTextView.setOnClickListener(this);
        traineeNameText.setOnClickListener(this);
        centreTextView.setOnClickListener(this);
        categoryTextView.setOnClickListener(this);

        if (!isEditActivity) {
            activityNameTextView.setOnClickListener(this);
            activityDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(FillComboBean filBean) {
                    // Changing the activity removes the header rows built for the previous choice
                    // before requesting new ones. The response comes back in processrequest under
                    // the "getHeader" tag and is routed by this newly stored ACTIVITY_ID.
                    ACTIVITY_ID = filBean.getCode();
                    headerListLayout.removeAllViews();
                    headerListLayout.setVisibility(View.GONE);
                    getHeaders(ACTIVITY_ID);
                    activityNameTextView.setText(filBean.getName());
                    // For example, picking code "75" shows the category row, and the header
                    // response then goes to setRefCollectionHeader instead of building rows
                    // dynamically.
                    if(ACTIVITY_ID.equals("75")){
                        categoryLayout.setVisibility(View.VISIBLE);
                    }else{
                        categoryLayout.setVisibility(View.GONE);
                    }

                }
            });
        }
        feedbackDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                feedBackTextView.setText(fillComboBean.getName());

            }
        });
        traineeNameDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                traineeNameText.setText(fillComboBean.getName());

            }
        });
        centreDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                centreTextView.setText(fillComboBean.getName());
            }
        });
        categoryDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                categoryTextView.setText(fillComboBean.getName());
            }
        });

    }


    /**
     * Reads the mode and models from the intent. With no extras, every field keeps its default, so
     * the screen depends on the caller supplying TASKMODEL and, when editing, HISTORICAL_MOD.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            isEditActivity = intent.getBooleanExtra("IS_EDIT_ACTIVITY", false);
            if (isEditActivity) {
                historicalModel = (HistoricalModel) intent.getSerializableExtra("HISTORICAL_MOD");
                ACTIVITY_ID = historicalModel.getActivityId();
            }
            taskModel = (TaskModel) intent.getSerializableExtra("TASKMODEL");
            CENTER_ID = intent.getStringExtra("CENTER_ID");
            // The report option is read once from the static ActivityConstants value and later
            // sent as V_REP_OPTION.
            REP_OPTION = ActivityConstants.REPORT_OPTIONS;
        }
    }

    /**
     * Fills the summary and form from the historical entry. The task fields still come from
     * taskModel, so edit mode needs both models.
     */
    private void setEditData() throws JSONException {
        executionDateText.setText(historicalModel.getExecutionDate());
        activityNameTextView.setText(historicalModel.getActivityDescription());
        allocatedTimeTextView.setText(taskModel.getTimeAlloc());
        timeUsedTextView.setText(taskModel.getTimeUsed());
        commentsEditText.setText(historicalModel.getRemark());
        taskNameTextView.setText(taskModel.getTaskName());
        durationTextView.setText(historicalModel.getTimeAllocated());
        candidateNameText.setText(taskModel.getPartnerModel().getName());
        // Activity "75" keeps its header values in the fixed referred-by and category fields.
        // Every other activity gets one inflated row per header.
        if (ACTIVITY_ID.equals("75")) {
            setRefCollectionData();
        } else {
            setHeaderList();
        }

    }


    /**
     * Sets the initial Yes/No trainee choice and keeps isTraineeInvolved and traineeLayout in step
     * with the radio group.
     */
    private void initRadioGroup() {
        RadioGroup radioGroup = findViewById(R.id.traineeInvolvedRadioGrp);
        RadioButton yesRadioBtn = findViewById(R.id.yesRadioBtn);
        RadioButton noRadioBtn = findViewById(R.id.noRadioBtn);
        if (isEditActivity) {
            // When editing, trainee involvement is inferred from the history: an empty trainee id
            // means "No" and hides the trainee picker.
            if (TextUtils.isEmpty(historicalModel.getTraineeId())) {
                isTraineeInvolved = false;
                noRadioBtn.setChecked(true);
                traineeLayout.setVisibility(View.GONE);
            } else {
                isTraineeInvolved = true;
                yesRadioBtn.setChecked(true);
                traineeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            yesRadioBtn.setChecked(true);
            isTraineeInvolved = true;
        }

        // setButtonTintList exists only from API 21. The states and colors arrays pair by index,
        // so unchecked buttons draw black and checked ones white.
        if (Build.VERSION.SDK_INT >= 21) {
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_checked} // checked
            };

            int[] colors = new int[]{
                    getResources().getColor(R.color.colorBlack),
                    getResources().getColor(R.color.colorWhite)
            };
            ColorStateList myList = new ColorStateList(states, colors);
            yesRadioBtn.setButtonTintList(myList);
            noRadioBtn.setButtonTintList(myList);
        }
        yesRadioBtn.invalidate();


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the No button counts as involved.
                isTraineeInvolved = checkedId != R.id.noRadioBtn;
                if (isTraineeInvolved) {
                    traineeLayout.setVisibility(View.VISIBLE);
                } else {
                    traineeLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Shows the fixed referred-by and category fields for an edited activity "75". Labels are
     * overwritten on each pass, so the last header decides what they show. Details pair with
     * headers by position, and a value is copied only when the ids at the same index match.
     */
    private void setRefCollectionData() throws JSONException {
        String headerString = historicalModel.getHeaderList();
        JSONArray headerListJsonArray = new JSONArray(headerString);
        String headerDetailString = historicalModel.getHeaderDetailList();
        JSONArray headerDetailListArray = new JSONArray(headerDetailString);
        int headerListLength = headerListJsonArray.length();
        isBlankHeader = true;
        for (int i = 0; i < headerListLength; i++) {
            categoryLayout.setVisibility(View.VISIBLE);
            isBlankHeader = false;
            JSONObject jsonObject = headerListJsonArray.getJSONObject(i);
            headerModelList.add(new HeaderModel(jsonObject.getString("RECRDATA_ID"), jsonObject.getString("RECRDATA_DESC"), ACTIVITY_ID));
            classLabel.setText(jsonObject.getString("RECRDATA_DESC"));
            // When the history has no detail values, each header description becomes the
            // referred-by label and hint instead.
            if (headerDetailListArray.length() > 0) {

                if (jsonObject.getString("RECRDATA_ID").equals(headerDetailListArray.getJSONObject(i).getString("RECRDATA_ID"))) {
                    if (jsonObject.getString("RECRDATA_ID").equals("9")) {
                        categoryTextView.setText(headerDetailListArray.getJSONObject(i).getString("VALUE"));
                    } else if (jsonObject.getString("RECRDATA_ID").equals("8")) {
                        referredByLabel.setText(jsonObject.getString("RECRDATA_DESC"));
                        referredByEditText.setText(headerDetailListArray.getJSONObject(i).getString("VALUE"));
                    }
                }
            } else {
                referredByLabel.setText(jsonObject.getString("RECRDATA_DESC"));
                referredByEditText.setHint(jsonObject.getString("RECRDATA_DESC"));
            }

        }
    }

    /**
     * Rebuilds LEAD_LIST from the historical JSON. Each lead is marked not editable, so addLeads
     * hides its edit and remove buttons and getLeadString leaves it out of the payload.
     */
    private void getLeadList() throws JSONException {
        String leadString = historicalModel.getLeadList();
        JSONArray leadsJsonArray = new JSONArray(leadString);
        LeadModel leadModel;
        JSONObject jsonObject;
        int leadListLength = leadsJsonArray.length();
        ActivityConstants.LEAD_LIST.clear();
        for (int i = 0; i < leadListLength; i++) {
            jsonObject = leadsJsonArray.getJSONObject(i);
            leadModel = new LeadModel(jsonObject.getString("LEAD_NAME"), jsonObject.getString("CONTACT_NO"), jsonObject.getString("PROFESSION"));
            leadModel.setEditable(false);
            ActivityConstants.LEAD_LIST.add(leadModel);
        }
        if (ActivityConstants.LEAD_LIST.size() > 0) {
            // leadSize records the count only when history had leads. Otherwise it stays 0, and
            // any newly added lead makes the sizes differ at save time.
            leadSize = ActivityConstants.LEAD_LIST.size();
            addLeads();
        }
    }

    /**
     * Edit-mode version of the header rows: one row per historical header, with the saved value
     * placed where the detail at the same index has the same RECRDATA_ID.
     */
    private void setHeaderList() throws JSONException {

        String headerString = historicalModel.getHeaderList();
        JSONArray headerListJsonArray = new JSONArray(headerString);
        String headerDetailString = historicalModel.getHeaderDetailList();
        JSONArray headerDetailListArray = new JSONArray(headerDetailString);
        int headerListLength = headerListJsonArray.length();
        isBlankHeader = true;
        for (int i = 0; i < headerListLength; i++) {
            isBlankHeader = false;
            headerListLayout.setVisibility(View.VISIBLE);
            View rowview = getLayoutInflater().inflate(R.layout.custom_headerlist_cell, null);
            rowview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            JSONObject jsonObject = headerListJsonArray.getJSONObject(i);
            headerModelList.add(new HeaderModel(jsonObject.getString("RECRDATA_ID"), jsonObject.getString("RECRDATA_DESC"), ACTIVITY_ID));
            // headerLabelText and headerEditText are fields, so after the loop they point at the
            // last inflated row. That is the row isValidActivity checks for an empty value.
            headerLabelText = rowview.findViewById(R.id.headerLabelText);
            headerLabelText.setText(jsonObject.getString("RECRDATA_DESC"));
            headerEditText = rowview.findViewById(R.id.headerEditText);
            if (headerDetailListArray.length() > 0) {
                if (jsonObject.getString("RECRDATA_ID").equals(headerDetailListArray.getJSONObject(i).getString("RECRDATA_ID"))) {
                    headerEditText.setHint(jsonObject.getString("RECRDATA_DESC"));
                    headerEditText.setText(headerDetailListArray.getJSONObject(i).getString("VALUE"));
                }
            } else {
                headerEditText.setHint(jsonObject.getString("RECRDATA_DESC"));
            }

            headerListLayout.addView(rowview);
        }
    }

    /**
     * When the lead entry screen has set ActivityConstants.isLeadAdded, the lead rows are redrawn
     * from LEAD_LIST. addLeads resets the flag, so a later resume with no change does not redraw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityConstants.isLeadAdded) {
            addLeads();
            if (isEditActivity) {
                getLeadString();
            } else {
                getLeadJSON();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addLeadImageView:
                // Opening the lead entry without LEAD_POSITION starts a new lead. The per-row edit
                // button passes a position instead.
                startActivity(new Intent(this, ValuePacAddLeadEntry.class));
                break;
            case R.id.saveActivityBtn:
                // Nothing is sent unless every check in isValidActivity passes. That method shows
                // its own message for the first failure.
                if (isValidActivity()) {
                    saveActivity();
                }
                break;
            case R.id.executionDateText:
                try {
                    DoerUtils.setExecutionDate(this, executionDateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.activityNameTextView:
                // Only add mode registers this click, but the null check keeps the tap harmless if
                // the dialog is missing.
                if (activityDialog != null) {
                    activityDialog.show();
                }
                break;

            case R.id.feedBackTextView:
                feedbackDialog.show();
                break;
            case R.id.traineeNameText:
                traineeNameDialog.show();
                break;
            case R.id.centerTextView:
               centreDialog.show();
               break;
            case R.id.categoryTextView:
                categoryDialog.show();
                break;
        }
    }

    /**
     * Defaults the execution date to today, formatted as two-digit day, two-digit month and
     * four-digit year. getActivityParams converts it with DoerUtils.changeDateFormat before
     * sending.
     */
    private void getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        executionDateText.setText(sdf.format(Calendar.getInstance().getTime()));
    }

    /**
     * Requests the extra header fields for the chosen activity. The tag "getHeader" must match the
     * case in processrequest.
     */
    private void getHeaders(String activity_id) {
        String URL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("methodName", "getHeader"));
        params.add(new BasicNameValuePair("V_ACTIVITY_ID", activity_id));
        DoerUtils.initHttpRequest(this, URL, true, "getHeader", params);
    }

    private void getActivities() {
        String URL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("methodName", "getActivity"));
        // The activity list is scoped to the current task id, so taskModel must be set.
        params.add(new BasicNameValuePair("V_SelTaskID", taskModel.getTaskId()));
        DoerUtils.initHttpRequest(this, URL, true, "getActivity", params);
    }


    /**
     * Puts a "Select Activity" placeholder with code "0" at index 0 before filling.
     * isValidActivity detects a missing choice by comparing the label text with that placeholder.
     */
    private void parseActivities(String resp) throws JSONException {
        activityArray.clear();
        activityArray.add(0, new FillComboBean("0", "Select Activity"));
        DoerUtils.fillSpinnerSync(activityNameTextView, activityArray, resp, "ACTIVITY_ID",
                "ACTIVITY_DESC", activityDialog, 0, false, this);
    }


    private void getTraineeNames() {
        String URL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("methodName", "getRecruitmentTraineeName"));
        // Trainees are requested for the CENTER_ID passed in the intent, not for the centre picked
        // on this screen.
        params.add(new BasicNameValuePair("V_SessionCenter", CENTER_ID));
        DoerUtils.initHttpRequest(this, URL, true, "getRecruitmentTraineeName", params);
    }

    /**
     * In edit mode the historical trainee id is passed to fillEditSpinner for preselection. In add
     * mode the picker starts at index 0, the "Select Trainee" placeholder that validation rejects
     * when a trainee is involved.
     */
    private void parseTraineeNameList(String resp) throws JSONException {
        traineeNameArray.clear();
        traineeNameArray.add(0, new FillComboBean("0", "Select Trainee"));
        if (isEditActivity) {
            DoerUtils.fillEditSpinner(traineeNameText, traineeNameArray, resp, "TRAINEEID",
                    "TRAINEENAME", traineeNameDialog, historicalModel.getTraineeId());
        } else {
            DoerUtils.fillSpinnerSync(traineeNameText, traineeNameArray, resp, "TRAINEEID",
                    "TRAINEENAME", traineeNameDialog, 0, false, this);
        }
    }

    /**
     * Unlike the other pickers, no placeholder is added here, and "Positive" is passed as the
     * preselection argument to fillEditSpinner.
     */
    private void parseFeedBackList(String resp) throws JSONException {
        feedBackArray.clear();
        DoerUtils.fillEditSpinner(feedBackTextView, feedBackArray, resp, "ID",
                "VALUES", feedbackDialog, "Positive");
    }

    private void getFeedbackData() {
        String URL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("methodName", "getRecruitmentActivityFeedBack"));
        DoerUtils.initHttpRequest(this, URL, true, "getRecruitmentActivityFeedBack", params);
    }

    /**
     * The centre placeholder uses an empty code. Validation rejects it by its "Select Centre"
     * label.
     */
    private void setCentreData() throws JSONException {
        centreList.clear();
        centreList.add(0,new FillComboBean("","Select Centre"));
        DoerUtils.fillLeads(centreTextView, centreList, new JSONObject(SharedPrefsUtils.getStringPreference(this, "CenterForSession")).getJSONObject("CenterForSession").getJSONArray("data").toString(), "LOC_ID", "LOC_NAME", centreDialog, 0);
    }
    private void getCategory(){
        String URL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("methodName", "getRecruitmentCategory"));
        DoerUtils.initHttpRequest(this, URL, true, "getRecruitmentCategory", params);
    }
    /**
     * No placeholder is added to categories. isValidActivity instead treats a selection code of
     * "None" as nothing chosen.
     */
    private void parseCategory(String response) throws JSONException {
        categoryList.clear();
        if (isEditActivity) {
           DoerUtils.fillSpinnerSync(categoryTextView, categoryList, response, "ID", "VALUES", categoryDialog, 0, false, this);
        } else {
            DoerUtils.fillSpinnerSync(categoryTextView, categoryList, response, "ID", "VALUES", categoryDialog, 0, false, this);
        }
    }

    /**
     * Serialises headerModelList into a JSON array of maps with V_VALUE and V_RECRDATA_ID keys.
     * For activity "75", id "8" takes the referred-by text and id "9" takes the category label, so
     * headers with ids 8 and 9 give two filled entries.
     */
    private String getHeaderJSON() {
        ArrayList<HashMap<String, String>> headerList = new ArrayList<>();
        int size = headerModelList.size();
        for (int i = 0; i < size; i++) {
            HashMap<String, String> map = new HashMap<>();
            String id = headerModelList.get(i).getRECRDATA_ID();
            if (ACTIVITY_ID.equals("75")) {
                if (!TextUtils.isEmpty(id) && id.equals("8")) {
                    map.put("V_VALUE", referredByEditText.getText().toString().trim());
                    map.put("V_RECRDATA_ID", id);
                }
                if (!TextUtils.isEmpty(id) && id.equals("9")) {
                    map.put("V_VALUE", categoryTextView.getText().toString());
                    map.put("V_RECRDATA_ID", id);
                }

            } else {
                if (!TextUtils.isEmpty(id)) {
                    map.put("V_VALUE", ((EditText) headerListLayout.getChildAt(i).findViewById(R.id.headerEditText)).getText().toString().trim());
                    map.put("V_RECRDATA_ID", id);
                }
            }
            // The map is added even when no branch filled it, so the array always has one element
            // per header, and an unmatched id shows up as an empty object.
            headerList.add(map);
        }
        Gson gson = new Gson();
        return gson.toJson(headerList);
    }

    /**
     * Builds lead JSON for edit mode, including only editable leads, which are the ones added
     * during this edit. Any field that is empty or exactly "0" is left out, so a lead named "A"
     * with mobile "0" and no profession becomes {"V_NAME":"A"}.
     */
    private String getLeadString() {
        LeadModel leadModel;
        ArrayList<HashMap<String, String>> leadList = new ArrayList<>();
        int size = ActivityConstants.LEAD_LIST.size();
        for (int i = 0; i < size; i++) {
            leadModel = ActivityConstants.LEAD_LIST.get(i);
            String leadName = leadModel.getLeadName().trim();
            String leadMobNem = leadModel.getLeadMobileNum().trim();
            String leadProfession = leadModel.getLeadProfession().trim();
            if (leadModel.isEditable()) {
                HashMap<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(leadName) && !leadName.equals("0")) {
                    map.put("V_NAME", leadName);
                }
                if (!TextUtils.isEmpty(leadMobNem) && !leadMobNem.equals("0")) {
                    map.put("V_MOBILE", leadMobNem);
                }
                if (!TextUtils.isEmpty(leadProfession) && !leadProfession.equals("0")) {
                    map.put("V_PROFESSION", leadProfession);
                }
                leadList.add(map);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(leadList);
    }


    /**
     * Builds lead JSON for add mode from every lead in LEAD_LIST, applying the same empty or "0"
     * omission rule per field as getLeadString.
     */
    private String getLeadJSON() {
        LeadModel lead;
        ArrayList<HashMap<String, String>> leadList = new ArrayList<>();
        int size = ActivityConstants.LEAD_LIST.size();
        for (int i = 0; i < size; i++) {
            HashMap<String, String> map = new HashMap<>();
            lead = ActivityConstants.LEAD_LIST.get(i);
            String name = lead.getLeadName().trim();
            String mobile = lead.getLeadMobileNum().trim();
            String profession = lead.getLeadProfession().trim();
            if (!TextUtils.isEmpty(name) && !name.equals("0")) {
                map.put("V_NAME", name);
            }
            if (!TextUtils.isEmpty(mobile) && !mobile.equals("0")) {
                map.put("V_MOBILE", mobile);
            }
            if (!TextUtils.isEmpty(profession) && !profession.equals("0")) {
                map.put("V_PROFESSION", profession);
            }
            leadList.add(map);
        }
        Gson gson = new Gson();
        return gson.toJson(leadList);
    }

    /**
     * Redraws every lead row from LEAD_LIST, clearing the layout first so rows are never
     * duplicated. Each row's buttons capture that row's index.
     */
    private void addLeads() {
        leadListLayout.removeAllViews();
        int size = ActivityConstants.LEAD_LIST.size();
        for (int i = 0; i < size; i++) {
            View rowview = getLayoutInflater().inflate(R.layout.custom_lead_entry, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are raw pixels, not density-independent units.
            params.setMargins(5, 5, 5, 15);
            rowview.setLayoutParams(params);
            TextView leadNameText = rowview.findViewById(R.id.leadNameText);
            TextView leadMobNumText = rowview.findViewById(R.id.leadMobNumText);
            TextView leadProfessionText = rowview.findViewById(R.id.leadProfessionText);
            leadNameText.setText(ActivityConstants.LEAD_LIST.get(i).getLeadName());
            leadMobNumText.setText(ActivityConstants.LEAD_LIST.get(i).getLeadMobileNum());
            leadProfessionText.setText(ActivityConstants.LEAD_LIST.get(i).getLeadProfession());
            ImageView removeLeadBtn = rowview.findViewById(R.id.removeLeadBtn);
            final int leadPosition = i;
            removeLeadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a removal the whole list is redrawn, so the captured indices are
                    // rebuilt. Removing index 0 of three leads leaves the others at indices 0 and
                    // 1 with fresh listeners.
                    ActivityConstants.LEAD_LIST.remove(leadPosition);
                    addLeads();
                }
            });
            ImageView editLeadBtn = rowview.findViewById(R.id.editLeadBtn);
            editLeadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent leadsIntent = new Intent(ValuePacAddActivity.this, ValuePacAddLeadEntry.class);
                    // The entry screen receives the index into the shared LEAD_LIST, so it edits
                    // the same object this screen displays.
                    leadsIntent.putExtra("LEAD_POSITION", leadPosition);
                    startActivity(leadsIntent);
                }
            });
            // Leads loaded from history are read only, so both buttons are hidden for them.
            if (!ActivityConstants.LEAD_LIST.get(i).isEditable()) {
                editLeadBtn.setVisibility(View.GONE);
                removeLeadBtn.setVisibility(View.GONE);
            } else {
                editLeadBtn.setVisibility(View.VISIBLE);
                removeLeadBtn.setVisibility(View.VISIBLE);
            }
            leadListLayout.addView(rowview);
        }
        ActivityConstants.isLeadAdded = false;
    }

    /**
     * Holds the headers from the latest "getHeader" response, or from the history when editing.
     * getHeaderJSON reads it when building the save payload.
     */
    ArrayList<HeaderModel> headerModelList = new ArrayList<HeaderModel>();

    /**
     * Add-mode version of the header rows: it stores the parsed headers and inflates one empty row
     * per header, using the description as label and hint.
     */
    private void setHeaderList(String resp) throws JSONException {
        headerModelList = DoerUtils.getHeaderModelList(resp);
        int size = headerModelList.size();
        isBlankHeader = true;
        for (int i = 0; i < size; i++) {
            isBlankHeader = false;
            headerListLayout.setVisibility(View.VISIBLE);
            View rowview = getLayoutInflater().inflate(R.layout.custom_headerlist_cell, null);
            rowview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            HeaderModel headerModel = headerModelList.get(i);
            headerLabelText = rowview.findViewById(R.id.headerLabelText);
            headerLabelText.setText(headerModel.getRECRDATA_DESC());
            headerEditText = rowview.findViewById(R.id.headerEditText);
            headerEditText.setHint(headerModel.getRECRDATA_DESC());
            headerListLayout.addView(rowview);
        }
    }

    /**
     * For activity "75", no rows are inflated. Header id "9" labels the category field and id "8"
     * labels the referred-by field. Other ids stay in headerModelList but get no visible field.
     */
    private void setRefCollectionHeader(String resp) throws JSONException {
        headerModelList = DoerUtils.getHeaderModelList(resp);
        int size = headerModelList.size();
        isBlankHeader = true;
        for (int i = 0; i < size; i++) {
            isBlankHeader = false;
            HeaderModel headerModel = headerModelList.get(i);
            if (headerModel.getRECRDATA_ID().equals("9")) {
                classLabel.setText(headerModel.getRECRDATA_DESC());
            } else if (headerModel.getRECRDATA_ID().equals("8")) {
                referredByLabel.setText(headerModel.getRECRDATA_DESC());
                referredByEditText.setHint(headerModel.getRECRDATA_DESC());
            }

        }
    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its message and
     * returning false. So a missing activity is reported before a missing duration even if both
     * are wrong.
     */
    private boolean isValidActivity() {
        boolean isValid;

        // ACTIVITY_ID must hold a numeric code here, because the lead and category rules below
        // compare it as an int.
        int activityId = Integer.parseInt(ACTIVITY_ID);
        String duration = durationTextView.getText().toString().trim();
        String traineeName = traineeNameText.getText().toString();
        String centerName = centreTextView.getText().toString().trim();
        String refferedby = referredByEditText.getText().toString().trim();

        if (activityNameTextView.getText().toString().equalsIgnoreCase("Select Activity")) {
            DialogUtils.showalert(getString(R.string.msg_select_activity), this);
            isValid = false;
        }else if (isTraineeInvolved && traineeName.equalsIgnoreCase("Select Trainee")) {
            DialogUtils.showalert(getString(R.string.msg_select_trainee), this);
            isValid = false;
        }else if (TextUtils.isEmpty(duration)) {
            DialogUtils.showalert(getString(R.string.msg_enter_duration), this);
            isValid = false;
        }
        else if (DoerUtils.getSingleSpinnerCode(feedbackDialog).equalsIgnoreCase("None")) {
            DialogUtils.showalert(getString(R.string.msg_sel_feedback), this);
            isValid = false;
        }
        else if (((activityId != 78) && (activityId != 65) &&
                (activityId != 69)) && (ActivityConstants.LEAD_LIST.size()==0)) {
            DialogUtils.showalert(getString(R.string.msg_save_lead_first), this);
            isValid = false;
        }else if ((activityId == 75) && DoerUtils.getSingleSpinnerCode(categoryDialog).equalsIgnoreCase("None")) {
            DialogUtils.showalert(getString(R.string.msg_select_category), this);
            isValid = false;
        } else if ((activityId == 75) && TextUtils.isEmpty(refferedby)) {
            DialogUtils.showalert(getString(R.string.msg_valid_referredby), this);
            isValid = false;
        }else if (centerName.equalsIgnoreCase("Select Centre")) {
        DialogUtils.showalert(getString(R.string.msg_select_centre), this);
        isValid = false;
    }
        else if (DoerUtils.getSingleSpinnerCode(feedbackDialog).equalsIgnoreCase("NONE")) {
            DoerUtils.toastMessage(this, getString(R.string.msg_select_feedback));
            isValid = false;
        }
        else if (headerEditText != null && headerListLayout.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(headerEditText.getText().toString().trim())) {
            DialogUtils.showalert(getString(R.string.msg_enter) + " " + headerLabelText.getText().toString() + ".", this);
            isValid = false;
        }
        else {
            try {
                // A duration of "0" or "0.0" parses to zero and is rejected, while "1.5" passes
                // and makes the activity valid.
                float dura = Float.parseFloat(duration);
                if (dura == 0.0f) {
                    DoerUtils.toastMessage(this, getString(R.string.msg_zero_duration));
                    isValid = false;
                } else {
                    isValid = true;
                }
            } catch (NumberFormatException e) {
                durationTextView.setText("");
                DoerUtils.toastMessage(this, getString(R.string.msg_zero_duration));
                isValid = false;
                e.printStackTrace();
            }

        }
        return isValid;
    }

    /**
     * Assembles the form fields for the save request. Edit mode switches methodName to
     * updateActivity and adds the historical transaction id. Optional parts are included only when
     * they apply: the trainee, leads and header JSON.
     */
    private ArrayList<NameValuePair> getActivityParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        if (isEditActivity) {
            params.add(new BasicNameValuePair("methodName", "updateActivity"));
            params.add(new BasicNameValuePair("V_BA_TRXNID", historicalModel.getBA_TRXNID()));
        } else {
            params.add(new BasicNameValuePair("methodName", "saveActivity"));
        }
        params.add(new BasicNameValuePair("V_SelTask", "Recruitment"));
        params.add(new BasicNameValuePair("V_REP_OPTION", REP_OPTION));
        params.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        params.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(this.executionDateText.getText().toString())));
        params.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
        params.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        // Without trainee involvement V_CANDIDATEID is left out altogether rather than sent empty.
        if (isTraineeInvolved) {
            params.add(new BasicNameValuePair("V_CANDIDATEID", DoerUtils.getSingleSpinnerCode(traineeNameDialog)));
        }
        params.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        params.add(new BasicNameValuePair("V_ACTIVITY_ID", ACTIVITY_ID));
        params.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
        params.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));

        if (isEditActivity) {
            // In edit mode, leads are sent only when the count changed. With 2 leads from history
            // and 1 added, 3 differs from 2, and getLeadString sends just the new lead.
            if (leadSize != ActivityConstants.LEAD_LIST.size()) {
                params.add(new BasicNameValuePair("jsonStringLead", getLeadString()));
            }
        } else {
            if (ActivityConstants.LEAD_LIST.size() > 0) {
                params.add(new BasicNameValuePair("jsonStringLead", getLeadJSON()));
            }
        }
        // Header JSON goes out only if a header row or field was set up for this activity.
        if (!isBlankHeader) {
            params.add(new BasicNameValuePair("jsonStringText", getHeaderJSON()));
        }
        params.add(new BasicNameValuePair("V_DURATION", durationTextView.getText().toString()));
        params.add(new BasicNameValuePair("V_Remark", commentsEditText.getText().toString().trim()));
        params.add(new BasicNameValuePair("V_SELCENTER", DoerUtils.getSingleSpinnerCode(centreDialog)));
        params.add(new BasicNameValuePair("V_FEEDBACK", DoerUtils.getSingleSpinnerCode(feedbackDialog)));
        return params;
    }

    /**
     * The response comes back to processrequest under the "saveActivity" tag.
     */
    private void saveActivity() {
        String URL = Common.BASE_URL + "mobappddsd.fin?";
        DoerUtils.initHttpRequest(this, URL, true, "saveActivity", getActivityParams());
    }

    @Override
    public void processrequest(String resp, String URL) throws Exception {
        switch (URL) {
            case "getActivity":
                parseActivities(resp);
                break;
            case "getRecruitmentTraineeName":
                parseTraineeNameList(resp);
                break;
            case "getRecruitmentActivityFeedBack":
                parseFeedBackList(resp);
                break;
            case "getHeader":
                Log.e("GET_HEADER", "Header Resp is: " + resp);
                // Header responses are routed by the current ACTIVITY_ID, which the activity
                // picker sets before it calls getHeaders.
                if (ACTIVITY_ID.equals("75")) {
                    setRefCollectionHeader(resp);
                } else {
                    setHeaderList(resp);
                }
                break;
            case"getRecruitmentCategory":
                parseCategory(resp);
                break;
            case "saveActivity":
                Log.e("SAVE_ACTIVITY", "RESP is: " + resp);
                // Only a response accepted by DoerUtils.checkResponse closes the screen, returning
                // RESULT_OK. Otherwise the form stays open with its data.
                if (DoerUtils.checkResponse(this, resp)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }

    @Override
    public void processFailure(int httpCode) {

    }
}
