/*
 * Runs a dashboard screen whose tabbed pager appears only after two chained server requests
 * finish. Creation sends getSelectedEMP_RESTws. Its reply triggers getAllSalesEmp_RESTwsNew, and
 * that reply fills the employee list, builds the filter dialog and sets the pager adapter. Both
 * replies and the notification count arrive through processrequest, keyed by command name. The
 * chosen employee, partner type and date basis are kept in SharePreferenceUtils storage under
 * fixed keys; the filter dialog writes them when View is pressed, and the count request reads
 * them. While the screen is resumed, a handler polls the notification count and updates a badge on
 * the toolbar bell.
 */
package com.example.nj_office.ddsd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.adapter.DDSDDashboardAdapter;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the filter icon, the bell and the employee-list icon; onClick dispatches
 * on the view id.
 */
public class DDSDDashboardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DDSDDashboardActivity.class.getSimpleName();
    private ViewPager mViewpager;
    private PagerSlidingTabStrip mTabstrip;
    /**
     * Static, so the value is shared by every instance, but setDefaultValues resets it to 0 on
     * each creation, so a new screen always opens on the first tab.
     */
    private static int selectedTab;
    private String mecode, empname, empDesignation;
    private TextView mTextviewEmployeeName, mTextviewPartnerType, mTextviewDataOn;

    private ImageView mImageviewFilterPopup, mImageviewBell, imageEmplist;
    private RadioButton mRadioPatnerNonD, mRadioPatnerAll, mRadioDataOnTranDate, mRadioDataOnPostDate;
    private String selectedEmpCode, selectedEmpName;
    Dialog mDialogFilter;
    /**
     * Radio encodings used throughout: partner 0 means Non-D and 1 means All; data-on 0 means
     * transaction date and 1 means post date. The starting values match the defaults stored in
     * setDefaultValues.
     */
    int selectedRadioPartner = 0, selectedRadioDataOn = 1;

    private SharedPreferences pref;
    private Handler mHandler;
    private TextView mTextviewAlertcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddsd_dashboard);
        initViews();
        setListeners();
        getSelectedEmpDetailData();
    }

    /**
     * Called once after the employee list arrives and again after each filter is applied, so the
     * tabs are rebuilt from scratch each time. Restoring selectedTab keeps the user on the tab
     * they were viewing.
     */
    private void setPagerAdapter() throws Resources.NotFoundException {
        DDSDDashboardAdapter adapter = new DDSDDashboardAdapter(this, getSupportFragmentManager(),
                getResources().getStringArray(R.array.ddsd_dashboard_tabs_array));
        mViewpager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // on each swipe.
        mViewpager.setOffscreenPageLimit(5);
        mTabstrip.setViewPager(mViewpager);
        mViewpager.setCurrentItem(selectedTab);
    }

    private void setListeners() {
        mImageviewFilterPopup.setOnClickListener(this);
        mImageviewBell.setOnClickListener(this);
        imageEmplist.setOnClickListener(this);
        // Two listeners record the current page: one on the tab strip and one on the pager itself.
        // Either way, selectedTab follows the visible page, and setPagerAdapter uses it.
        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViews() throws NullPointerException {
        Toolbar toolbarSummary = findViewById(R.id.toolbar_dashboard);

        TextView mTextviewTitle = toolbarSummary.findViewById(R.id.toolbar_dashboard_title);
        imageEmplist = toolbarSummary.findViewById(R.id.image_emplist);
        // Multiplying by black clears the icon's colour channels and then adds the primary colour,
        // so opaque pixels take on the primary colour.
        imageEmplist.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));
        mTextviewTitle.setText(getString(R.string.ddsd_name));
        mImageviewBell = toolbarSummary.findViewById(R.id.image_notification);
        mTextviewAlertcount = toolbarSummary.findViewById(R.id.text_alertcount);
        setToolbar(toolbarSummary);

        mImageviewFilterPopup = findViewById(R.id.image_filter_popup);
        mImageviewFilterPopup.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));
        mTextviewEmployeeName = findViewById(R.id.text_employee_name);
        mTextviewPartnerType = findViewById(R.id.text_partner_type);
        mTextviewDataOn = findViewById(R.id.text_data_on);
        mTabstrip = findViewById(R.id.tabstrip_dashboard);
        mViewpager = findViewById(R.id.viewpager_dashboard);
        mTabstrip.setIndicatorColorResource(R.color.colorDDSD);
        mHandler = new Handler();
        // These stored URLs are read back by alertNotificationCountFunc, so they must be written
        // before onResume starts polling.
        pref = getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        // The notification service (mecomm.fin) sits beside the app's other endpoints.
        pref.edit().putString("notificationUrl", Common.BASE_URL + "mecomm.fin?")
                .putString("notificationCountUrl", Common.BASE_URL + "mecomm.fin?").apply();
        // Must run before getSelectedEmpDetailData, which needs mecode and empDesignation from the
        // intent.
        setDefaultValues();
    }

    private void setToolbar(Toolbar toolbarSummary) {
        setSupportActionBar(toolbarSummary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    private void setDefaultValues() {
        mecode = getIntent().getStringExtra("CODE");
        empname = getIntent().getStringExtra("NAME");
        empDesignation = getIntent().getStringExtra("designation");
        SharePreferenceUtils.setLocalStorage("me_child_code", mecode, this);
        SharePreferenceUtils.setLocalStorage("emp_name", empname, this);

        // Stores the default filter (Non-D, post date) so that the keys hold values before any
        // dialog is applied, and sets the header labels to match.
        selectedTab = 0;
        selectedEmpCode = mecode;
        selectedEmpName = empname;
        SharePreferenceUtils.setLocalStorage("emp_partner", "0", this);
        SharePreferenceUtils.setLocalStorage("emp_dataon", "1", this);
        mTextviewPartnerType.setText(getString(R.string.ddsd_non_d));
        mTextviewDataOn.setText(getString(R.string.ddsd_postdate));
    }

    @Override
    public void processrequest(String result, String url) throws Exception {
        // The url argument carries the command name passed to DoerUtils.initHttpRequest, not an
        // address. This is how replies are routed back to the step that asked for them.
        switch (url) {
            case "getSelectedEMP_RESTws":
                Log.e(TAG, "getSelectedEMP_RESTws Resp is: " + result);
                // The first reply's body is only logged. Its arrival is what starts the
                // employee-list request.
                getEmployeeListData();
                break;
            case "getAllSalesEmp_RESTwsNew":
                Log.e(TAG, "getAllSalesEmp_RESTwsNew Resp is: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // String.matches needs the whole status to equal the word success; any other
                    // status shows the server's message instead of building the screen.
                    if (jsonObject.getString("status").matches("success")) {
                        ArrayList<FillComboBean> empList = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int length = jsonArray.length();
                        // An empty data array leaves empList empty, and the filter dialog then
                        // opens with no employee preselected.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                FillComboBean fillComboBean = new FillComboBean(jsonObjectData.getString("MECODE"), jsonObjectData.getString("MENAME"));
                                empList.add(fillComboBean);
                            }
                        }
                        // Resets the stored employee to the one this screen was opened for, so the
                        // header and notification count start from that employee.
                        SharePreferenceUtils.setLocalStorage("me_child_code", mecode, this);
                        SharePreferenceUtils.setLocalStorage("emp_name", empname, this);
                        mTextviewEmployeeName.setText(empname);
                        // The dialog is built only here. Until this reply succeeds, mDialogFilter
                        // stays null and the filter icon does nothing.
                        setViewForFilterDialog(empList);
                        setPagerAdapter();
                    } else
                        Common.showalert(jsonObject.getString("message"), this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getPdeskNotificationCount":

                // The badge width is changed by mutating the view's own layout params and setting
                // them back.
                ViewGroup.LayoutParams params = mTextviewAlertcount.getLayoutParams();
                try {
                    if (result.contains("<!DOCTYPE html>")) {
                        result = result.substring(16, result.length());
                    }
                    // A body that is not a plain integer throws; the catch below then hides the
                    // badge.
                    if (Integer.parseInt(result) == 0) {
                        mTextviewAlertcount.setVisibility(View.INVISIBLE);
                    } else {

                        // Three-digit counts, e.g. "123", widen the badge to 50 pixels and show
                        // the full number through the else branch below.
                        if (result.length() == 3) {
                            params.width = 50;
                            mTextviewAlertcount.setLayoutParams(params);
                        }
                        // Four or more digits, e.g. "1234", show only the first digit followed by
                        // " .. " so the text fits the 50-pixel badge.
                        if (result.length() >= 4) {
                            mTextviewAlertcount.setVisibility(View.VISIBLE);
                            params.width = 50;
                            mTextviewAlertcount.setLayoutParams(params);
                            mTextviewAlertcount.setText(result.substring(0, 1) + " .. ");
                        } else {
                            mTextviewAlertcount.setVisibility(View.VISIBLE);
                            mTextviewAlertcount.setText("" + result);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or layout failure hides the badge rather than showing stale or
                    // partial text.
                    mTextviewAlertcount.setVisibility(View.INVISIBLE);
                }

                break;
        }

    }

    @Override
    public void processFailure(int errmsg) {
        Log.e(TAG, "getAllSalesEmp_RESTwsNew Resp is: " + errmsg);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.image_filter_popup:
                showFilterPopUp();
                break;
            case R.id.image_notification:
                Intent notification = new Intent(this, DDSDNotificationActivity.class);
                startActivity(notification);
                break;
            case R.id.image_emplist:
                Intent intent;
                if ("amxpdesk".contains("amxpdesk")) {
                    intent = new Intent(this, DashBoardActivity.class);
                } else {
                    intent = new Intent(this, DDSDEmployeeListActivity.class);
                }
                // CLEAR_TOP brings an existing instance of the target to the front and removes the
                // activities above it from the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The home screen is rebuilt from these, as when it was opened after login.
                intent.putExtra("CODE", mecode).putExtra("NAME", empname).putExtra("designation", empDesignation);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mItem) {
        if (mItem.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(mItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.isEmpSelected = false;
    }

    /**
     * Builds the dialog once per employee-list reply. The radio buttons and selection listeners
     * stay bound to it, and showFilterPopUp only re-shows it. Choices change fields only; nothing
     * is stored until View is pressed.
     */
    private void setViewForFilterDialog(final ArrayList<FillComboBean> empList) {
        mDialogFilter = new Dialog(this);
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_pop_up_ddsd);
        final TextView mTextviewViewForFilterDDSD = mDialogFilter.findViewById(R.id.text_ViewForFilterDDSD);
        Button mButtonViewFilter = mDialogFilter.findViewById(R.id.btn_ViewFilterDDSD);
        final ListViewDialog empListDialog = new ListViewDialog(mDialogFilter.getContext(), getString(R.string.ddsd_viewfor_header), empList);
        SegmentedGroup mRadiogroupPartner = mDialogFilter.findViewById(R.id.radiogroup_Partner);
        SegmentedGroup mRadiogroupDataOn = mDialogFilter.findViewById(R.id.radiogroup_DataOn);
        mRadioPatnerNonD = mDialogFilter.findViewById(R.id.rbtn_patnerNonD);
        mRadioPatnerAll = mDialogFilter.findViewById(R.id.rbtn_patnerAll);
        mRadioDataOnTranDate = mDialogFilter.findViewById(R.id.rbtn_DataOnTranDate);
        mRadioDataOnPostDate = mDialogFilter.findViewById(R.id.rbtn_DataOnPostDate);
        // Runs before the change listeners are attached, so this first checking of the radios does
        // not go through them.
        setRadioChecks();
        mRadiogroupPartner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == mRadioPatnerNonD.getId()) {
                    selectedRadioPartner = 0;
                } else if (i == mRadioPatnerAll.getId()) {
                    selectedRadioPartner = 1;
                }
            }
        });
        mRadiogroupDataOn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == mRadioDataOnTranDate.getId()) {
                    selectedRadioDataOn = 0;
                } else if (i == mRadioDataOnPostDate.getId()) {
                    selectedRadioDataOn = 1;
                }
            }
        });
        // Picking a name updates only the pending selection and the dialog's label. The header and
        // storage change when View is pressed.
        empListDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {
                mTextviewViewForFilterDDSD.setText(fillComboBean.getName());
                selectedEmpCode = fillComboBean.getCode();
                selectedEmpName = fillComboBean.getName();
            }
        });
        // Preselects the entry whose code equals this screen's employee code, or the first entry
        // if none does.
        if (!empList.isEmpty()) {
            FillComboBean tempFillComboBean = empList.get(getSelectedPosition(empList));
            mTextviewViewForFilterDDSD.setText(tempFillComboBean.getName());
            empListDialog.setSelectedItemPosition(tempFillComboBean);
        }
        mTextviewViewForFilterDDSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empListDialog.show();
            }
        });
        mButtonViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists all four filter values and marks the filter as applied, so later calls
                // to setRadioChecks restore these choices instead of the defaults.
                SharePreferenceUtils.setLocalStorage("me_child_code", selectedEmpCode, mDialogFilter.getContext());
                SharePreferenceUtils.setLocalStorage("emp_name", selectedEmpName, mDialogFilter.getContext());
                SharePreferenceUtils.setLocalStorage("emp_partner", String.valueOf(selectedRadioPartner), mDialogFilter.getContext());
                SharePreferenceUtils.setLocalStorage("emp_dataon", String.valueOf(selectedRadioDataOn), mDialogFilter.getContext());
                SharePreferenceUtils.setBooleanValue("filter_ddsd", true, mDialogFilter.getContext());
                // The header name is read back from storage rather than from selectedEmpName.
                String empName = SharePreferenceUtils.getLocalStorage("emp_name", mDialogFilter.getContext());
                if (selectedRadioPartner == 0)
                    mTextviewPartnerType.setText(getString(R.string.ddsd_non_d));
                else
                    mTextviewPartnerType.setText(getString(R.string.ddsd_all));

                if (selectedRadioDataOn == 0)
                    mTextviewDataOn.setText(getString(R.string.ddsd_trxndate));
                else
                    mTextviewDataOn.setText(getString(R.string.ddsd_postdate));
                mTextviewEmployeeName.setText(empName);
                mDialogFilter.dismiss();
                // Rebuilding the adapter recreates the tab pages after the stored filter has
                // changed.
                setPagerAdapter();
            }
        });
    }

    /**
     * Scans the whole list; if several codes match, the last one wins. With no match, the result
     * stays 0. String.matches compares the entire code with mecode read as a pattern.
     */
    private int getSelectedPosition(ArrayList<FillComboBean> mEmpList) {
        int selectedPosition = 0;
        for (int i = 0; i < mEmpList.size(); i++) {
            if (mEmpList.get(i).getCode().matches(mecode)) {
                selectedPosition = i;
            }
        }
        return selectedPosition;
    }

    private void setRadioChecks() {
        // Before any filter has been applied, resets the radios to Non-D and post date. Once the
        // listeners exist, this also resets the fields to 0 and 1.
        if (!SharePreferenceUtils.getBooleanValue("filter_ddsd", mDialogFilter.getContext())) {
            mRadioPatnerNonD.setChecked(true);
            mRadioDataOnPostDate.setChecked(true);
        } else {
            // Reads the values stored by the View button, e.g. "1" and "0" give All and
            // transaction date. The radios are then checked to match.
            selectedRadioPartner = Integer.parseInt(SharePreferenceUtils.getLocalStorage("emp_partner", mDialogFilter.getContext()));
            selectedRadioDataOn = Integer.parseInt(SharePreferenceUtils.getLocalStorage("emp_dataon", mDialogFilter.getContext()));

            if (selectedRadioPartner == 0)
                mRadioPatnerNonD.setChecked(true);
            else
                mRadioPatnerAll.setChecked(true);
            if (selectedRadioDataOn == 0)
                mRadioDataOnTranDate.setChecked(true);
            else
                mRadioDataOnPostDate.setChecked(true);
        }
    }

    private void showFilterPopUp() {
        // Called after show so that radio choices left unapplied when the dialog was last
        // dismissed are replaced by the stored or default ones.
        if (mDialogFilter != null) {
            mDialogFilter.show();
            setRadioChecks();
        }
    }

    private ArrayList<NameValuePair> getEmployeeListParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getAllSalesEmp_RESTwsNew"));
        return nameValuePairs;
    }

    private void getEmployeeListData() {
        // The boolean argument differs from the notification-count call, which passes false.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getAllSalesEmp_RESTwsNew", getEmployeeListParams());
    }

    private ArrayList<NameValuePair> getSelectedEmpDetailParams() {

        String fromcombo = "";
        // Only these two designations map to a fromCmb code: AM and XP. Any other designation
        // sends an empty value.
        if (empDesignation.equals("Agency Managers")) {
            fromcombo = "AM";
        } else if (empDesignation.equals("Fundz Express Managers")) {
            fromcombo = "XP";
        }

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getSelectedEMP_RESTws"));
        nameValuePairs.add(new BasicNameValuePair("selectEmp", mecode));
        nameValuePairs.add(new BasicNameValuePair("fromCmb", fromcombo));
        return nameValuePairs;
    }

    private void getSelectedEmpDetailData() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSelectedEMP_RESTws", getSelectedEmpDetailParams());
    }

    private ArrayList<NameValuePair> getNotificationCountParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getPdeskNotificationCount"));
        nameValuePairs.add(new BasicNameValuePair("projectId", "20"));
        nameValuePairs.add(new BasicNameValuePair("projectName", "DDSD"));
        // Reads the stored employee rather than mecode, so after a filter is applied the count
        // follows the selected employee.
        nameValuePairs.add(new BasicNameValuePair("participantCode", SharePreferenceUtils.getLocalStorage("me_child_code", this)));
        nameValuePairs.add(new BasicNameValuePair("participantName", SharePreferenceUtils.getLocalStorage("emp_name", this)));
        nameValuePairs.add(new BasicNameValuePair("callFrom", "mobile"));
        return nameValuePairs;
    }

    public  void alertNotificationCountFunc() {
        // A missing stored URL falls back to a single space.
        DoerUtils.initHttpRequest(this, pref.getString("notificationCountUrl", " "), false, "getPdeskNotificationCount", getNotificationCountParams());
    }

    // Polls the notification count every 10 minutes
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            alertNotificationCountFunc();
            // Reposts itself 600000 ms (ten minutes) later, forming a loop that continues until
            // stopRepeatingTask removes it.
            mHandler.postDelayed(mStatusChecker, 600000);
        }
    };
    void startRepeatingTask() {
        // Runs the first poll immediately on the calling thread; only later polls go through the
        // handler.
        mStatusChecker.run();
    }
    void stopRepeatingTask() {
        // Removes pending reposts, so polling stops while the screen is paused and restarts with
        // an immediate poll on resume.
        mHandler.removeCallbacks(mStatusChecker);
    }
    @Override
    protected void onResume() {
        super.onResume();
        startRepeatingTask();
    }
    @Override
    public void onPause() {
        super.onPause();
        stopRepeatingTask();
    }



    @Override
    protected void onDestroy() {
        // Dismisses a showing dialog before the activity is destroyed, since Android reports a
        // leaked window for a dialog still attached to a destroyed activity.
        if (mDialogFilter != null && mDialogFilter.isShowing())
            mDialogFilter.dismiss();
        super.onDestroy();
    }
}
