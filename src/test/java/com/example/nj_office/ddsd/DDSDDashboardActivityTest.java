/*
 * Robolectric tests that open DDSDDashboardActivity against a local StubServer, with E001 logged
 * in and the fragments' static unit and tab state reset in setUp. Each test builds the activity
 * with the extras the home tile sends. It may first change a server reply with server.on(...) or
 * edit server.data. Replies arrive asynchronously, so the helpers either poll with Support.waitFor
 * or idle the main looper before the text and visibility asserts run. The tests cover the filter
 * dialog, the pager pages at positions 0 to 4, the notification bell and the employee-list icon.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.ddsd.fragments.MFAUM.MFAUMDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.BusinessUpdateDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.business_snapshots.BusinessSnapshotsDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.MarsInfoDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.SIPInfoDDSDFragment;
import com.example.nj_office.utils.Common;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;

import stubserver.StubServer;

/**
 * The investments dashboard, opened as the home screen's Investments tile opens it, on the
 * stand-in's data (as on 16 June 2025) for E001, whose team is E002-E006.
 */
@RunWith(RobolectricTestRunner.class)
public class DDSDDashboardActivityTest {

    /**
     * A fresh server per test, started in setUp and stopped in tearDown; tests may override its
     * replies or data before calling open().
     */
    private StubServer server;
    /**
     * The application context, used to build intents and to read default shared preferences.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // Started first because loggedIn needs the running server.
        server = Support.startServer();
        ctx = RuntimeEnvironment.getApplication();
        // Logs E001 in before any activity is built; a test can call it again after changing
        // server state.
        Support.loggedIn(server, ctx, "E001");
        // the screens keep these in statics, which outlive a test's activities
        MFAUMDDSDFragment.CURRENCY_TYPE = 2;
        BusinessSnapshotsDDSDFragment.CURRENCY_TYPE = 2;
        SIPInfoDDSDFragment.CURRENCY_TYPE = 2;
        MarsInfoDDSDFragment.CURRENCY_TYPE = 2;
        // selectedTab is a static field, so the null receiver in setInt is valid; resetting it to
        // 0 makes the business-update sub-pager start on its first page in every test. If the
        // field is renamed, getDeclaredField throws and setUp fails.
        java.lang.reflect.Field tab = BusinessUpdateDDSDFragment.class.getDeclaredField("selectedTab");
        tab.setAccessible(true);
        tab.setInt(null, 0);
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so each test gets its own instance.
        server.stop();
    }

    /** As DashBoardActivity's Investments tile: the logged-in employee's code, name and designation code. */
    private DDSDDashboardActivity open() {
        // The same extras that DashboardTest checks on the Investments tile's intent: CODE and
        // designation, plus the display name.
        Intent intent = new Intent(ctx, DDSDDashboardActivity.class)
                .putExtra("CODE", "E001").putExtra("NAME", "Asha Mehta").putExtra("designation", "AM");
        // setup() takes the activity through create, start, resume and visible, so views and the
        // first requests exist on return.
        DDSDDashboardActivity activity = Robolectric.buildActivity(DDSDDashboardActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_dashboard);
        // The pager gets its adapter only after start-up work finishes, so tests wait for it
        // before switching tabs or reading tab views.
        Support.waitFor("the tabs", () -> pager.getAdapter() != null);
        return activity;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitForText(View root, int id, String expected) {
        // Polls until the TextView shows exactly the expected string; the expected value also
        // serves as the wait's description.
        Support.waitFor(expected, () -> expected.equals(text(root, id)));
    }

    /** Taps the row of the list dialog (ListViewDialog) that is showing. */
    private static void pick(String name) {
        // Assumes the newest dialog is the list dialog; any other dialog gives a null list and a
        // NullPointerException below.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through the adapter with no convert view rather than read from
            // laid-out children, so rows that are not on screen are still found.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textName);
            if (name.equals(row.getText().toString())) {
                // Clicks the row's name TextView, so the pick listener must be attached there; on
                // duplicate names the first match wins.
                row.performClick();
                return;
            }
        }
        // Fails the test when no row's text equals the name.
        fail("no " + name + " in the list");
    }

