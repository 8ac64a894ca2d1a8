/*
 * Lets the user pick a month, center, doer and one or more tasks, plus a simple or associated
 * report option, then requests a recruitment report and opens RecruitmentReport with the result.
 * On creation it wires up the views, dialogs and listeners, then sends requests for the
 * month/center lists and for the task list. Replies arrive in processrequest, keyed by the same
 * tag strings that were passed to initHttpRequest, and that tag picks the fill method. Choosing a
 * center sends a doer request for that center. The SEL_* fields and REP_OPTION hold the current
 * choices and are read when the report is requested.
 */
package com.example.nj_office.doer.recruitmentModule;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class RecruitmentActivity extends BaseActivity implements View.OnClickListener {
    private BaseActivity context;
    private String commonUrl;
    /**
     * Selection state sent with the report request. REP_OPTION is the lowercased radio text.
     * SEL_MONTH, SEL_CENTER and SEL_DOER are item codes that get defaults when their lists are
     * filled and are replaced on each pick.
     */
    private String REP_OPTION = "", SEL_MONTH = "", SEL_CENTER = "", SEL_DOER = "", SEL_TASK_ID = "";
    private Button getReportBtn;
    /**
     * Backing lists handed to the matching dialogs in initViews. The fill methods clear and refill
     * them, then read their first or last item as the default.
     */
    private ArrayList<FillComboBean> monthYearList, centerList, doerList, taskList;
    private ListViewDialog monthYearDialog, centerDialog, doerDialog, taskDialog;
    private TextView monthYearSpinner, centerSpinner, doerSpinner, taskSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment);
        initViews();
        initRadioGroup();
        setListeners();
        initDataFilling();
    }

    private void initViews() {
        DoerUtils.initToolbar(this, "Recruitment", true);

        monthYearSpinner = findViewById(R.id.rec_monthyearTextView);
        centerSpinner = findViewById(R.id.rec_centreTextView);
        doerSpinner = findViewById(R.id.rec_doerTextView);
        taskSpinner = findViewById(R.id.rec_taskTextView);

        monthYearList = new ArrayList<>();
        centerList = new ArrayList<>();
        doerList = new ArrayList<>();
        taskList = new ArrayList<>();

        monthYearDialog = new ListViewDialog(this, "Month Year", monthYearList);
        centerDialog = new ListViewDialog(this, "Center", centerList);
        doerDialog = new ListViewDialog(this, "Doer", doerList);
        taskDialog = new ListViewDialog(this, "Task", taskList);
        // Only the task dialog allows multiple picks and deselection. getTypeWiseReport passes
        // taskDialog.getMyItems() rather than a single code, while the other three dialogs each
        // yield one code.
        taskDialog.setAllowDeselect(true);
        taskDialog.isMultiSelect(true);

        getReportBtn = findViewById(R.id.getRptBtn);
    }

    private void initRadioGroup() {
        final RadioGroup radioGroup = findViewById(R.id.rgroup_report_options);
        RadioButton simpleRadioBtn = findViewById(R.id.simpleRadioBtn);
        // Simple is checked here and REP_OPTION set to match by hand, because this setChecked runs
        // before the change listener is attached and so does not update REP_OPTION itself.
        simpleRadioBtn.setChecked(true);
        REP_OPTION = "simple";
        RadioButton associatedRadioBtn = findViewById(R.id.associatedRadioBtn);

        // Set tint of Radio Button for Android 5.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Android Lollipop 5.0
            // Rows are matched in order: the first row (not checked) gives black and the second
            // (checked) gives white. setButtonTintList needs API 21, hence the version guard.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked} // checked
                    },
                    new int[]{
                            getResources().getColor(R.color.colorBlack), // unchecked
                            getResources().getColor(R.color.colorWhite) // checked
                    }
            );
            simpleRadioBtn.setButtonTintList(colorStateList);
            associatedRadioBtn.setButtonTintList(colorStateList);
        }
        simpleRadioBtn.invalidate();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's text, lowercased, becomes the value sent as V_REP_OPTION;
                // for example, a button labelled "Simple" gives "simple", matching the default set
                // above.
                RadioButton checkedBtn = findViewById(checkedId);
                REP_OPTION = String.valueOf(checkedBtn.getText()).toLowerCase();
            }
        });
    }

    private void setListeners() {
        monthYearSpinner.setOnClickListener(this);
        centerSpinner.setOnClickListener(this);
        doerSpinner.setOnClickListener(this);
        taskSpinner.setOnClickListener(this);

        getReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTypeWiseReport();
            }
        });

        monthYearDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                SEL_MONTH = fillComboBean.getCode();
                monthYearSpinner.setText(fillComboBean.getName());
            }
        });

        centerDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                SEL_CENTER = fillComboBean.getCode();
                centerSpinner.setText(fillComboBean.getName());

                // Each center pick fetches doers for that center. SEL_DOER keeps the previous
                // doer's code until the getDoer reply refills the list and resets it to the first
                // entry.
                getDoerData(fillComboBean.getCode());
            }
        });

        doerDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                SEL_DOER = fillComboBean.getCode();
                doerSpinner.setText(fillComboBean.getName());
            }
        });

        taskDialog.setOnItemsSelectListener(new ListViewDialog.OnItemsSelectListener() {
            @Override
            public void onItemsSelected(ArrayList<FillComboBean> selItems) {
                // Builds a comma-separated list of the selected task names. When nothing is
                // selected, the label falls back to every task name. For example, picks A and B
                // give "A, B, ", and the last two characters are cut so the label shows "A, B". At
                // least one name must be appended, or substring gets an end index of -2 and
                // throws.
                StringBuilder stb = new StringBuilder();

                if (selItems != null) {
                    for (FillComboBean srcBean : selItems) {
                        stb.append(srcBean.getName()).append(", ");
                    }
                }
                if (stb.length() == 0) {
                    int length = taskList.size();
                    for (int i = 0; i < length; i++) {
                        stb.append(taskList.get(i).getName());
                        stb.append(", ");
                    }
                }
                taskSpinner.setText(stb.substring(0, stb.length() - 2));
            }
        });
    }

    private void initDataFilling() {
        commonUrl = Common.BASE_URL;
        // Both startup requests post to the same endpoint. The first names its action with
        // cmdAction and the others use methodName. The last argument of initHttpRequest is the tag
        // matched by the case labels in processrequest.
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("cmdAction", "getAllComobs"));
        DoerUtils.initHttpRequest(this, url, true, "getAllComobs", postParameters);

        url = Common.BASE_URL + "mobappddsd.fin?";
        postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("methodName", "getTask"));
        postParameters.add(new BasicNameValuePair("V_SelTask", "Recruitment"));
        DoerUtils.initHttpRequest(this, url,true, "getAllTask", postParameters);
    }

    private void getDoerData(String centerId) {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("methodName", "getDoer"));
        // The center code comes from the picked dialog item and is sent as V_SessionCenter.
        postParameters.add(new BasicNameValuePair("V_SessionCenter", centerId));
        DoerUtils.initHttpRequest(this, url, true, "getDoer", postParameters);
    }

    private void getTypeWiseReport() {
        String url = Common.BASE_URL + "mobappddsd.fin?";
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("methodName", "getTypeWiseReport"));
        // The partner is sent empty, the task IDs come from the task dialog's current items via
        // makeMultiArray, and doer, month and center come from the SEL_* fields, which hold
        // defaults once their lists are filled.
        postParameters.add(new BasicNameValuePair("V_Partner", ""));
        postParameters.add(new BasicNameValuePair("V_REP_OPTION", REP_OPTION));
        postParameters.add(new BasicNameValuePair("V_SelTask", "Recruitment"));
        DoerUtils.makeMultiArray("V_SelTaskID", postParameters, taskDialog.getMyItems());
        postParameters.add(new BasicNameValuePair("V_SelDoer", SEL_DOER));
        postParameters.add(new BasicNameValuePair("V_SelMonth", SEL_MONTH));
        postParameters.add(new BasicNameValuePair("V_Center", SEL_CENTER));
        DoerUtils.initHttpRequest(this, url, true, "getTypeWiseReport", postParameters);
    }

    private void fillMonthYearCombo(String response) throws JSONException {
        monthYearList.clear();
        DoerUtils.fillSpinner(monthYearSpinner, monthYearList, response, "MonthYear", "ID", "VALUES", monthYearDialog, 1, this);
        int monthYearListSize = monthYearList.size();
        // The month default is the last item of the list; with three entries, for example, that is
        // index 2. Center, doer and task default to the first item instead. An empty list makes
        // get(-1) throw out of processrequest.
        SEL_MONTH = monthYearList.get(monthYearListSize - 1).getCode();
    }

    private void fillCenterCombo(String response) throws JSONException {
        centerList.clear();
        DoerUtils.fillSpinner(centerSpinner, centerList, response, "CenterForSession", "LOC_ID", "LOC_NAME", centerDialog, 0, context);
        // The default center is the first entry. Doers are fetched here only when exactly one
        // center comes back; otherwise the fetch waits for the user's center pick.
        SEL_CENTER = centerList.get(0).getCode();

        if (centerList.size() == 1) {
            getDoerData(SEL_CENTER);
        }
    }

    private void fillDoerCombo(String response) throws JSONException {
        doerList.clear();
        DoerUtils.fillSpinnerSync(doerSpinner, doerList, response, "MECODE", "MENAME", doerDialog, 0, false, this);
        // The first doer becomes the default, replacing any doer chosen under the previous center.
        SEL_DOER = doerList.get(0).getCode();
    }

    private void fillTaskCombo(String response) throws JSONException {
        taskList.clear();
        DoerUtils.fillSpinnerSelAll(taskList, response, "TASK_ID", "DESCRIPTION", taskDialog, this);
        // The default task code is the first entry, and the label is then set to show every task
        // name.
        SEL_TASK_ID = taskList.get(0).getCode();
        setAllTaskSelected();
    }

    /**
     * Labels the task field with every task name joined by ", "; for example, tasks X, Y and Z
     * give "X, Y, Z". It needs at least one task, since with none the end index is -2 and
     * substring throws.
     */
    private void setAllTaskSelected() {
        StringBuilder stbNames = new StringBuilder();
        if (stbNames.length() == 0) {
            int length = taskList.size();
            for (int i = 0; i < length; i++) {
                stbNames.append(taskList.get(i).getName());
                stbNames.append(", ");
            }
        }
        taskSpinner.setText(stbNames.substring(0, stbNames.length() - 2));
    }

    @Override
    public void processrequest(String response, String methodName) throws Exception {
        // Tags match those passed to initHttpRequest by initDataFilling, getDoerData and
        // getTypeWiseReport; any other tag is ignored.
        switch (methodName) {
            case "getAllComobs":
                fillMonthYearCombo(response);
                fillCenterCombo(response);
                // The whole combo reply is saved under the key CenterForSession, the same name
                // fillCenterCombo uses to read the center list from the reply.
                SharedPrefsUtils.setStringPreference(this, "CenterForSession", response);
                break;

            case "getAllTask":
                fillTaskCombo(response);
                break;

            case "getDoer":
                fillDoerCombo(response);
                break;

            case "getTypeWiseReport":
                // The raw reply is stored in ActivityConstants even when checkDataResponse rejects
                // it, with a single space in place of null.
                ActivityConstants.REPORT_RES_IND = response == null ? " " : response;
                if (DoerUtils.checkDataResponse(this, response)) {
                    // Selections are written both to static ActivityConstants fields and to intent
                    // extras. The values come from the dialogs' selected items, not from the SEL_*
                    // fields.
                    ActivityConstants.SelMonth_ID = DoerUtils.getSingleSpinnerCode(monthYearDialog);
                    ActivityConstants.MECODE = DoerUtils.getSingleSpinnerCode(doerDialog);
                    ActivityConstants.DOER_NAME = DoerUtils.getSingleSpinnerName(doerDialog);
                    ActivityConstants.V_SELTASK = "Recruitment";
                    ActivityConstants.REPORT_OPTIONS = REP_OPTION;

                    Intent intent = new Intent(this, RecruitmentReport.class);
                    intent.putExtra("REPORT_DATA", response);
                    intent.putExtra("REP_OPTION", REP_OPTION);
                    intent.putExtra("DOER_NAME", DoerUtils.getSingleSpinnerName(doerDialog));
                    intent.putExtra("DOER_CODE", DoerUtils.getSingleSpinnerCode(doerDialog));
                    intent.putExtra("MONTH_YEAR", DoerUtils.getSingleSpinnerName(monthYearDialog));
                    intent.putExtra("MONTH_YEAR_ID", DoerUtils.getSingleSpinnerCode(monthYearDialog));
                    intent.putExtra("CENTER_ID", DoerUtils.getSingleSpinnerCode(centerDialog));
                    intent.putExtra("CENTER_NAME", DoerUtils.getSingleSpinnerName(centerDialog));

                    Bundle bundle = new Bundle();
                    // Task items travel as a Serializable in a bundle that is merged into the
                    // intent's extras.
                    bundle.putSerializable("TASK_LIST", taskDialog.getMyItems());
                    intent.putExtras(bundle);

                    startActivity(intent);
                } else {
                    // A rejected reply shows a no-record toast, and the user stays on this screen.
                    DoerUtils.toastMessage(this, getString(R.string.msg_no_record));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void processFailure(int statusCode) {
        // Failures are only logged with their status code. No message reaches the user, and the
        // selections stay as they were.
        Log.e("ERROR", String.valueOf(statusCode));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        // Each filter label opens its own dialog; the report button has a separate listener set in
        // setListeners.
        switch (v.getId()) {
            case R.id.rec_monthyearTextView:
                monthYearDialog.show();
                break;
            case R.id.rec_centreTextView:
                centerDialog.show();
                break;
            case R.id.rec_doerTextView:
                doerDialog.show();
                break;
            case R.id.rec_taskTextView:
                taskDialog.show();
                break;
        }
    }
}
