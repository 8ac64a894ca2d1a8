/*
 * Builds a sectioned home dashboard for one employee and routes taps on its entries to other
 * screens or to server calls. initViews reads the employee code, name and designation from the
 * launching intent or from stored preferences, loads the comma-separated product codes and wires
 * the adapter. setRView then assembles the section list from those codes and a stored
 * sales-process flag and hands it to the adapter. Taps come back through setClickListener as a
 * section index plus the tapped entry's icon resource. Server replies arrive in processrequest,
 * keyed by the action tag given when each request was made; they re-render the dashboard after
 * employee data, finish the logout sequence or answer the assist check.
 */
package com.example.nj_office.ddsd;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.MainActivity;
import com.example.nj_office.R;
import com.example.nj_office.amxpdesk.ChangePasswordActivity;
import com.example.nj_office.businessModule.BusinessDevelopmentActivity;
import com.example.nj_office.businessSummary.netSalesSummary.NetSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.SIPSalesSummaryActivity;
import com.example.nj_office.chatbot.ChatBotActivity;
import com.example.nj_office.ddsd.adapter.HomeDashBoardAdapter;
import com.example.nj_office.ddsd.bean.DashboardBean;
import com.example.nj_office.ddsd.util.DashboardItemListener;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.doer.DoerActivity;
import com.example.nj_office.doer.miniInductionModule.MiniInductionActivity;
import com.example.nj_office.doer.partnerdetails.PartnerDetailsActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentActivity;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.insurance.InsuranceDashboardActivity;
import com.example.nj_office.njmis.NjMISActivity;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one employee's dashboard; the inherited BaseActivity delivers HTTP results to
 * processrequest and processFailure.
 */