    private static void showTab(DDSDDashboardActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager_dashboard)).setCurrentItem(position);
        // idle() runs only tasks that are already due, which is enough to create and attach the
        // new page's fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles long enough for layout passes and animations. */
    private static void settle() {
        // Advancing the clock by one second also runs delayed tasks such as animations and posted
        // layout passes, which idle() alone would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensForTheEmployeeAndTheFilterReloadsForAnotherChoice() {
        DDSDDashboardActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("Asha Mehta", text(root, R.id.text_employee_name));
        // Before any filter change the header shows the default partner type and data basis.
        assertEquals("Non-D", text(root, R.id.text_partner_type));
        assertEquals("Post Date", text(root, R.id.text_data_on));
        // E001's total achievement under the default filter; later tests reuse it as the sign that
        // the achievement tab has loaded.
        waitForText(root, R.id.text_total_achievement_value, "27.77%");

        activity.findViewById(R.id.image_filter_popup).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        TextView viewFor = filter.findViewById(R.id.text_ViewForFilterDDSD);
        assertEquals("Asha Mehta", viewFor.getText().toString());
        // Opens the employee picker; pick() then chooses from the list dialog it shows.
        viewFor.performClick();
        pick("Vikram Rao");
        // Both radio choices change the request that Apply sends: all partners instead of Non-D,
        // and transaction date instead of post date.
        filter.findViewById(R.id.rbtn_patnerAll).performClick();
        filter.findViewById(R.id.rbtn_DataOnTranDate).performClick();
        filter.findViewById(R.id.btn_ViewFilterDDSD).performClick();

        // The header labels change as soon as Apply is tapped, while the values come from a new
        // reply and need waitForText.
        assertEquals("Vikram Rao", text(root, R.id.text_employee_name));
        assertEquals("All", text(root, R.id.text_partner_type));
        assertEquals("Transaction Date", text(root, R.id.text_data_on));
        // E004 and E005 with all their partners
        waitForText(root, R.id.text_total_achievement_value, "68.85%");
        // After the reload the net-sales dial reads 75.00%, against 28.79% for E001 under the
        // default filter.
        assertEquals("75.00%", text(root, R.id.text_net_sales_value));
    }

    @Test
    public void opensItsTabsWhenTheEmployeeListIsEmpty() {
        // An empty employee list must not stop the tabs from loading; the achievement value is the
        // same as with the full list.
        server.on("mobappddsdrest", "getAllSalesEmp_RESTwsNew", r -> "{\"status\":\"success\",\"data\":[]}");
        View root = open().getWindow().getDecorView();
        waitForText(root, R.id.text_total_achievement_value, "27.77%");
    }

    @Test
    public void achievementShowsTheDialsAndFlipsToTheTeamTable() {
        View root = open().getWindow().getDecorView();
        waitForText(root, R.id.text_total_achievement_value, "27.77%");
        // The four dials are already filled once the total has appeared, so no further waits are
        // needed.
        assertEquals("37.50%", text(root, R.id.text_recruitment_value));
        assertEquals("7.31%", text(root, R.id.text_sip_sales_value));
        assertEquals("28.79%", text(root, R.id.text_net_sales_value));
        assertEquals("37.50%", text(root, R.id.text_ewas_value));

        // The switch hides the graph layout and shows the team table; settle() lets the change and
        // its layout pass complete.
        root.findViewById(R.id.image_switch).performClick();
        settle();
        assertEquals(View.GONE, root.findViewById(R.id.layout_achievement_graphview).getVisibility());
        RecyclerView table = root.findViewById(R.id.recyclerview_achievement);
        // The table's parent container, not the RecyclerView itself, is what switches between GONE
        // and VISIBLE.
        assertEquals(View.VISIBLE, ((View) table.getParent()).getVisibility());
        // the employee, then each direct report with his own team
        assertEquals(5, table.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why settle() runs first.
        View first = table.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Mehta", text(first, R.id.text_achievement_person_name));
        assertEquals("27.77", text(first, R.id.text_achievementvalue));
        View meera = table.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Meera Shah", text(meera, R.id.text_achievement_person_name));
        // Team rows show values without the % sign used on the dials.
        assertEquals("100.00", text(meera, R.id.text_reqruitmentvalue));

        // A second tap restores the graph view.
        root.findViewById(R.id.image_switch).performClick();
        settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_achievement_graphview).getVisibility());
    }

    @Test
    public void achievementStopsItsSpinnerWhenTheServerRefuses() {
        // A fail status with a message instead of data.
        server.on("mobappddsdrest", "getAchievementInfo_RESTws",
                r -> "{\"status\":\"fail\",\"message\":\"You can not view this employee\"}");
        View root = open().getWindow().getDecorView();
        // The only requirement is that the progress bar is hidden after the refusal; no error text
        // is checked.
        Support.waitFor("the spinner to stop", () -> root.findViewById(R.id.progress_achievement).getVisibility() == View.GONE);
    }

    @Test
    public void mfAumShowsTheSplitAndRefetchesInTheChosenUnit() {
        DDSDDashboardActivity activity = open();
        View root = activity.getWindow().getDecorView();
        showTab(activity, 1);
        // With CURRENCY_TYPE 2 from setUp the tab shows whole rupees with grouping commas.
        waitForText(root, R.id.text_total_mfaum, "\u20b9 9,555,000");
        assertEquals("\u20b9 5,900,000", text(root, R.id.text_equity_mfaum));
        assertEquals("\u20b9 3,000,000", text(root, R.id.text_debt_mfaum));
        assertEquals("In Rupees", text(root, R.id.text_curreny_format_mfaum));
        PieChart pie = root.findViewById(R.id.chart_mfaum);
        // Four slices; the first is equity's share, 5,900,000 / 9,555,000 = 0.6175, drawn as
        // 61.75.
        assertEquals(4, pie.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(61.75f, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);

        // Choosing Lakhs refetches and rescales: 9,555,000 / 100,000 = 95.55 and 5,900,000 /
        // 100,000 = 59.00, shown with two decimals.
        root.findViewById(R.id.image_change_currency_mfaum).performClick();
        pick("Lakhs");
        waitForText(root, R.id.text_total_mfaum, "\u20b9 95.55");
        assertEquals("\u20b9 59.00", text(root, R.id.text_equity_mfaum));
        assertEquals("In Lakhs", text(root, R.id.text_curreny_format_mfaum));
    }

    @Test
    public void mfAumDrawsThePieWhereDecimalsAreWrittenWithACommaAndAnEmptyOneForNoAum() {
        // The default locale is JVM-wide, so it is saved here and restored in finally; otherwise
        // later tests would format numbers the German way.
        Locale before = Locale.getDefault();
        // German writes decimals with a comma, which checks that building the pie does not depend
        // on a dot separator.
        Locale.setDefault(Locale.GERMANY);
        try {
            DDSDDashboardActivity activity = open();
            View root = activity.getWindow().getDecorView();
            showTab(activity, 1);
            PieChart pie = root.findViewById(R.id.chart_mfaum);
            Support.waitFor("the pie", () -> pie.getData() != null);
            assertEquals(4, pie.getData().getDataSetByIndex(0).getEntryCount());

            // The all-zero reply only takes effect on the next fetch, which the unit change below
            // triggers.
            server.on("mobappddsdrest", "loadDashboard_RESTws", r -> "{\"status\":\"success\",\"data\":[{\"equity\":\"0\","
                    + "\"debt\":\"0\",\"cash\":\"0\",\"others\":\"0\",\"total\":\"0\"}]}");
            root.findViewById(R.id.image_change_currency_mfaum).performClick();
            pick("Lakhs");
            // With zero AUM the chart must still hold a data set, but one with no entries.
            Support.waitFor("a pie without slices", () -> pie.getData().getDataSetByIndex(0).getEntryCount() == 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void businessUpdateFillsItsFourSubTabsFromOneReply() {
        DDSDDashboardActivity activity = open();
        View root = activity.getWindow().getDecorView();
        showTab(activity, 2);
        LinearLayout cards = root.findViewById(R.id.layout_mfdetails);
        // Three snapshot cards are added once the reply is parsed; the first is MTD.
        Support.waitFor("snapshot cards", () -> cards.getChildCount() == 3);
        assertEquals("MTD", text(cards.getChildAt(0), R.id.cell_headerTextView));
        assertEquals("\u20b9 600,000", text(cards.getChildAt(0), R.id.grossSalesValue));
        assertEquals("\u20b9 500,000", text(cards.getChildAt(0), R.id.netSalesValue));
        root.findViewById(R.id.image_change_currency_busSnapShot).performClick();
        pick("Lakhs");
        // Checked right after the pick with no wait: 500,000 / 100,000 = 5.00, so the cards
        // rescale on the spot from data already held.
        assertEquals("\u20b9 5.00", text(cards.getChildAt(0), R.id.netSalesValue));

        ViewPager sub = root.findViewById(R.id.viewpager_bussiness_update);
        // The SIP, eWealth and MARS pages come from the same reply, so switching pages needs only
        // settle() for layout, not a server wait.
        sub.setCurrentItem(1);
        settle();
        // getChildAt(0) is the first laid-out row, which is the first item while the list is at
        // its top.
        View live = ((RecyclerView) root.findViewById(R.id.recyclerview_SipInfo)).getChildAt(0);
        assertEquals("Live SIPs", text(live, R.id.text_sipinfo_title));
        assertEquals("4", text(live, R.id.text_sip_accounts));
        assertEquals("\u20b9 20,500", text(live, R.id.text_sip_amount));

        sub.setCurrentItem(2);
        settle();
        View active = ((RecyclerView) root.findViewById(R.id.recyclerview_ewealth)).getChildAt(0);
        assertEquals("Total Active Accounts", text(active, R.id.text_ewealthtitle));
        assertEquals("4", text(active, R.id.text_ewealth_value));

        sub.setCurrentItem(3);
        settle();
        RecyclerView mars = root.findViewById(R.id.recyclerview_marsinfo);
        assertEquals("3", text(mars.getChildAt(0), R.id.text_mars_info_value));
        // The third MARS row holds a rupee amount, while the first holds a count.
        assertEquals("\u20b9 2,650,000", text(mars.getChildAt(2), R.id.text_mars_info_value));

        // Apply (all partners) rebuilds the tabs; the MARS page, restored as the current one, loads
        activity.findViewById(R.id.image_filter_popup).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.rbtn_patnerAll).performClick();
        filter.findViewById(R.id.btn_ViewFilterDDSD).performClick();
        // The rebuilt pager may create new views, so the MARS list is looked up again on every
        // poll; the first value changes from 3 to 5 when all partners are included.
        Support.waitFor("MARS of all partners", () -> {
            RecyclerView list = root.findViewById(R.id.recyclerview_marsinfo);
            return list.getChildCount() == 3 && "5".equals(text(list.getChildAt(0), R.id.text_mars_info_value));
        });
    }

    @Test
    public void partnerDataShowsTheCountsAndTheZeroTadaPartners() {
        DDSDDashboardActivity activity = open();
        View root = activity.getWindow().getDecorView();
        showTab(activity, 3);
        // Waiting on the total is enough, because all the counts on this tab come from one reply.
        waitForText(root, R.id.text_total_nond_value, "6");
        assertEquals("Total Non-D Partners", text(root, R.id.text_total_nond_title));
        assertEquals("1", text(root, R.id.text_with_zero_ewealthValue));
        assertEquals("2", text(root, R.id.text_reg_cashsegment));
        assertEquals("3", text(root, R.id.text_partners_recruited));
        assertEquals("2", text(root, R.id.text_value_pack_procrued));

        // Tapping the zero-eWealth layout opens a dialog with one row per such partner, matching
        // the count of 1.
        root.findViewById(R.id.layout_With_zero_value).performClick();
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.empListLayout_PD);
        assertEquals(1, rows.getChildCount());
        assertEquals("ARN-1005", text(rows.getChildAt(0), R.id.empCode_PD));
        assertEquals("Crest Finserv", text(rows.getChildAt(0), R.id.empName_PD));
        // closed, it opens again from the underlined number too
        Dialog list = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.imgExit_PD).performClick();
        root.findViewById(R.id.text_with_zero_ewealthValue).performClick();
        assertTrue(list.isShowing());
    }

    @Test
    public void partnerBizPlanningShowsTheStatusRingAndTheParameterPanel() {
        // logged in on a February day: the financial year began the April before
        server.today = java.time.LocalDate.of(2026, 2, 16);
        // Logs in again because the login in setUp ran before server.today was changed.
        Support.loggedIn(server, ctx, "E001");
        DDSDDashboardActivity activity = open();
        View root = activity.getWindow().getDecorView();
        showTab(activity, 4);
        waitForText(root, R.id.plansCreatedText, "2");
        assertEquals("2", text(root, R.id.partnersPendingText));
        // 2 plans created and 2 pending give 2 / (2 + 2) = 50.00%.
        assertEquals("50.00%", text(root, R.id.partnerProgText));
        // A February day falls in the financial year that began the previous April, so the label
        // spans the previous and the current year.
        assertEquals("Financial Year 2025-2026", text(root, R.id.finYearDetailText));

        GridView grid = root.findViewById(R.id.partnerProGridView);
        // Grid cells exist only after a layout pass, so the grid is settled before getChildAt.
        settle();
        View netSales = grid.getChildAt(0);
        assertEquals("Net Sales", text(netSales, R.id.headerText));
        // Achievement against target: 7.80 L / 9.00 L = 0.8667, shown as 86.67%.
        assertEquals("86.67%", text(netSales, R.id.achievementText));
        // Tapping a cell reveals its value panel; the cell is fetched again after settle() because
        // the grid may rebind its views.
        netSales.performClick();
        settle();
        View cell = grid.getChildAt(0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.valLayout).getVisibility());
        assertEquals("\u20b9 9.00 L", text(cell, R.id.targetText));
        assertEquals("\u20b9 7.80 L", text(cell, R.id.achText));
    }

    @Test
    public void partnerBizPlanningShowsATargetWithPaiseInRupees() {
        // the Net Sales targets of the two planned non-D partners, ARN-1001 and ARN-1004
        JsonArray partners = server.data.getAsJsonObject("ddsd").getAsJsonArray("partners");
        // Key "1" holds the Net Sales target for each partner; 12,345.67 + 0 = 12,345.67, which
        // the panel shows in rupees with paise rather than in lakhs with an L suffix.
        partners.get(0).getAsJsonObject().getAsJsonObject("planTargets").addProperty("1", 12345.67);
        partners.get(3).getAsJsonObject().getAsJsonObject("planTargets").addProperty("1", 0);
        DDSDDashboardActivity activity = open();
        View root = activity.getWindow().getDecorView();
        showTab(activity, 4);
        waitForText(root, R.id.plansCreatedText, "2");
        GridView grid = root.findViewById(R.id.partnerProGridView);
        settle();
        grid.getChildAt(0).performClick();
        settle();
        assertEquals("\u20b9 12,345.67", text(grid.getChildAt(0), R.id.targetText));
    }

    @Test
    public void bellShowsTheCountAndOpensTheNotificationPage() throws Exception {
        DDSDDashboardActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // the bar shows the screen's own title view, not the app's label
        assertNull(activity.getSupportActionBar().getTitle());
        // the viewed employee's unread notifications, not another participant's (who has 2)
        waitForText(root, R.id.text_alertcount, "1");
        // The count view is visible only when there is an unread count to show.
        assertEquals(View.VISIBLE, root.findViewById(R.id.text_alertcount).getVisibility());

        activity.findViewById(R.id.image_notification).performClick();
        // Robolectric records the started intent without launching it, so the notification page is
        // built from that intent by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDSDNotificationActivity.class.getName(), next.getComponent().getClassName());
        DDSDNotificationActivity page = Robolectric.buildActivity(DDSDNotificationActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview_notification)).getLastLoadedUrl();
        // The participant name is URL-encoded (space as %20) and the participant code is the
        // viewed employee's.
        assertEquals(Common.BASE_URL + "mecomm.fin?participantName=Asha%20Mehta&projectName=DDSD&participantCode=E001"
                + "&cmdAction=viewMobileApplication&projectId=20&callFrom=mobile", url);
        String html;
        // Fetches the page straight from the stub server over HTTP to check whose notifications it
        // serves.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("Notifications for Asha Mehta") && html.contains("Monthly review"));
        // The other participant's notification must not appear in this employee's page.
        assertTrue(html, !html.contains("Partner meet"));
    }

    @Test
    public void employeeListIconReturnsHomeWithTheEmployeeSoInvestmentsOpensAgain() {
        DDSDDashboardActivity activity = open();
        activity.findViewById(R.id.image_emplist).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing home screen instead of stacking a new
        // one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The home screen built from the returned intent must show the employee and map the code
        // AM to its full designation.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, home).setup().get();
        assertEquals("Asha Mehta", text(dashboard.getWindow().getDecorView(), R.id.empNameTextView));
        assertEquals("Agency Manager", text(dashboard.getWindow().getDecorView(), R.id.desTextView));
    }
}
