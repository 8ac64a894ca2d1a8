package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.nj_office.MainActivity;
import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.amxpdesk.ChangePasswordActivity;
import com.example.nj_office.businessModule.BusinessDevelopmentActivity;
import com.example.nj_office.businessSummary.netSalesSummary.NetSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.SIPSalesSummaryActivity;
import com.example.nj_office.chatbot.ChatBotActivity;
import com.example.nj_office.doer.miniInductionModule.MiniInductionActivity;
import com.example.nj_office.doer.partnerdetails.PartnerDetailsActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentActivity;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.insurance.InsuranceDashboardActivity;
import com.example.nj_office.njmis.NjMISActivity;
import com.example.nj_office.utils.Common;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DashBoardActivity open(String userId, String products) {
        Support.loggedIn(server, app, userId);
        if (products != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("login_emp_products", products).commit();
        }
        JsonObject u = server.findUser(userId);
        Intent intent = new Intent(app, DashBoardActivity.class).putExtra("CODE", StubServer.str(u, "empCode"))
                .putExtra("NAME", StubServer.str(u, "empName")).putExtra("designation", StubServer.str(u, "desigcode"));
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        layout(dashboard);
        return dashboard;
    }

    private static RecyclerView layout(DashBoardActivity dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = dashboard.findViewById(R.id.dashBoardRView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    private static List<String> headers(DashBoardActivity dashboard) {
        RecyclerView rv = layout(dashboard);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.cardHeader)).getText().toString());
        }
        return out;
    }

    private static View section(DashBoardActivity dashboard, String header) {
        RecyclerView rv = layout(dashboard);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.cardHeader)).getText().toString().equals(header)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + header);
    }

    /** Taps the tile with the given title and returns the started intent. */
    private static Intent tap(DashBoardActivity dashboard, String header, String tile) {
        GridView grid = section(dashboard, header).findViewById(R.id.subGroupGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.subGroupText)).getText().toString().equals(tile)) {
                grid.performItemClick(cell, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    @Test
    public void sectionsAndTilesFollowTheUsersProducts() {
        DashBoardActivity both = open("E001", null);
        assertEquals("Asha Mehta", ((TextView) both.findViewById(R.id.empNameTextView)).getText().toString());
        assertEquals("Agency Manager", ((TextView) both.findViewById(R.id.desTextView)).getText().toString());
        assertEquals(Arrays.asList("Dashboard", "Business Summary", "Employee Scorecard", "Doer Activity", "Customer Care", "Utilities"), headers(both));
        assertEquals("Investments, Insurance, Partner Directory",
                ((TextView) section(both, "Dashboard").findViewById(R.id.subGroupText)).getText().toString());

        DashBoardActivity insuranceOnly = open("E002", null);
        assertEquals(Arrays.asList("Dashboard", "Business Summary", "Doer Activity", "Customer Care", "Utilities"), headers(insuranceOnly));
        assertEquals("Insurance", ((TextView) section(insuranceOnly, "Dashboard").findViewById(R.id.subGroupText)).getText().toString());

        DashBoardActivity neither = open("E001", "7");
        assertEquals("", ((TextView) section(neither, "Dashboard").findViewById(R.id.subGroupText)).getText().toString());
        assertTrue(headers(neither).contains("Utilities"));
    }

    @Test
    public void tappingASectionExpandsIt() {
        DashBoardActivity dashboard = open("E001", null);
        View utilities = section(dashboard, "Utilities");
        assertEquals(View.GONE, utilities.findViewById(R.id.subGrpLayout).getVisibility());
        utilities.findViewById(R.id.mainLinearLayout).performClick();
        assertEquals(View.VISIBLE, section(dashboard, "Utilities").findViewById(R.id.subGrpLayout).getVisibility());
    }

    @Test
    public void eachTileOpensItsScreen() {
        DashBoardActivity dashboard = open("E001", null);
        Intent inv = tap(dashboard, "Dashboard", "Investments");
        assertEquals(DDSDDashboardActivity.class.getName(), inv.getComponent().getClassName());
        assertEquals("E001", inv.getStringExtra("CODE"));
        assertEquals("AM", inv.getStringExtra("designation"));
        assertEquals(InsuranceDashboardActivity.class.getName(), tap(dashboard, "Dashboard", "Insurance").getComponent().getClassName());
        assertEquals(PartnerDetailsActivity.class.getName(), tap(dashboard, "Dashboard", "Partner Directory").getComponent().getClassName());
        assertEquals(NetSalesSummaryActivity.class.getName(), tap(dashboard, "Business Summary", "Net Sales").getComponent().getClassName());
        assertEquals(SIPSalesSummaryActivity.class.getName(), tap(dashboard, "Business Summary", "SIP Sales").getComponent().getClassName());
        assertEquals(NjMISActivity.class.getName(), tap(dashboard, "Business Summary", "MIS").getComponent().getClassName());
        assertEquals("E001", PreferenceManager.getDefaultSharedPreferences(app).getString("SEL_MECODE", ""));
        Intent score = tap(dashboard, "Employee Scorecard", "Investment");
        assertEquals(EmployeeScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("Investment Employee Scorecard", score.getStringExtra("title"));
        assertEquals(BusinessDevelopmentActivity.class.getName(), tap(dashboard, "Doer Activity", "Business Development").getComponent().getClassName());
        assertEquals(RecruitmentActivity.class.getName(), tap(dashboard, "Doer Activity", "Recruitment").getComponent().getClassName());
        assertEquals(MiniInductionActivity.class.getName(), tap(dashboard, "Doer Activity", "Mini Induction").getComponent().getClassName());
        Intent chat = tap(dashboard, "Customer Care", "Chat Assistant");
        assertEquals(ChatBotActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Common.CHATBOT_URL + "M001/Asha Mehta/all/1/AM", chat.getStringExtra("browseUrl"));
        assertEquals(ChangePasswordActivity.class.getName(), tap(dashboard, "Utilities", "Change Password").getComponent().getClassName());
        Intent videos = tap(dashboard, "Utilities", "Training Videos");
        assertEquals(Intent.ACTION_VIEW, videos.getAction());
        assertTrue(videos.getDataString().endsWith("meCode=E001"));
    }

    @Test
    public void assistPortalOpensTheReturnedUrlOrSaysAccessDenied() {
        DashBoardActivity dashboard = open("E001", null);
        tap(dashboard, "Customer Care", "Assist Portal");
        Intent[] browser = new Intent[1];
        Support.waitFor("the browser", () -> (browser[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertTrue(browser[0].getDataString().contains("/njassist/login?empCode=E001"));

        DashBoardActivity denied = open("E003", null);
        tap(denied, "Customer Care", "Assist Portal");
        Support.waitFor("the access denied alert", () -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(denied).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheStoreAndGoesBackToTheLauncher() {
        DashBoardActivity dashboard = open("E001", null);
        String session = PreferenceManager.getDefaultSharedPreferences(app).getString("sessionId", "");
        tap(dashboard, "Utilities", "Logout");
        Support.waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        Support.waitFor("the launcher", () -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAutoLogin", false));
        assertFalse(server.hasSession(session));
    }
}