public class DashBoardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DashBoardActivity.class.getSimpleName();
    /**
     * Opened on the "reminderJsonPrefs" store in initViews; it supplies empCode and the "enable"
     * shortcut flag.
     */
    SharedPreferences sharedPreferences;
    /**
     * Replaced with a fresh list on every setRView call, so a rebuild never duplicates sections.
     */
    private ArrayList<DashboardBean> dashboardList = new ArrayList<>();
    private HomeDashBoardAdapter homeDashBoardAdapter;
    private String meCode, empName, empDesignation;
    /**
     * Product codes from the "login_emp_products" preference or from the FINAL_MAPPED_PRODUCT
     * field of a server reply; only "1" and "21" change what setRView shows.
     */
    List<String> mappedProdList;
    /**
     * Mirrors whether the stored "enable" value is "1".
     */
    private boolean isShortcutCreated;

    /**
     * Order matters: initViews must run before setRView, because it creates the adapter and fills
     * the mappedProdList that setRView reads.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ddsd_dashboard_new);
        // Enables cookies for file-scheme URLs for the whole app process.
        CookieManager.setAcceptFileSchemeCookies(true);
        initViews();
        if (!"amxpdesk".contains("amxpdesk"))
            getSelectedEmpDetailData();
        setRView();

    }

    /**
     * Sets up the views, the identity fields and the product list; onCreate calls it once, before
     * the first render.
     */
    private void initViews() {
        sharedPreferences = getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        checkShortCut();

        TextView empNameView;
        TextView desView;

        RecyclerView dashboardView;
        ImageView backButton;

        empNameView = findViewById(R.id.empNameTextView);
        desView = findViewById(R.id.desTextView);
        dashboardView = findViewById(R.id.dashBoardRView);
        backButton = findViewById(R.id.backButton);
        // Tints the back arrow by drawing every one of its pixels in the given blue while keeping
        // their transparency.
        backButton.setColorFilter(Color.rgb(1, 146, 219), PorterDuff.Mode.SRC_IN);

        backButton.setOnClickListener(v -> finish());

        // With no extras, only the code is restored from preferences, so empName and
        // empDesignation stay null.
        if (getIntent().getExtras() == null) {
            // This read comes before the empCode copy further down in this method, so it returns
            // whatever value the store already held.
            meCode = SharedPrefsUtils.getStringPreference(DashBoardActivity.this, "empCode");

        } else {
            meCode = getIntent().getStringExtra("CODE");
            empName = getIntent().getStringExtra("NAME");
            empDesignation = getIntent().getStringExtra("designation");

        }
        // The adapter starts with an empty list and gets the real sections later from setRView
        // through updateAdapter. The listener forwards the section index and the tapped entry's
        // key to setClickListener.
        homeDashBoardAdapter = new HomeDashBoardAdapter(DashBoardActivity.this, new ArrayList<>(),
                new DashboardItemListener() {
                    @Override
                    public void onItemClicked(int sectionPosition, int itemPosition) {
                        setClickListener(sectionPosition, itemPosition);
                    }
                });
        dashboardView.setHasFixedSize(true);
        dashboardView.setLayoutManager(new LinearLayoutManager(DashBoardActivity.this, LinearLayoutManager.VERTICAL, false));
        dashboardView.setAdapter(homeDashBoardAdapter);

        empNameView.setText(empName);
        // Maps the short and long forms of a designation to one singular label, e.g. "AM" and
        // "Agency Managers" both display "Agency Manager"; any other value is shown as received.
        if ("AM".equals(empDesignation) || "Agency Managers".equals(empDesignation))

            desView.setText("Agency Manager");

        else if ("XP".equals(empDesignation) || "Fundz Express Managers".equals(empDesignation))

            desView.setText("Fundz Express Manager");
        else
            desView.setText(empDesignation);
        // Copies empCode from the "reminderJsonPrefs" store into the store SharedPrefsUtils
        // manages, using an empty string when it is absent.
        SharedPrefsUtils.setStringPreference(DashBoardActivity.this, "empCode", sharedPreferences.getString("empCode", ""));
        mappedProdList = new ArrayList<>();
        // Splits the stored comma-separated codes, e.g. "1,21,7" gives ["1", "21", "7"];
        // Arrays.asList returns a fixed-size list, so later code replaces the list instead of
        // adding to it.
        mappedProdList = Arrays.asList(SharedPrefsUtils.getStringPreference(DashBoardActivity.this, "login_emp_products").split(","));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Appends one entry with the given title and icon. setClickListener later switches on the icon
     * resource, so two entries in one section must not share an icon.
     */
    private void setSubGroupList(ArrayList<DashboardBean.SubGroup> subGroupArrayList, String headerName, int iconname) {
        DashboardBean.SubGroup subGroup = new DashboardBean.SubGroup();
        subGroup.setSubGroupheader(headerName);
        subGroup.setSubGroupIcon(iconname);
        subGroupArrayList.add(subGroup);

    }

    private void setSubGroupsString(StringBuilder subGroupString, String str) {
        subGroupString.append(str);

    }

    /**
     * Rebuilds the whole section list and pushes it to the adapter. The product section, business
     * summary and scorecard are built only when mappedProdList is non-empty, the doer section only
     * when the stored SALES_PROCESS flag is "Y", and customer care and utilities on every call.
     * Each section carries its entries, an entry count and a comma-joined summary of the entry
     * titles.
     */
    private void setRView() {
        dashboardList = new ArrayList<>();
        DashboardBean ddsdBean;
        StringBuilder subGroupString;
        if (mappedProdList.size() > 0) {
            // These flags become 1 when code "1" or "21" is seen. The insurance and partner
            // directory entries are added after the loop, so they always follow investments
            // whatever order the codes come in.
            int subgroupInvestments = 0, subgroupInsurance = 0;
            ddsdBean = new DashboardBean();

            ddsdBean.setHeader(getString(R.string.ddsd_dashboard_string));
            ddsdBean.setHeaderIcon(R.drawable.icon_ddsd_dashboard);
             subGroupString = new StringBuilder();
            ArrayList<DashboardBean.SubGroup> dSubGroupList = new ArrayList<>();
            // Counts matching codes, not entries: for "1,21,5" count is 2, while the list gets
            // investments, insurance and partner directory.
            int count = 0;
            for (String mProdCode : mappedProdList) {
                if (mProdCode.equals("1")) {
                    count++;
                    setSubGroupsString(subGroupString, getString(R.string.invMenuString));
                    setSubGroupsString(subGroupString, ", ");
                    setSubGroupList(dSubGroupList, getString(R.string.invMenuString), R.drawable.icon_investments);
                    subgroupInvestments = 1;
                }
                if (mProdCode.equals("21")) {
                    count++;
                    subgroupInsurance = 1;
                }

            }

            if (subgroupInsurance != 0) {
                setSubGroupsString(subGroupString, getString(R.string.insurance_string));
                setSubGroupsString(subGroupString, ", ");
                setSubGroupList(dSubGroupList, getString(R.string.insurance_string), R.drawable.icon_insurance);

            }
            // The partner directory entry depends on the investment code "1", not on a code of its
            // own.
            if (subgroupInvestments != 0) {
                DashboardBean.SubGroup subGroup = new DashboardBean.SubGroup();
                subGroupString.append(getString(R.string.partnerDirString));
                subGroup.setSubGroupheader(getString(R.string.partnerDirString));
                subGroup.setSubGroupIcon(R.drawable.icon_partner_directory);
                subGroupString.append(", ");
                dSubGroupList.add(subGroup);

            }
            ddsdBean.setSubGroupList(dSubGroupList);
            ddsdBean.setSubGroupCount(count);
            // Drops the trailing ", " left by the last append, e.g. "A, B, " becomes "A, B".
            ddsdBean.setSubGroups(subGroupString.length() > 0 ? subGroupString.substring(0, subGroupString.length() - 2) : "");
            dashboardList.add(ddsdBean);
            //businessSummary view
            DashboardBean businessSummaryBean = new DashboardBean();
            // The business summary has three entries. Net sales uses the mini-induction icon, SIP
            // sales the investment icon and MIS its own icon, and setClickListener keys on exactly these icons
            // in section 1, so changing an icon here changes which screen opens.
            businessSummaryBean.setHeader(getString(R.string.businesssummary_string));
            businessSummaryBean.setHeaderIcon(R.drawable.ic_business_summary);
            StringBuilder subGroups = new StringBuilder();
            ArrayList<DashboardBean.SubGroup> subGroupList = new ArrayList<>();
            DashboardBean.SubGroup subGroupItemBean = new DashboardBean.SubGroup();
            subGroups.append(getString(R.string.netsales_string));
            subGroupItemBean.setSubGroupheader(getString(R.string.netsales_string));
            subGroupItemBean.setSubGroupIcon(R.drawable.icon_mini_induction);
            subGroups.append(", ");
            subGroupList.add(subGroupItemBean);
            subGroupItemBean = new DashboardBean.SubGroup();
            subGroups.append(getString(R.string.sipsales_string));
            subGroupItemBean.setSubGroupheader(getString(R.string.sipsales_string));
            subGroupItemBean.setSubGroupIcon(R.drawable.icon_investments);
            subGroups.append(", ");
            subGroupList.add(subGroupItemBean);
            subGroupItemBean = new DashboardBean.SubGroup();
            subGroups.append(getString(R.string.mis_string));
            subGroupItemBean.setSubGroupheader(getString(R.string.mis_string));
            subGroupItemBean.setSubGroupIcon(R.drawable.icon_mis);
            subGroups.append(", ");
            subGroupList.add(subGroupItemBean);
            businessSummaryBean.setSubGroupList(subGroupList);
            businessSummaryBean.setSubGroupCount(3);
            businessSummaryBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
            dashboardList.add(businessSummaryBean);
            // The scorecard section appears only for the investment code, with a single investment
            // entry.
            if (subgroupInvestments != 0) {
                DashboardBean empScoreCardBean = new DashboardBean();

                empScoreCardBean.setHeader(getString(R.string.emp_scorecard_string));
                empScoreCardBean.setHeaderIcon(R.drawable.empscorecard_icon);
                subGroups = new StringBuilder();
                subGroupList = new ArrayList<>();
                subGroupItemBean = new DashboardBean.SubGroup();
                subGroups.append(getString(R.string.investment_header));
                subGroupItemBean.setSubGroupheader(getString(R.string.investment_header));
                subGroupItemBean.setSubGroupIcon(R.drawable.icon_investments);
                subGroups.append(", ");
                subGroupList.add(subGroupItemBean);
                empScoreCardBean.setSubGroupCount(1);
                empScoreCardBean.setSubGroupList(subGroupList);
                empScoreCardBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
                dashboardList.add(empScoreCardBean);
            }

        }

        // This section is built on every call but added only when the flag check below passes.
        DashboardBean doerActivityBean = new DashboardBean();
        doerActivityBean.setHeader(getString(R.string.doer_activity_string));
        doerActivityBean.setHeaderIcon(R.drawable.icon_doer_activity);
        StringBuilder subGroups = new StringBuilder();
        ArrayList<DashboardBean.SubGroup> subGroupList = new ArrayList<>();
        DashboardBean.SubGroup subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.busiDevString));
        subGroupItemBean.setSubGroupheader(getString(R.string.busiDevString));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_busi_development);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);

        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.recruitment_string));
        subGroupItemBean.setSubGroupheader(getString(R.string.recruitment_string));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_recruitment);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);

        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.mini_induction_string));
        subGroupItemBean.setSubGroupheader(getString(R.string.mini_induction_string));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_mini_induction);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);

        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.doer_activity_string));
        subGroupItemBean.setSubGroupheader(getString(R.string.doer_activity_string));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_doer_activity);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);

        doerActivityBean.setSubGroupList(subGroupList);
        doerActivityBean.setSubGroupCount(4);
        doerActivityBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));


        // The flag is compared case-insensitively here, while setClickListener re-reads it through
        // DoerUtils.getPrefFromGAP and needs exactly "Y" before opening any doer screen.
        if (SharedPrefsUtils.getStringPreference(DashBoardActivity.this, "reminderJsonPrefs", "SALES_PROCESS").equalsIgnoreCase("Y"))
            dashboardList.add(doerActivityBean);


        // Customer care and utilities are appended on every call, whatever the product codes.
        DashboardBean customerCareBean = new DashboardBean();
        customerCareBean.setHeader(getString(R.string.customer_care_string));
        customerCareBean.setHeaderIcon(R.drawable.icon_customer_care);
        subGroups = new StringBuilder();
        subGroupList = new ArrayList<>();
        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.njBuddyDevString));
        subGroupItemBean.setSubGroupheader(getString(R.string.njBuddyDevString));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_nj_buddy);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);
        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.njAssistString));
        subGroupItemBean.setSubGroupheader(getString(R.string.njAssistString));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_nj_assist);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);
        customerCareBean.setSubGroupList(subGroupList);
        customerCareBean.setSubGroupCount(2);
        customerCareBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
        dashboardList.add(customerCareBean);

        DashboardBean utilityBean = new DashboardBean();
        utilityBean.setHeader(getString(R.string.utilitiesString));
        utilityBean.setHeaderIcon(R.drawable.icon_utilities);
        subGroups = new StringBuilder();
        subGroupList = new ArrayList<>();
        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.logoutString));
        subGroupItemBean.setSubGroupheader(getString(R.string.logoutString));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_logout);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);
        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.busiDevVids));
        subGroupItemBean.setSubGroupheader(getString(R.string.busiDevVids));
        subGroupItemBean.setSubGroupIcon(R.drawable.icon_bizdev);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);

        subGroupItemBean = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.change_password));
        subGroupItemBean.setSubGroupheader(getString(R.string.change_password));
        subGroupItemBean.setSubGroupIcon(R.drawable.change_password);
        subGroups.append(", ");
        subGroupList.add(subGroupItemBean);
        utilityBean.setSubGroupList(subGroupList);
        utilityBean.setSubGroupCount(3);
        utilityBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
        dashboardList.add(utilityBean);


        // Runs last, so the adapter receives the finished list.
        updateDashboard();
    }

    /**
     * Hands the current list to the adapter, which initViews creates, so this cannot run before
     * initViews.
     */
    private void updateDashboard() {
        homeDashBoardAdapter.updateAdapter(dashboardList);
    }

    /**
     * Routes a tap: sPosition picks the section and iPosition is the icon resource of the tapped
     * entry, matched against the icons setRView assigns. When every section is present, the
     * numbers follow the order in which setRView appends them: 0 products, 1 business summary, 2
     * scorecard, 3 doer activity, 4 customer care, 5 utilities. An icon with no matching case does
     * nothing.
     */
    private void setClickListener(int sPosition, int iPosition) {
        switch (sPosition) {

            case 0://DDSD dashboard
                switch (iPosition) {
                    case R.drawable.icon_investments:
                        // Passes all three identity extras; the insurance branch below passes only
                        // code and name.
                        Intent intent3 = new Intent(DashBoardActivity.this, DDSDDashboardActivity.class);
                        intent3.putExtra("CODE", meCode);
                        intent3.putExtra("NAME", empName);
                        intent3.putExtra("designation", empDesignation);
                        startActivity(intent3);
                        break;
                    case R.drawable.icon_insurance:
                        Intent insuranceIntent = new Intent(DashBoardActivity.this, InsuranceDashboardActivity.class);
                        insuranceIntent.putExtra("CODE", meCode);
                        insuranceIntent.putExtra("NAME", empName);
                        startActivity(insuranceIntent);
                        break;


                    case R.drawable.icon_partner_directory:
                        Intent partnerIntent = new Intent(DashBoardActivity.this, PartnerDetailsActivity.class);
                        startActivity(partnerIntent);
                        break;
                }
                break;

            case 1://business summary
                switch (iPosition) {
                    case R.drawable.icon_investments:
                        // The investment icon belongs to the SIP entry in setRView, so this opens
                        // the SIP summary. The selected code travels in shared preferences under
                        // SEL_MECODE, not as an extra.
                        Intent sipSalesIntent = new Intent(DashBoardActivity.this, SIPSalesSummaryActivity.class);
                        SharedPrefsUtils.setStringPreference(DashBoardActivity.this, "SEL_MECODE", meCode);
                        startActivity(sipSalesIntent);
                        break;
                    // The mini-induction icon marks the net sales entry, so this opens the net
                    // sales summary.
                    case R.drawable.icon_mini_induction:
                        Intent netSalesIntent = new Intent(DashBoardActivity.this, NetSalesSummaryActivity.class);
                        SharedPrefsUtils.setStringPreference(DashBoardActivity.this, "SEL_MECODE", meCode);
                        startActivity(netSalesIntent);
                        break;
                    case R.drawable.icon_mis:
                        SharedPrefsUtils.setStringPreference(DashBoardActivity.this, "SEL_MECODE", meCode);
                        startActivity(new Intent(DashBoardActivity.this, NjMISActivity.class));
                        break;
                }

                break;

            case 2://Emp Scorecard
                // Any tap in this section opens the scorecard; the position, title and name extras
                // are added only when the investment entry was tapped.
                Intent intent = new Intent(DashBoardActivity.this, EmployeeScoreActivity.class);
                SharedPrefsUtils.setStringPreference(DashBoardActivity.this, "SEL_MECODE", meCode);
                if (iPosition == R.drawable.icon_investments) {
                    intent.putExtra("SEL_POSITION", 0);
                    intent.putExtra("title", "Investment Employee Scorecard");
                    intent.putExtra("NAME", empName);
                }
                startActivity(intent);
                break;

            case 3://Doer activity
                switch (iPosition) {
                    case R.drawable.icon_busi_development:

                        // Each doer entry re-reads the SALES_PROCESS flag at tap time and shows an
                        // access-denied alert unless it is exactly "Y".
                        String salesProcess = DoerUtils.getPrefFromGAP(DashBoardActivity.this, "SALES_PROCESS");
                        if ("Y".equals(salesProcess)) {
                            Intent intent1 = new Intent(DashBoardActivity.this, BusinessDevelopmentActivity.class);
                            startActivity(intent1);
                        } else {
                            DialogUtils.showAccessDeniedAlert(DashBoardActivity.this);

                        }

                        break;

                    case R.drawable.icon_recruitment:
                        String gap = DoerUtils.getPrefFromGAP(DashBoardActivity.this, "SALES_PROCESS");
                        if ("Y".equals(gap)) {
                            Intent intent2 = new Intent(DashBoardActivity.this, RecruitmentActivity.class);
                            startActivity(intent2);
                        } else {
                            DialogUtils.showAccessDeniedAlert(DashBoardActivity.this);

                        }

                        break;

                    case R.drawable.icon_mini_induction:
                        String mGap = DoerUtils.getPrefFromGAP(DashBoardActivity.this, "SALES_PROCESS");
                        if ("Y".equals(mGap)) {
                            Intent intent3 = new Intent(DashBoardActivity.this, MiniInductionActivity.class);
                            startActivity(intent3);
                        } else {
                            DialogUtils.showAccessDeniedAlert(DashBoardActivity.this);

                        }

                        break;

                    case R.drawable.icon_doer_activity:
                        if ("Y".equals(DoerUtils.getPrefFromGAP(DashBoardActivity.this, "SALES_PROCESS"))) {
                            startActivity(new Intent(DashBoardActivity.this, DoerActivity.class));
                        } else {
                            DialogUtils.showAccessDeniedAlert(DashBoardActivity.this);
                        }
                        break;
                }

                break;
            case 4:
                switch (iPosition) {
                    case R.drawable.icon_nj_assist:
                        // Sends an empty parameter list; the reply comes back to processrequest
                        // under "authNJAssist" and goes to parseNJAssist.
                        ArrayList<NameValuePair> params = new ArrayList<>();
                        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappnewacl.fin?cmdAction=authNJAssist", true, "authNJAssist", params);

                        break;
                    case R.drawable.icon_nj_buddy:

                        // Builds the chatbot address from the stored code, name and designation
                        // code, e.g. code "M1", name "N" and designation "D" append "M1/N/all/1/D"
                        // to CHATBOT_URL.
                        Intent in = new Intent(DashBoardActivity.this, ChatBotActivity.class);
                        String mecode = SharedPrefsUtils.getStringPreference(DashBoardActivity.this, "ACL_mecode");
                        String mName = SharedPrefsUtils.getStringPreference(DashBoardActivity.this, "empName");
                        String desigcode = SharedPrefsUtils.getStringPreference(DashBoardActivity.this, "desigcode");

                        in.putExtra("browseUrl", Common.CHATBOT_URL+mecode+"/"+mName+"/all/1/"+desigcode);
                        startActivity(in);
                        break;
                }

                break;
            case 5:
                switch (iPosition) {

                    // The logout request is sent only from the confirmation dialog's listener.
                    case R.drawable.icon_logout:
                        confirmLogout();
                        break;

                    case R.drawable.icon_bizdev:
                        // Stores the dashboard's code as SEL_MECODE, as the business summary and
                        // scorecard branches do, appends it, then opens the address in whatever
                        // app handles ACTION_VIEW.
                        SharedPrefsUtils.setStringPreference(DashBoardActivity.this, "SEL_MECODE", meCode);
                        String bizUrl = "http://www.training-portal.example/gurukuldesk/redirectGurukulDesk.jsp?redirURL=basictraining.fin?cmdAction=showMenu&fromproject=ddsd&isMob=Y&ses_names=meCode&meCode=" + SharedPrefsUtils.getStringPreference(DashBoardActivity.this, "SEL_MECODE");
                        Intent bizIntent = new Intent(Intent.ACTION_VIEW);
                        bizIntent.setData(Uri.parse(bizUrl));
                        startActivity(bizIntent);
                        break;

                    case R.drawable.change_password:
                        Intent cpIntent = new Intent(DashBoardActivity.this, ChangePasswordActivity.class);
                        startActivity(cpIntent);
                        break;

                }
                break;

        }
    }

    /**
     * Treats the toolbar up arrow like the back key, then delegates to the default handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows a confirmation dialog whose listener sends the logout request. The local sign-out
     * waits for the server's reply in processrequest.
     */
    private void confirmLogout() {
        new DialogUtils().showConfirmationAlert(DashBoardActivity.this, getString(R.string.logout_msg), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutAMXP();
            }
        });
    }

    /**
     * Local sign-out after the server replies: clears the SharedPrefsUtils preferences, opens
     * MainActivity with CLEAR_TOP and NEW_TASK so screens above an existing instance are removed,
     * and closes this screen.
     */
    private void logout() {
        SharedPrefsUtils.clearPreferences(DashBoardActivity.this);
        Intent intent = new Intent(DashBoardActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the stored flag; anything other than "1", including a missing value, counts as off.
     */
    private void checkShortCut() {
        isShortcutCreated = sharedPreferences.getString("enable", "0").equals("1");
    }

    private void toggleShortcut() {
        SharedPreferences.Editor editId = sharedPreferences.edit();

        if (sharedPreferences.getString("enable", "0").equals("0")) {
            editId.putString("enable", "1");
            isShortcutCreated = true;
            DoerUtils.toastMessage(DashBoardActivity.this, "Shortcut Created!");
        } else {
            editId.putString("enable", "0");
            editId.apply();
            isShortcutCreated = false;
            DoerUtils.toastMessage(DashBoardActivity.this, "Shortcut Removed!");
        }
        editId.apply();
    }

    /**
     * Builds the request for a selected employee's details. The long designation names become "AM"
     * or "XP" in fromCmb, and any other designation sends an empty string. The employee code is
     * read again from the CODE extra.
     */
    private ArrayList<NameValuePair> getSelectedEmpDetailParams() {
        String fromCmd = "";
        if (empDesignation.equals("Agency Managers"))
            fromCmd = "AM";
        else if (empDesignation.equals("Fundz Express Managers"))
            fromCmd = "XP";

        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getSelectedEMP_RESTws"));
        params.add(new BasicNameValuePair("selectEmp", getIntent().getStringExtra("CODE")));
        params.add(new BasicNameValuePair("fromCmb", fromCmd));
        return params;
    }

    /**
     * The reply is delivered to processrequest under the "getSelectedEMP_RESTws" tag.
     */
    private void getSelectedEmpDetailData() {
        DoerUtils.initHttpRequest(DashBoardActivity.this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSelectedEMP_RESTws", getSelectedEmpDetailParams());

    }

    /**
     * Logout parameters are the employee code meCode, isexit set to "false" and a
     * deviceid. Without READ_PHONE_STATE the list goes out with no deviceid entry at all; with it,
     * a null device id is sent as an empty string.
     */
    private ArrayList<NameValuePair> getLogoutParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "logoutAMXP"));
        params.add(new BasicNameValuePair("empCode", meCode));
        params.add(new BasicNameValuePair("isexit", String.valueOf(false)));
        TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return params;
        }
        // Read as at login: the secure ID above Android 9, the telephony device ID below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            params.add(new BasicNameValuePair("deviceid", com.example.nj_office.amxpdesk.utils.Utils.getDeviceId(getContentResolver())));
        } else if (telephonyManager.getDeviceId() != null) {
            params.add(new BasicNameValuePair("deviceid", telephonyManager.getDeviceId()));
        } else {
            params.add(new BasicNameValuePair("deviceid", ""));
        }
        return params;
    }

    /**
     * Sends the logout request; logout runs only when the reply tagged "logoutAMXP" arrives.
     */
    private void logoutAMXP() {
        DoerUtils.initHttpRequest(DashBoardActivity.this, Common.BASE_URL + Constants.URL_LOGIN, true, "logoutAMXP", getLogoutParams());
    }

    /**
     * Dispatches a successful reply by the tag given to DoerUtils.initHttpRequest. The three cases
     * match the tags this class sends, an unknown tag is ignored, and JSON parse errors propagate
     * to the caller.
     */
    @Override
    public void processrequest(String result, String actionString) throws Exception {
        switch (actionString) {
            case "getSelectedEMP_RESTws":
                parseEmpData(result);
                break;
            case "logoutAMXP":
                logout();
                break;
            case "authNJAssist":
                parseNJAssist(result);
                break;
        }

    }

    @Override
    public void processFailure(int actionId) {

    }

    /**
     * Replaces the product list with the reply's FINAL_MAPPED_PRODUCT codes and rebuilds the
     * dashboard, so sections can appear or disappear. getString throws JSONException when the
     * field is missing.
     */
    private void parseEmpData(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String mProdString = jsonObject.getString("FINAL_MAPPED_PRODUCT");
        mappedProdList = Arrays.asList(mProdString.split(","));
        setRView();
    }

    /**
     * When njAssistAccess is "Y" in any letter case, opens the returned URL with fromProj appended
     * as its query, e.g. URL "u" and fromProj "p" open "u?p". Otherwise it shows the access-denied
     * alert.
     */
    private void parseNJAssist(String result) throws JSONException {
        JSONObject obj=new JSONObject(result);
        if(obj.getString("njAssistAccess").equalsIgnoreCase("Y"))
            Utils.openInBrowser(DashBoardActivity.this,obj.getString("URL")+"?"+obj.getString("fromProj"));
        else
            DialogUtils.showAccessDeniedAlert(DashBoardActivity.this);
    }
}
