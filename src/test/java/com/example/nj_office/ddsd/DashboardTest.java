/*
 * Robolectric tests of DashBoardActivity, the home screen, reached through Support.home after a
 * login against a StubServer. open() may override the user's products value and turns off the
 * password-change redirect before logging in. Helpers read the section headers from the
 * RecyclerView that Support.sections returns. The tests check which sections and tiles appear for
 * each products value, that a section expands on tap, what intent each tile starts, the Assist
 * Portal reply in its two outcomes, and logout.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // Granted on the shadow application before any activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user's dashboard after logging in, with the products the server gives (null: their own). */
    private DashBoardActivity open(String userId, String products) {
        // The products value is written into the server's user record, so it is used at the next
        // login; null keeps the value from the data.
        if (products != null) server.findUser(userId).addProperty("products", products);
        // asked to change the password at login otherwise
        server.findUser(userId).addProperty("redirectFlag", "N");
        // Performs the login and returns the home screen it leads to.
        return Support.home(server, app, userId);
    }

    private static List<String> headers(DashBoardActivity dashboard) {
        RecyclerView rv = Support.sections(dashboard);
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so the list holds just the sections currently on
        // screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.cardHeader)).getText().toString());
        }
        return out;
    }

    @Test
    public void sectionsAndTilesFollowTheUsersProducts() {
        DashBoardActivity both = open("E001", null);
        assertEquals("Asha Mehta", ((TextView) both.findViewById(R.id.empNameTextView)).getText().toString());
        assertEquals("Agency Manager", ((TextView) both.findViewById(R.id.desTextView)).getText().toString());
        assertEquals(Arrays.asList("Dashboard", "Business Summary", "Employee Scorecard", "Doer Activity", "Customer Care", "Utilities"), headers(both));
        assertEquals("Investments, Insurance, Partner Directory",
                ((TextView) Support.section(both, "Dashboard").findViewById(R.id.subGroupText)).getText().toString());

        DashBoardActivity insuranceOnly = open("E002", null);
        // A user with only insurance gets no Employee Scorecard section, and the Dashboard section
        // keeps only the Insurance tile.
        assertEquals(Arrays.asList("Dashboard", "Business Summary", "Doer Activity", "Customer Care", "Utilities"), headers(insuranceOnly));
        assertEquals("Insurance", ((TextView) Support.section(insuranceOnly, "Dashboard").findViewById(R.id.subGroupText)).getText().toString());

        // Under this products value the Dashboard section stays but has no tiles, and Utilities
        // still appears.
        DashBoardActivity neither = open("E001", "7");
        assertEquals("", ((TextView) Support.section(neither, "Dashboard").findViewById(R.id.subGroupText)).getText().toString());
        assertTrue(headers(neither).contains("Utilities"));
    }

    @Test
    public void tappingASectionExpandsIt() {
        DashBoardActivity dashboard = open("E001", null);
        View utilities = Support.section(dashboard, "Utilities");
        assertEquals(View.GONE, utilities.findViewById(R.id.subGrpLayout).getVisibility());
        // The click goes to the section's main layout, not the card as a whole.
        utilities.findViewById(R.id.mainLinearLayout).performClick();
        // The section is looked up again because expanding may rebind the row's views.
        assertEquals(View.VISIBLE, Support.section(dashboard, "Utilities").findViewById(R.id.subGrpLayout).getVisibility());
    }

    @Test
    public void eachTileOpensItsScreen() {
        DashBoardActivity dashboard = open("E001", null);
        // first: no other tile has stored SEL_MECODE yet
        Intent videos = Support.tap(dashboard, "Utilities", "Training Videos");
        assertEquals(Intent.ACTION_VIEW, videos.getAction());
        // The link carries the logged-in employee's code.
        assertTrue(videos.getDataString().endsWith("meCode=E001"));
        Intent inv = Support.tap(dashboard, "Dashboard", "Investments");
        assertEquals(DDSDDashboardActivity.class.getName(), inv.getComponent().getClassName());
        assertEquals("E001", inv.getStringExtra("CODE"));
        // The designation is passed as the code, not as its display text.
        assertEquals("AM", inv.getStringExtra("designation"));
        assertEquals(InsuranceDashboardActivity.class.getName(), Support.tap(dashboard, "Dashboard", "Insurance").getComponent().getClassName());
        assertEquals(PartnerDetailsActivity.class.getName(), Support.tap(dashboard, "Dashboard", "Partner Directory").getComponent().getClassName());
        assertEquals(NetSalesSummaryActivity.class.getName(), Support.tap(dashboard, "Business Summary", "Net Sales").getComponent().getClassName());
        assertEquals(SIPSalesSummaryActivity.class.getName(), Support.tap(dashboard, "Business Summary", "SIP Sales").getComponent().getClassName());
        assertEquals(NjMISActivity.class.getName(), Support.tap(dashboard, "Business Summary", "MIS").getComponent().getClassName());
        // One of the tiles tapped since has stored the logged-in employee's code as SEL_MECODE.
        assertEquals("E001", PreferenceManager.getDefaultSharedPreferences(app).getString("SEL_MECODE", ""));
        Intent score = Support.tap(dashboard, "Employee Scorecard", "Investment");
        assertEquals(EmployeeScoreActivity.class.getName(), score.getComponent().getClassName());
        // The scorecard screen receives its title as an extra.
        assertEquals("Investment Employee Scorecard", score.getStringExtra("title"));
        assertEquals(BusinessDevelopmentActivity.class.getName(), Support.tap(dashboard, "Doer Activity", "Business Development").getComponent().getClassName());
        assertEquals(RecruitmentActivity.class.getName(), Support.tap(dashboard, "Doer Activity", "Recruitment").getComponent().getClassName());
        assertEquals(MiniInductionActivity.class.getName(), Support.tap(dashboard, "Doer Activity", "Mini Induction").getComponent().getClassName());
        Intent chat = Support.tap(dashboard, "Customer Care", "Chat Assistant");
        assertEquals(ChatBotActivity.class.getName(), chat.getComponent().getClassName());
        // The chat URL appends code, name, scope and designation code as path segments after
        // CHATBOT_URL.
        assertEquals(Common.CHATBOT_URL + "M001/Asha Mehta/all/1/AM", chat.getStringExtra("browseUrl"));
        assertEquals(ChangePasswordActivity.class.getName(), Support.tap(dashboard, "Utilities", "Change Password").getComponent().getClassName());
    }

    @Test
    public void assistPortalOpensTheReturnedUrlOrSaysAccessDenied() {
        DashBoardActivity dashboard = open("E001", null);
        // the reply may already have opened the browser while the tap idled
        Intent[] browser = {Support.tap(dashboard, "Customer Care", "Assist Portal")};
        // The one-element array lets the lambda keep the intent found on a later poll, covering a
        // reply that arrives after the tap returned null.
        Support.waitFor("the browser", () -> browser[0] != null || (browser[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertTrue(browser[0].getDataString().contains("/njassist/login?empCode=E001"));

        // For E003 the server denies access: an alert is shown and no browser intent is started.
        DashBoardActivity denied = open("E003", null);
        Support.tap(denied, "Customer Care", "Assist Portal");
        Support.waitFor("the access denied alert", () -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(denied).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheStoreAndGoesBackToTheLauncher() {
        DashBoardActivity dashboard = open("E001", null);
        // The session id is read before logout so the server's side of the logout can be checked.
        String session = PreferenceManager.getDefaultSharedPreferences(app).getString("sessionId", "");
        Support.tap(dashboard, "Utilities", "Logout");
        Support.waitFor("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Logout only proceeds after the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        Support.waitFor("the launcher", () -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Auto-login is turned off so the next start does not log in again on its own.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAutoLogin", false));
        // The server no longer knows the session, so logout reached the server as well as clearing
        // the local store.
        assertFalse(server.hasSession(session));
    }
}
