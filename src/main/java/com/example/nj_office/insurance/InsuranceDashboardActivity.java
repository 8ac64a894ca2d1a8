/*
 * Shows the insurance dashboard: a tabbed pager built by InsuranceDashboardAdapter, a name label
 * that opens an employee picker, and an MTD/YTD period toggle. onCreate finds the views, wires the
 * listeners and then requests the sales-employee list over HTTP through DoerUtils. The reply comes
 * back through processrequest, which picks the first row or the row matching the launching CODE
 * extra, stores its code and name under SEL_MECODE and SEL_EMPNAME, fills the picker and builds
 * the pager at tab 0. Later picks and period toggles write the shared preferences first and then
 * rebuild the pager adapter at the remembered tab.
 */
package com.example.nj_office.insurance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.DDSDEmployeeListActivity;
import com.example.nj_office.ddsd.DashBoardActivity;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.adapter.InsuranceDashboardAdapter;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDashboardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "InsuranceDashboardActivity";

    private PagerSlidingTabStrip mTabStripInsurance;
    private ViewPager mViewpagerInsurance;
    /**
     * Static, so every instance of this activity shares it and it outlives any one of them; both
     * page listeners keep it current, and it is the tab restored when the adapter is rebuilt.
     */
    private static int selectedTab;
    private TextView mTextEmpName, filterRDOTextView;
    private ImageView imageEmpList;
    /**
     * meCode and empName are the current selection, also stored in preferences; selectedEMP is the
     * code the launching intent asked for.
     */
    private String meCode, empName, selectedEMP;
    /**
     * Always "MTD" or "YTD" once initViews has run, and kept equal to the "rdoPeriod" preference.
     */
    private String RDO_PERIOD;
    /**
     * Index of the chosen row in the fetched list; processrequest sets it and setViewForData reads
     * it.
     */
    private int selectedPosition = 0;
    ListViewDialog empListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_dashboard);
        initViews();
        setListeners();
        getEmployeeListData();
    }

    private void initViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar_insurance);
        TextView mTextViewTitle = mToolbar.findViewById(R.id.toolbar_insurance_title);
        imageEmpList = mToolbar.findViewById(R.id.image_emplist);
        // Multiplying by black zeroes every colour channel and then adds the primary colour, so
        // the icon's visible pixels are drawn in the primary colour while their alpha is kept.
        imageEmpList.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));
        mTextViewTitle.setText(getString(R.string.insurance_name));
        RDO_PERIOD = SharedPrefsUtils.getStringPreference(this,"rdoPeriod");
        // A missing or empty preference falls back to "MTD" and is written back, so later reads
        // and the toggle in onClick find a known value.
        if (TextUtils.isEmpty(RDO_PERIOD))
        {
            RDO_PERIOD = "MTD";
            SharedPrefsUtils.setStringPreference(this,"rdoPeriod",RDO_PERIOD);
        }

        mTabStripInsurance = findViewById(R.id.tabstrip_insurance);
        mViewpagerInsurance = findViewById(R.id.viewpager_insurance);
        mTextEmpName = findViewById(R.id.text_employee_name);
        filterRDOTextView = findViewById(R.id.filterRDOTextView);
        filterRDOTextView.setText(RDO_PERIOD);

        // May be null if the launching intent has no CODE extra; processrequest then matches no row
        // and keeps the first.
        selectedEMP = getIntent().getStringExtra("CODE");

        setToolbar(mToolbar);
        // The dialog starts with an empty list, so tapping the name before the reply arrives shows
        // an empty picker instead of hitting a null field; setViewForData replaces it.
        empListDialog = new ListViewDialog(this, getString(R.string.ddsd_viewfor_header), new ArrayList<FillComboBean>());
    }

    /**
     * Creates a fresh adapter on each call, so every page is recreated with the current stored
     * selection and period. It then rebinds the tab strip to the pager and moves to the given tab.
     */
    private void setPagerAdapter(int position) {
        InsuranceDashboardAdapter insuranceDashboardAdapter = new InsuranceDashboardAdapter(this,getSupportFragmentManager(),getResources().getStringArray(R.array.insurance_tabs_array));
        mViewpagerInsurance.setAdapter(insuranceDashboardAdapter);
        // Keeps up to four pages on each side of the current one alive instead of destroying them
        // when they scroll away.
        mViewpagerInsurance.setOffscreenPageLimit(4);
        mTabStripInsurance.setViewPager(mViewpagerInsurance);
        mViewpagerInsurance.setCurrentItem(position);
    }

    private ArrayList<NameValuePair> getEmployeeListParams() {
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<>();
        // The cmdAction value doubles as the request tag passed in getEmployeeListData, which
        // processrequest matches to route the reply.
        nameValuePairList.add(new BasicNameValuePair("cmdAction", "getAllSalesEmp_RESTwsNew"));
        return nameValuePairList;
    }

    private void getEmployeeListData() {

        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getAllSalesEmp_RESTwsNew", getEmployeeListParams());

    }

    /**
     * Wires the toolbar list icon and swaps in a picker holding the fetched rows, preselecting the
     * row found in processrequest.
     */
    private void setViewForData(ArrayList<FillComboBean> fillComboBeans) {

        imageEmpList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;
                String loginID = "amxpdesk";
                boolean isDeskAdmin = loginID.contains("amxpdesk");
                if (isDeskAdmin)
                {
                    intent = new Intent(InsuranceDashboardActivity.this, DashBoardActivity.class);
                }
                else
                {
                    intent = new Intent(InsuranceDashboardActivity.this, DDSDEmployeeListActivity.class);
                }
                // CLEAR_TOP removes the activities above the target if it is already in the task;
                // finish then closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });

        empListDialog = new ListViewDialog(this, getString(R.string.emp_name_string), fillComboBeans);
        // Skipped if the list is empty, since index 0 is then out of range; selectedPosition stays
        // 0 (the stored first row) when no row matched selectedEMP.
        if (!fillComboBeans.isEmpty()) {
            empListDialog.setSelectedItemPosition(fillComboBeans.get(selectedPosition));
        }
        empListDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            // With a connection, the picked code and name replace the current selection and are
            // stored before the pager is rebuilt at selectedTab; without one, only an alert is
            // shown and nothing changes.
            @Override
            public void onItemSelected(FillComboBean fillComboBean) {

                if (new ConnectionManager(InsuranceDashboardActivity.this).isConnectingToInternet()) {

                    meCode = fillComboBean.getCode();
                    empName = fillComboBean.getName();
                    mTextEmpName.setText(empName);

                    SharePreferenceUtils.setLocalStorage("SEL_MECODE", meCode, InsuranceDashboardActivity.this);
                    SharePreferenceUtils.setLocalStorage("SEL_EMPNAME", empName, InsuranceDashboardActivity.this);

                    setPagerAdapter(selectedTab);

                } else {
                    Common.showalert("Please check your internet settings", InsuranceDashboardActivity.this);
                }
            }
        });
    }

    /**
     * Both the tab strip and the pager report page changes into the same field, so selectedTab
     * stays current whichever of them delivers the event.
     */
    private void setListeners() {
        filterRDOTextView.setOnClickListener(this);
        mTextEmpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (new ConnectionManager(InsuranceDashboardActivity.this).isConnectingToInternet()) {
                    empListDialog.show();
                } else {
                    Common.showalert("Please check your internet settings", InsuranceDashboardActivity.this);
                }

            }
        });

        mTabStripInsurance.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        mViewpagerInsurance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    private void setToolbar(Toolbar mToolbar) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the up arrow with a custom icon; a tap reaches onSupportNavigateUp, which runs the
        // back action.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processrequest(String result ,String str) throws Exception {
        int cal=-1;
        switch (str)
        {
            case "getAllSalesEmp_RESTwsNew":
                cal = 0;
                break;

        }
        switch (cal)
        {
            case 0:
                Log.e(TAG, "getAllSalesEmp_RESTwsNew Resp is: "+result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Matching the whole string against "success" acts as an equality test here;
                    // any other status skips everything, leaving the picker empty and the pager
                    // unbuilt.
                    if (jsonObject.getString("status").matches("success")) {
                        ArrayList<FillComboBean> fillComboBeans = new ArrayList<FillComboBean>();
                        JSONArray response = jsonObject.getJSONArray("data");
                        int count = response.length();
                        // An empty data array gives an empty list: the picker has no rows, the
                        // label and stored values keep their earlier contents, and the pager is
                        // still built.
                        if (response.length() > 0) {
                            // Example: rows A, B, C with selectedEMP "B". At i=0, A is stored; at
                            // i=1, B overwrites it and selectedPosition becomes 1; C does not
                            // match. If several rows match, the last one wins.
                            for (int i = 0; i < count; i++) {
                                JSONObject json = response.getJSONObject(i);
                                // The first row, then a match, becomes the stored selection, the name
                                // label and the dialog's preselected row.
                                if (i == 0 || json.getString("MECODE").equals(selectedEMP)) {
                                    selectedPosition = i;
                                    meCode = json.getString("MECODE");
                                    empName = json.getString("MENAME");

                                    SharePreferenceUtils.setLocalStorage("SEL_MECODE", meCode, this);
                                    SharePreferenceUtils.setLocalStorage("SEL_EMPNAME", empName, this);
                                    mTextEmpName.setText(empName);
                                }
                                fillComboBeans.add(new FillComboBean(json.getString("MECODE"), json.getString("MENAME")));
                            }
                        }
                        setViewForData(fillComboBeans);
                          // A fresh load always opens at the first tab rather than at selectedTab.
                          setPagerAdapter(0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void processFailure(int str) {
        Log.d(TAG, "processFailure: " + str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filterRDOTextView:

                if (new ConnectionManager(InsuranceDashboardActivity.this).isConnectingToInternet()) {
                    if (RDO_PERIOD.equals("MTD")) {
                        filterRDOTextView.setText("YTD");
                        RDO_PERIOD = "YTD";
                        SharedPrefsUtils.setStringPreference(InsuranceDashboardActivity.this,"rdoPeriod",RDO_PERIOD);


                    } else {
                        filterRDOTextView.setText("MTD");
                        RDO_PERIOD = "MTD";
                        SharedPrefsUtils.setStringPreference(InsuranceDashboardActivity.this,"rdoPeriod",RDO_PERIOD);

                    }
                    setPagerAdapter(selectedTab);
                } else {
                    // Without a connection, the period, the label and the preference stay as they
                    // were.
                    Common.showalert("Please check your internet settings", InsuranceDashboardActivity.this);
                }
                break;
        }
    }

}
