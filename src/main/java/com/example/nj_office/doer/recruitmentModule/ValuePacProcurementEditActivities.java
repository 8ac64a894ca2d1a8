/*
 * Lets the user edit a recruitment activity that was already recorded, starting from the
 * HistoricalModel and TaskModel passed in the Intent. onCreate reads the extras, builds the views
 * and dialogs, and starts three server requests. The trainee, feedback and category replies come
 * back through processrequest, keyed by the method-name string, and fill the lists behind the pick
 * dialogs. Leads live in the static ActivityConstants.LEAD_LIST, which this screen and
 * ValuePacAddLeadEntry both read and write; onResume redraws the lead rows when
 * ActivityConstants.isLeadAdded is set. Saving runs isValidActivity, then getActivityParams, then
 * a "saveActivity" request, and a successful reply returns RESULT_OK and closes the screen.
 */
package com.example.nj_office.doer.recruitmentModule;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.LeadModel;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.TaskModel;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own View.OnClickListener, so a single switch in onClick handles every click.
 * Each string given to DoerUtils.initHttpRequest as the method name must match a case label in
 * processrequest, or the reply is ignored.
 */
@SuppressWarnings("ConstantConditions")
public class ValuePacProcurementEditActivities extends BaseActivity implements View.OnClickListener {
    private LinearLayout traineeLayout;
    private TextView traineeNameText;
    private EditText executionDateText;
    private TextView activityNameTextView;
    private TextView taskNameTextView;
    private EditText commentsEditText;
    private TextView allocatedTimeTextView, timeUsedTextView, candidateNameText, centreTextView;
    private TextView feedBackTextView;
    private EditText durationTextView;
    private Button saveActivityBtn;
    private LinearLayout leadListLayout;
    private ImageView addLeadImageView;
    /**
     * initViews replaces these four lists with new instances and then builds each ListViewDialog
     * on the new list. The parse methods later clear and refill that same list object, which is
     * how server data reaches the dialogs.
     */
    ArrayList<FillComboBean> feedBackArray = new ArrayList<>();
    ArrayList<FillComboBean> traineeNameArray = new ArrayList<>();
    ArrayList<FillComboBean> centreList = new ArrayList<>();
    ArrayList<FillComboBean> categoryList = new ArrayList<>();
    /**
     * All three are set in getData. ACTIVITY_ID chooses between the referred-by/category layout
     * ("75") and the dynamic header rows. It also drives the lead, category and referred-by
     * checks, and isValidActivity parses it as an int, so it must be numeric.
     */
    private String REP_OPTION, ACTIVITY_ID,CENTER_ID;
    /**
     * Starts from whether the stored record has a trainee id and then follows the Yes/No radio
     * group. It decides whether the trainee is validated and whether V_CANDIDATEID is sent.
     */
    private boolean isTraineeInvolved = true;
    TaskModel taskModel;
    HistoricalModel historicalModel;
    private LinearLayout headerListLayout;
    private TextView headerLabelText;
    EditText headerEditText;
    private EditText refferedByEditText;
    /**
     * Stays true until at least one header is processed. While it is true, getActivityParams
     * leaves out jsonStringText.
     */
    private boolean isBlankHeader = true;
    /**
     * Number of leads loaded from the stored record. jsonStringLead is sent only when the current
     * list size differs from it. For example, 3 stored leads plus 1 added gives 4 != 3, so the
     * leads are sent.
     */
    private int leadSize = 0;
    private ListViewDialog centreDialog, traineeNameDialog, feedbackDialog;
    private LinearLayout categoryLayout;
    private TextView categoryLabel, referredByLabel, categoryTextView;
    private ListViewDialog categoryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. getData must run first, because initRadioGroup and setEditData read
        // historicalModel. initViews must come before setListners, because the dialogs it creates
        // are where listeners are attached. The three get calls only start requests, and their
        // lists fill later. The last three calls share one try block, so if the lead JSON is
        // malformed, setEditData never runs and the fields stay blank.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.value_pac_addactivity);
        getData();
        initViews();
        initRadioGroup();
        setListners();
        getTraineeNames();
        getFeedbackData();
        getCategory();
        try {
            setCentreData();
            getLeadList();
            setEditData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds every view and creates each pick dialog together with its backing list.
     */
    private void initViews() {
        DoerUtils.initToolbar(this, "Value Pac Procurement", true);
        addLeadImageView = (ImageView) findViewById(R.id.addLeadImageView);
        leadListLayout = (LinearLayout) findViewById(R.id.leadsListLayout);
        categoryLayout = (LinearLayout) findViewById(R.id.categoryLayout);
        traineeLayout = (LinearLayout) findViewById(R.id.traineeLayout);
        categoryLabel = (TextView) findViewById(R.id.categoryLabel);
        referredByLabel = (TextView) findViewById(R.id.referredByLabel);
        headerListLayout = (LinearLayout) findViewById(R.id.headerListLayout);
        taskNameTextView = (TextView) findViewById(R.id.taskNameTextView);
        allocatedTimeTextView = (TextView) findViewById(R.id.allocatedTimeTextView);
        timeUsedTextView = (TextView) findViewById(R.id.timeUsedTextView);
        candidateNameText = (TextView) findViewById(R.id.candidateNameTextView);
        activityNameTextView = (TextView) findViewById(R.id.activityNameTextView);
        executionDateText = (EditText) findViewById(R.id.executionDateText);
        traineeNameText = (TextView) findViewById(R.id.traineeNameText);
        durationTextView = (EditText) findViewById(R.id.durationTextView);
        durationTextView.setFilters(new InputFilter[]{DoerUtils.filter});
        commentsEditText = (EditText) findViewById(R.id.commentsEditText);
        refferedByEditText = (EditText) findViewById(R.id.refferedByEditText);
        categoryTextView = (TextView) findViewById(R.id.categoryTextView);
        feedBackTextView = (TextView) findViewById(R.id.feedBackTextView);
        centreTextView = (TextView) findViewById(R.id.centerTextView);
        saveActivityBtn = (Button) findViewById(R.id.saveActivityBtn);
        // Hidden by default. setRefCollectionData shows it only for activity 75, and only when
        // there is at least one header.
        categoryLayout.setVisibility(View.GONE);
        // Clears leads left in the static list by an earlier screen. getLeadList clears it again
        // before loading the stored leads.
        ActivityConstants.LEAD_LIST.clear();
        feedBackArray = new ArrayList<>();
        feedbackDialog = new ListViewDialog(this, "Activity Feedback", feedBackArray);

        traineeNameArray = new ArrayList<>();
        traineeNameDialog = new ListViewDialog(this, "Trainee Name", traineeNameArray);

        centreList = new ArrayList<>();
        centreDialog = new ListViewDialog(this, "Select Centre", centreList);

        categoryList = new ArrayList<>();
        categoryDialog = new ListViewDialog(this, "Select Category", categoryList);
    }

    /**
     * Each dialog listener only copies the chosen item's name into its text view. The chosen code
     * is read back later from the dialog itself through DoerUtils.getSingleSpinnerCode.
     */
    private void setListners() {
        addLeadImageView.setOnClickListener(this);
        saveActivityBtn.setOnClickListener(this);
        executionDateText.setOnClickListener(this);
        feedBackTextView.setOnClickListener(this);
        traineeNameText.setOnClickListener(this);
        centreTextView.setOnClickListener(this);
        categoryTextView.setOnClickListener(this);
        feedbackDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean selectedItem) {
                feedBackTextView.setText(selectedItem.getName());
            }
        });
        traineeNameDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean selectedItem) {
                traineeNameText.setText(selectedItem.getName());
            }
        });
        centreDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean selectedItem) {
                centreTextView.setText(selectedItem.getName());
            }
        });
        categoryDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean selectedItem) {
                categoryTextView.setText(selectedItem.getName());
            }
        });

    }

    /**
     * Runs only when the Intent has extras. REP_OPTION comes from the static ActivityConstants,
     * not from the Intent, and ACTIVITY_ID comes from the stored record.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            historicalModel = (HistoricalModel) intent.getSerializableExtra("HISTORICAL_MOD");
            taskModel = (TaskModel) intent.getSerializableExtra("TASKMODEL");
            CENTER_ID = intent.getStringExtra("CENTER_ID");
            REP_OPTION = ActivityConstants.REPORT_OPTIONS;
            ACTIVITY_ID = historicalModel.getActivityId();
        }
    }

    /**
     * Copies the stored record and task into the form. The duration field starts from the record's
     * getTimeAllocated value.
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
        // Activity "75" fills the fixed referred-by and category fields. Every other activity
        // builds one editable row per header.
        if (ACTIVITY_ID.equals("75")) {
            setRefCollectionData();
        } else {
            setHeaderList();
        }
    }

    /**
     * This method initializes the Radiogroup for trainee involved yes/no.
     */
    private void initRadioGroup() {
        RadioGroup traineeInvolvedRadioGrp = (RadioGroup) findViewById(R.id.traineeInvolvedRadioGrp);
        RadioButton yesRadioButton = (RadioButton) findViewById(R.id.yesRadioBtn);
        RadioButton noRadioButton = (RadioButton) findViewById(R.id.noRadioBtn);

        // An empty stored trainee id selects No and hides the trainee section. Any non-empty id
        // selects Yes and shows it.
        if (TextUtils.isEmpty(historicalModel.getTraineeId())) {
            isTraineeInvolved = false;
            noRadioButton.setChecked(true);
            traineeLayout.setVisibility(View.GONE);
        } else {
            isTraineeInvolved = true;
            yesRadioButton.setChecked(true);
            traineeLayout.setVisibility(View.VISIBLE);
        }
        // Button tint lists need API 21. Unchecked buttons are tinted with colorBlack and checked
        // ones with colorWhite.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}},
                    new int[]{getResources().getColor(R.color.colorBlack), getResources().getColor(R.color.colorWhite)}
            );
            yesRadioButton.setButtonTintList(colorStateList);
            noRadioButton.setButtonTintList(colorStateList);
        }
        yesRadioButton.invalidate();
        traineeInvolvedRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the No button counts as trainee involved.
                isTraineeInvolved = checkedId != R.id.noRadioBtn;
                if (isTraineeInvolved)
                    traineeLayout.setVisibility(View.VISIBLE);
                else
                    traineeLayout.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // addLeads lowers the flag after redrawing, so a later resume with no new lead skips the
        // rebuild.
        if (ActivityConstants.isLeadAdded) {
            addLeads();
            getLeadString();
        }
    }

    /**
     * Sends the centre id from the Intent. parseTraineeNameList handles the reply.
     */
    private void getTraineeNames() {
        String completeURL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> argsList = new ArrayList<>();
        argsList.add(new BasicNameValuePair("methodName", "getRecruitmentTraineeName"));
        argsList.add(new BasicNameValuePair("V_SessionCenter", CENTER_ID));
        DoerUtils.initHttpRequest(this, completeURL, true, "getRecruitmentTraineeName", argsList);
    }

    /**
     * Puts a "Select Trainee" placeholder with code "0" at index 0. isValidActivity rejects that
     * placeholder by its text. The record's stored trainee id is passed to the helper with the
     * TRAINEEID/TRAINEENAME keys.
     */
    private void parseTraineeNameList(String jsonStr) throws JSONException {
        traineeNameArray.clear();
        traineeNameArray.add(0, new FillComboBean("0", "Select Trainee"));
        DoerUtils.fillEditSpinner(traineeNameText, traineeNameArray, jsonStr, "TRAINEEID", "TRAINEENAME", traineeNameDialog, historicalModel.getTraineeId());
    }

    /**
     * Unlike the trainee list, no placeholder is added here. The helper gets the stored feedback
     * value along with the ID/VALUES keys.
     */
    private void parseFeedBackList(String jsonStr) throws JSONException {
        feedBackArray.clear();
        DoerUtils.fillEditSpinner(feedBackTextView, feedBackArray, jsonStr, "ID", "VALUES", feedbackDialog, historicalModel.getFeedback());
    }

    private void getFeedbackData() {
        String completeURL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> argsList = new ArrayList<>();
        argsList.add(new BasicNameValuePair("methodName", "getRecruitmentActivityFeedBack"));
        DoerUtils.initHttpRequest(this, completeURL, true, "getRecruitmentActivityFeedBack", argsList);
    }


    /**
     * The centre list comes from the shared preference "CenterForSession", read from the path
     * CenterForSession.data. A missing key or bad JSON there throws JSONException, which cancels
     * the rest of the try block in onCreate. The "Select Centre" placeholder has an empty code and
     * is rejected by its text during validation.
     */
    private void setCentreData() throws JSONException {
        centreList.clear();
        centreList.add(0, new FillComboBean("", "Select Centre"));
        DoerUtils.fillLeads(centreTextView, centreList, new JSONObject(SharedPrefsUtils.getStringPreference(this, "CenterForSession")).getJSONObject("CenterForSession").getJSONArray("data").toString(), "LOC_ID", "LOC_NAME", centreDialog, 0);
    }

    /**
     * Reply is routed to parseCategory. The category field is shown only for activity 75.
     */
    private void getCategory() {
        String completeURL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> argsList = new ArrayList<>();
        argsList.add(new BasicNameValuePair("methodName", "getRecruitmentCategory"));
        DoerUtils.initHttpRequest(this, completeURL, true, "getRecruitmentCategory", argsList);
    }

    private void parseCategory(String jsonStr) throws JSONException {
        categoryList.clear();
        DoerUtils.fillSpinnerSync(categoryTextView, categoryList, jsonStr, "ID", "VALUES", categoryDialog, 0, false, this);
    }

    /**
     * Every stored lead is marked not editable. That hides its edit and remove buttons and keeps
     * getLeadString from sending it again. For example, 2 stored leads plus 1 new one give a list
     * of 3, leadSize 2, and a jsonStringLead holding only the new lead. A lead object without
     * LEAD_NAME, CONTACT_NO or PROFESSION throws JSONException.
     */
    private void getLeadList() throws JSONException {
        String jsonStr = historicalModel.getLeadList();
        JSONArray leadArray = new JSONArray(jsonStr);
        int leadLength = leadArray.length();
        ActivityConstants.LEAD_LIST.clear();
        for (int i = 0; i < leadLength; i++) {
            JSONObject leadOBj = leadArray.getJSONObject(i);
            LeadModel leadModel = new LeadModel(leadOBj.getString("LEAD_NAME"), leadOBj.getString("CONTACT_NO"),
                    leadOBj.getString("PROFESSION"));
            leadModel.setEditable(false);
            ActivityConstants.LEAD_LIST.add(leadModel);
        }
        // leadSize changes only when stored leads exist. With none it stays 0, so adding any lead
        // makes the sizes differ.
        if (ActivityConstants.LEAD_LIST.size() > 0) {
            leadSize = ActivityConstants.LEAD_LIST.size();
            addLeads();
        }
    }


    /**
     * Each header gets one inflated row. The detail array is matched to headers by position, not
     * by id lookup, so the two arrays must line up index for index.
     */
    private void setHeaderList() throws JSONException {
        String jsonStrHeaderList = historicalModel.getHeaderList();
        JSONArray headerArray = new JSONArray(jsonStrHeaderList);

        String jsonStrHeaderDetailList = historicalModel.getHeaderDetailList();
        JSONArray headerDetailArray = new JSONArray(jsonStrHeaderDetailList);

        int headerLength = headerArray.length();
        // With an empty header array the flag stays true and the header layout's visibility is not
        // touched.
        isBlankHeader = true;

        for (int i = 0; i < headerLength; i++) {
            isBlankHeader = false;
            headerListLayout.setVisibility(View.VISIBLE);
            View headerRow = getLayoutInflater().inflate(
                    R.layout.custom_headerlist_cell, null);
            headerRow
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

            JSONObject headerObj = headerArray.getJSONObject(i);
            // headerLabelText and headerEditText are overwritten on each pass, so after the loop
            // they refer to the last row, which validation reads.
            headerLabelText = (TextView) headerRow.findViewById(R.id.headerLabelText);
            headerLabelText.setText(headerObj.getString("RECRDATA_DESC"));
            headerEditText = (EditText) headerRow.findViewById(R.id.headerEditText);
            // When details exist but the id at this index differs, the row gets neither a hint nor
            // a value.
            if (headerDetailArray.length() > 0) {
                if (headerObj.getString("RECRDATA_ID").equals(headerDetailArray.getJSONObject(i).getString("RECRDATA_ID"))) {
                    headerEditText.setHint(headerObj.getString("RECRDATA_DESC"));
                    headerEditText.setText(headerDetailArray.getJSONObject(i).getString("VALUE"));
                }
            } else {
                headerEditText.setHint(headerObj.getString("RECRDATA_DESC"));
            }
            // Rows are appended in header order, and getHeaderJSON relies on this when it reads
            // child i of headerListLayout.
            headerListLayout.addView(headerRow);
        }
    }

    /**
     * Every header writes its description into the category label; only header "8" fills the
     * referred-by label and field.
     */
    private void setRefCollectionData() throws JSONException {
        String jsonStrHeaderList = historicalModel.getHeaderList();
        JSONArray headerArray = new JSONArray(jsonStrHeaderList);

        String jsonStrHeaderDetailList = historicalModel.getHeaderDetailList();
        JSONArray headerDetailArray = new JSONArray(jsonStrHeaderDetailList);

        int headerLength = headerArray.length();
        isBlankHeader = true;

        for (int i = 0; i < headerLength; i++) {
            // The category section appears only when at least one header exists.
            categoryLayout.setVisibility(View.VISIBLE);
            isBlankHeader = false;
            JSONObject headerObj = headerArray.getJSONObject(i);
            categoryLabel.setText(headerObj.getString("RECRDATA_DESC"));
            // With details present, the referred-by field is filled only when the header at this
            // position has id "8" and matches the detail id. With no details, every header
            // overwrites the referred-by label and hint, so the last header's description wins.
            if (headerDetailArray.length() > 0) {
                if (headerObj.getString("RECRDATA_ID").equals(headerDetailArray.getJSONObject(i).getString("RECRDATA_ID"))
                        && headerObj.getString("RECRDATA_ID").equals("8")) {
                    referredByLabel.setText(headerObj.getString("RECRDATA_DESC"));
                    refferedByEditText.setText(headerDetailArray.getJSONObject(i).getString("VALUE"));
                }
            } else {
                referredByLabel.setText(headerObj.getString("RECRDATA_DESC"));
                refferedByEditText.setHint(headerObj.getString("RECRDATA_DESC"));
            }

        }
    }

    /**
     * Serialises only leads marked editable, meaning those added on this screen, into a JSON array
     * with one object per lead.
     */
    private String getLeadString() {
        ArrayList<HashMap<String, String>> jsonStringLead = new ArrayList<>();
        int sizeOfArrayList = ActivityConstants.LEAD_LIST.size();
        for (int i = 0; i < sizeOfArrayList; i++) {
            LeadModel leadModel = ActivityConstants.LEAD_LIST.get(i);
            String leadName = leadModel.getLeadName().trim();
            String leadMobNum = leadModel.getLeadMobileNum().trim();
            String leadProfession = leadModel.getLeadProfession().trim();
            // Fields that are empty or "0" are left out, so a lead can become {}. For example,
            // name "X", mobile "0" and an empty profession produce {"V_NAME":"X"}.
            if (leadModel.isEditable()) {
                HashMap<String, String> hashMap = new HashMap<>();
                if (!TextUtils.isEmpty(leadName))
                    if (!leadName.equals("0")) hashMap.put("V_NAME", leadName);

                if (!TextUtils.isEmpty(leadMobNum))
                    if (!leadMobNum.equals("0")) hashMap.put("V_MOBILE", leadMobNum);

                if (!TextUtils.isEmpty(leadProfession))
                    if (!leadProfession.equals("0")) hashMap.put("V_PROFESSION", leadProfession);

                jsonStringLead.add(hashMap);
            }
        }
        return new Gson().toJson(jsonStringLead);
    }

    /**
     * Builds one JSON object per stored header, in header order. For activity 75, id "8" takes the
     * referred-by text and id "9" takes the category text, and any other id produces an empty
     * object. For other activities every header with a non-empty id takes its value from its own
     * row's headerEditText.
     */
    private String getHeaderJSON() throws JSONException {
        ArrayList<HashMap<String, String>> jsonStringLead = new ArrayList<>();
        String jsonStringText;
        String jsonStrHeaderList = historicalModel.getHeaderList();
        JSONArray headerArray = new JSONArray(jsonStrHeaderList);
        int headerLength = headerArray.length();
        for (int i = 0; i < headerLength; i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            String headerId = headerArray.getJSONObject(i).getString("RECRDATA_ID");
            // For activity 75, ids other than "8" and "9" leave the map empty, giving {}.
            if (ACTIVITY_ID.equals("75")) {
                if (!TextUtils.isEmpty(headerId)) {
                    if (headerId.equals("8")) {
                        hashMap.put("V_VALUE", refferedByEditText.getText().toString().trim());
                        hashMap.put("V_RECRDATA_ID", headerId);
                    }
                }
                if (!TextUtils.isEmpty(headerId)) {
                    if (headerId.equals("9")) {
                        hashMap.put("V_VALUE", categoryTextView.getText().toString());
                        hashMap.put("V_RECRDATA_ID", headerId);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(headerId)) {
                    // Reads the text field of row i, which assumes setHeaderList added exactly one
                    // row per header in the same order.
                    hashMap.put("V_VALUE", ((EditText) headerListLayout.getChildAt(i).findViewById(R.id.headerEditText)).getText().toString().trim());
                    hashMap.put("V_RECRDATA_ID", headerId);
                }
            }
            jsonStringLead.add(hashMap);
        }
        jsonStringText = new Gson().toJson(jsonStringLead);
        return jsonStringText;
    }

    /**
     * Rebuilds every lead row from LEAD_LIST, removing the old rows first.
     */
    private void addLeads() {
        leadListLayout.removeAllViews();
        int leadListSize = ActivityConstants.LEAD_LIST.size();
        for (int i = 0; i < leadListSize; i++) {
            View leadRow = getLayoutInflater().inflate(
                    R.layout.custom_lead_entry, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 15);
            leadRow.setLayoutParams(params);
            ((TextView) leadRow.findViewById(R.id.leadNameText))
                    .setText(ActivityConstants.LEAD_LIST.get(i).getLeadName());
            ((TextView) leadRow.findViewById(R.id.leadMobNumText))
                    .setText(ActivityConstants.LEAD_LIST.get(i).getLeadMobileNum());
            ((TextView) leadRow.findViewById(R.id.leadProfessionText))
                    .setText(ActivityConstants.LEAD_LIST.get(i).getLeadProfession());
            final ImageView removeLeadBtn = (ImageView) leadRow
                    .findViewById(R.id.removeLeadBtn);
            // Each row keeps its own list index. Remove calls addLeads again right away, so the
            // indices are rebuilt and stay in step with the list.
            final int finalI = i;
            removeLeadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityConstants.LEAD_LIST.remove(finalI);
                    addLeads();
                }
            });
            final ImageView editLeadBtn = (ImageView) leadRow
                    .findViewById(R.id.editLeadBtn);
            editLeadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row index to the lead entry screen under LEAD_POSITION.
                    Intent leadIntent = new Intent(ValuePacProcurementEditActivities.this, ValuePacAddLeadEntry.class);
                    leadIntent.putExtra("LEAD_POSITION", finalI);
                    startActivity(leadIntent);
                }
            });
            // Leads loaded from the stored record cannot be edited or removed here.
            if (!ActivityConstants.LEAD_LIST.get(i).isEditable()) {
                editLeadBtn.setVisibility(View.GONE);
                removeLeadBtn.setVisibility(View.GONE);
            } else {
                editLeadBtn.setVisibility(View.VISIBLE);
                removeLeadBtn.setVisibility(View.VISIBLE);
            }
            leadListLayout.addView(leadRow);
        }
        // Lowers the shared flag so onResume does not rebuild again until it is raised.
        ActivityConstants.isLeadAdded = false;
    }

    /**
     * Checks run in a fixed order. The first failure shows its message and returns false, so only
     * one problem is reported at a time.
     */
    private boolean isValidActivity() {
        // Throws NumberFormatException if ACTIVITY_ID is not numeric.
        int defaultAct = Integer.parseInt(ACTIVITY_ID);
        String durationStr = durationTextView.getText().toString().trim();
        String traineeName = traineeNameText.getText().toString();
        String centre = centreTextView.getText().toString().trim();
        String RefferedBy = refferedByEditText.getText().toString().trim();

        if (activityNameTextView.getText().toString().equalsIgnoreCase("Select Activity")) {
            DialogUtils.showalert(getString(R.string.msg_select_activity), this);
            return false;
        }
        if (isTraineeInvolved) {
            if (traineeName.equalsIgnoreCase("Select Trainee")) {
                DialogUtils.showalert(getString(R.string.msg_select_trainee), this);
                return false;
            }
        }

        if (TextUtils.isEmpty(durationStr)) {
            DialogUtils.showalert(getString(R.string.msg_enter_duration), this);
            return false;
        }
        if (DoerUtils.getSingleSpinnerCode(feedbackDialog).equalsIgnoreCase("None")) {
            DialogUtils.showalert(getString(R.string.msg_sel_feedback), this);
            return false;
        }
        // Activities 78, 65 and 69 may be saved with no leads. Every other activity needs at least
        // one.
        if (defaultAct != 78 && defaultAct != 65 && defaultAct != 69) {
            if (ActivityConstants.LEAD_LIST.size() == 0) {
                DialogUtils.showalert(getString(R.string.msg_save_lead_first), this);
                return false;
            }
        }
        // Only activity 75 requires a category and a referred-by value.
        if (defaultAct==75 && DoerUtils.getSingleSpinnerCode(categoryDialog).equalsIgnoreCase("None")) {
            DialogUtils.showalert(getString(R.string.msg_select_category), this);
            return false;
        }
        if (defaultAct==75 && TextUtils.isEmpty(RefferedBy)) {
            DialogUtils.showalert(getString(R.string.msg_valid_referredby), this);
            return false;
        }
        if (centre.equalsIgnoreCase("Select Centre")) {
            DialogUtils.showalert(getString(R.string.msg_select_centre), this);
            return false;
        }
        if (DoerUtils.getSingleSpinnerCode(feedbackDialog).equalsIgnoreCase("NONE")) {
            DoerUtils.toastMessage(this, getString(R.string.msg_select_feedback));
            return false;
        }

        // Checks only the field held in headerEditText, and only while the header list is visible.
        if (headerEditText != null) {
            if (headerListLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(headerEditText.getText().toString().trim())) {
                    DialogUtils.showalert(getString(R.string.msg_enter) + " " + headerLabelText.getText().toString(), this);
                    return false;
                }
            }
        }
        // A value that parses as zero, such as "0.0", is rejected. Text that does not parse is
        // cleared and rejected with the same message.
        try {
            float f = Float.parseFloat(durationStr);
            if (f == 0) {
                DoerUtils.toastMessage(this, getString(R.string.msg_zero_duration));
                return false;
            }
        } catch (NumberFormatException e) {
            durationTextView.setText("");
            DoerUtils.toastMessage(this, getString(R.string.msg_zero_duration));
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * The employee, ME and supervisor codes are all taken from ActivityConstants.MECODE.
     */
    private ArrayList<NameValuePair> getActivityParams() throws JSONException {
        ArrayList<NameValuePair> argsList = new ArrayList<>();
        argsList.add(new BasicNameValuePair("cmdAction", "saveUpdateActivity"));
        argsList.add(new BasicNameValuePair("methodName", "updateActivity"));
        argsList.add(new BasicNameValuePair("V_SelTask", "Recruitment"));
        argsList.add(new BasicNameValuePair("V_REP_OPTION", REP_OPTION));
        argsList.add(new BasicNameValuePair("V_SelMonth", ActivityConstants.SelMonth_ID));
        // DoerUtils.changeDateFormat converts the date text before it is sent.
        argsList.add(new BasicNameValuePair("V_EXECUTION_DATE", DoerUtils.changeDateFormat(executionDateText.getText().toString())));

        // The trainee id is sent only when Yes is selected.
        if (isTraineeInvolved) {
            argsList.add(new BasicNameValuePair("V_CANDIDATEID", DoerUtils.getSingleSpinnerCode(traineeNameDialog)));
        }

        argsList.add(new BasicNameValuePair("V_SessionEmp", ActivityConstants.MECODE));
        argsList.add(new BasicNameValuePair("V_MECODE", ActivityConstants.MECODE));
        argsList.add(new BasicNameValuePair("V_SUPCODE", ActivityConstants.MECODE));
        argsList.add(new BasicNameValuePair("V_TASK_ID", taskModel.getTaskId()));
        argsList.add(new BasicNameValuePair("V_ACTIVITY_ID", ACTIVITY_ID));
        argsList.add(new BasicNameValuePair("V_BROKER_ACT_ID", taskModel.getBrokerActId()));
        argsList.add(new BasicNameValuePair("V_BRCODE", taskModel.getBrCode()));
        // The lead JSON is added only when the lead count changed from the stored count.
        if (leadSize != ActivityConstants.LEAD_LIST.size()) {
            String jsonStringLead = getLeadString();
            argsList.add(new BasicNameValuePair("jsonStringLead", jsonStringLead));
        }
        // The header JSON is added only when at least one header was processed.
        if (!isBlankHeader) {
            String jsonStringText = getHeaderJSON();
            argsList.add(new BasicNameValuePair("jsonStringText", jsonStringText));
        }
        argsList.add(new BasicNameValuePair("V_BA_TRXNID", historicalModel.getBA_TRXNID()));
        argsList.add(new BasicNameValuePair("V_DURATION", durationTextView.getText().toString()));
        argsList.add(new BasicNameValuePair("V_Remark", commentsEditText.getText().toString().trim()));
        argsList.add(new BasicNameValuePair("V_SELCENTER", DoerUtils.getSingleSpinnerCode(centreDialog)));
        argsList.add(new BasicNameValuePair("V_FEEDBACK", DoerUtils.getSingleSpinnerCode(feedbackDialog)));
        return argsList;
    }

    /**
     * The reply arrives in processrequest under "saveActivity".
     */
    private void saveActivity() throws JSONException {
        String completeURL = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> argsList;
        argsList = getActivityParams();
        DoerUtils.initHttpRequest(this, completeURL, true, "saveActivity", argsList);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        // The add button opens the lead entry screen without LEAD_POSITION, while the edit button
        // in addLeads passes it. The pick fields open their dialogs.
        switch (view.getId()) {
            case R.id.addLeadImageView:
                Intent addIntent = new Intent(this, ValuePacAddLeadEntry.class);
                startActivity(addIntent);
                break;
            case R.id.saveActivityBtn:
                if (isValidActivity()) {
                    try {
                        saveActivity();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.executionDateText:
                try {
                    DoerUtils.setExecutionDate(this, executionDateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.traineeNameText:
                traineeNameDialog.show();
                break;
            case R.id.feedBackTextView:
                feedbackDialog.show();
                break;
            case R.id.centerTextView:
                centreDialog.show();
                break;
            case R.id.categoryTextView:
                categoryDialog.show();
                break;
        }

    }

    @Override
    public void processrequest(String respnseJSONStr, String methodName) throws Exception {
        // Routes each server reply by the method name given when the request was made.
        switch (methodName) {
            case "getRecruitmentTraineeName":
                parseTraineeNameList(respnseJSONStr);
                break;
            case "getRecruitmentActivityFeedBack":
                parseFeedBackList(respnseJSONStr);
                break;
            case "getRecruitmentCategory":
                parseCategory(respnseJSONStr);
                break;
            case "saveActivity":
                // Finishes with RESULT_OK only when DoerUtils.checkEditResp accepts the reply.
                // Otherwise the screen stays open.
                if (DoerUtils.checkEditResp(this, respnseJSONStr)) {
                    setResult(RESULT_OK,new Intent());
                    finish();
                }

                break;
        }
    }

    @Override
    public void processFailure(int methodName) {

    }
}
