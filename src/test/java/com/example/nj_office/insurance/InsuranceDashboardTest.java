/*
 * Drives InsuranceDashboardActivity and the activities it starts under Robolectric, with a paused
 * looper and a stub server started for each test. User E001 is logged in before every test. Each
 * test opens the dashboard with a CODE extra that picks the employee and a NAME extra, and waits
 * through Support.waitFor until a tab shows its values. It then taps views and follows each
 * started activity by rebuilding it from the recorded intent with next. Tabs are found by fragment
 * type among the activity's fragments, and texts flattens visible TextViews into pipe-joined
 * strings, so expected strings follow view order and visibility. The tests cover the period
 * toggle, the employee picker, the summary drill-downs, plan types, the book, claims and the
 * scoreboard, plus failure, unmatched-code and empty-data cases.
 */
package com.example.nj_office.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.github.mikephil.charting.charts.LineChart;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.insurance.fragments.businessSummary.BusinessFiguresActivity;
import com.example.nj_office.insurance.fragments.businessSummary.BusinessSummaryFragment;
import com.example.nj_office.insurance.fragments.businessSummary.PlanTypeActivity;
import com.example.nj_office.insurance.fragments.businessSummary.PlanTypeWiseDetailsActivity;
import com.example.nj_office.insurance.fragments.businessSummary.QPandPOSPDetailsActivity;
import com.example.nj_office.insurance.fragments.claimSummary.ClaimSummaryFragment;
import com.example.nj_office.insurance.fragments.employeeScoreBoard.EmployeeScoreboardFragment;
import com.example.nj_office.insurance.fragments.insuranceBook.InsuranceBookFragment;
import com.example.nj_office.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The insurance dashboard, opened as the dashboard's Insurance tile opens it (extras CODE and NAME). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InsuranceDashboardTest {

    private StubServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        ctx = RuntimeEnvironment.getApplication();
        // Logs in before any dashboard opens. Tests that override a call with server.on still do
        // so before open, so the first load sees the override.
        Support.loggedIn(server, ctx, "E001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * CODE selects whose figures load; NAME is fixed, and the header name comes from the matched
     * employee row rather than this extra, as the unmatched-code test shows.
     */
    private InsuranceDashboardActivity open(String code) {
        Intent intent = new Intent(ctx, InsuranceDashboardActivity.class)
                .putExtra("CODE", code)
                .putExtra("NAME", "Asha Mehta");
        return Robolectric.buildActivity(InsuranceDashboardActivity.class, intent).setup().get();
    }

    /** The activity the last tap started, opened with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call consumes one recorded start. The component check fails the test if a different
        // screen opened, and setup runs onCreate through onResume with the intent's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the current tab fragment of that type. */
    private static View page(InsuranceDashboardActivity a, Class<? extends Fragment> type) {
        // Only fragments whose view exists count, so a pager page not yet created gives null, and
        // callers such as summary turn that into "".
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every visible text under v, joined by '|'. */
    private static String texts(View v) {
        // Skips any view that is not VISIBLE together with its subtree; each TextView's text is
        // followed by '|', parent before children.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The rows of a dialog's list, each as texts(). */
    private static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        // Builds every adapter row with getView(i, null, list), whether laid out or not, and ends
        // each row with a newline.
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        return b.toString();
    }

    /** Picks the row showing name in the employee ListViewDialog. */
    private static void pick(String name) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.textName);
            if (name.contentEquals(label.getText())) {
                label.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The list of the latest dialog when it is the active-policy holders dialog, else null. */
    private static ListView holders() {
        // Returns null when no dialog exists or when the latest dialog lacks activePlansListView.
        // waitFor can therefore poll until the holders dialog is the newest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.findViewById(R.id.activePlansListView);
    }

    private static String summary(InsuranceDashboardActivity a) {
        View v = page(a, BusinessSummaryFragment.class);
        // Returns "" while the summary tab has no view, so a waitFor comparison never dereferences
        // a null view.
        return v == null ? "" : text(v, R.id.totalAchievementValue);
    }

    @Test
    public void pickedEmployeeAndPeriodReloadTheTabs() {
        InsuranceDashboardActivity a = open("E001");
        Support.waitFor("the user's summary", () -> summary(a).equals("50.0%"));
        assertEquals("Asha Mehta", text(a, R.id.text_employee_name));
        assertEquals("MTD", text(a, R.id.filterRDOTextView));
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewpager_insurance)).getAdapter().getCount());

        // Tapping the period label flips it from MTD to YTD and reloads the tabs; both the summary
        // and the claims count change afterwards.
        a.findViewById(R.id.filterRDOTextView).performClick();
        assertEquals("YTD", text(a, R.id.filterRDOTextView));
        Support.waitFor("the year's summary", () -> summary(a).equals("9.1%"));
        Support.waitFor("the year's claims", () -> text(page(a, ClaimSummaryFragment.class), R.id.noOfClaimsRecText).equals("4"));

        a.findViewById(R.id.text_employee_name).performClick();
        pick("Ravi Kumar");
        Support.waitFor("Ravi's summary", () -> summary(a).equals("5.4%"));
        assertEquals("Ravi Kumar", text(a, R.id.text_employee_name));
        // Picking an employee also stores that employee's code under SEL_MECODE.
        assertEquals("E002", SharedPrefsUtils.getStringPreference(ctx, "SEL_MECODE"));
        View s = page(a, BusinessSummaryFragment.class);
        assertEquals("12,00,000", text(s, R.id.totalTargetValue));
        assertEquals("65,000", text(s, R.id.totalWRPValue));
    }

    @Test
    public void summaryShowsActivationAndItsCountsListTheAgents() {
        InsuranceDashboardActivity a = open("E001");
        Support.waitFor("the summary", () -> summary(a).equals("50.0%"));
        View s = page(a, BusinessSummaryFragment.class);
        assertEquals("2,00,000", text(s, R.id.totalTargetValue));
        assertEquals("1,00,000", text(s, R.id.totalWRPValue));
        // The 66.7% activation is 2 active out of 3 QP agents, rounded to one decimal; the POSP
        // 50.0% is 1 active out of 2.
        assertEquals("66.7%|3|2|", text(s, R.id.QPTotalActivation) + "|" + text(s, R.id.totalQPValue) + "|" + text(s, R.id.activeQPValue) + "|");
        assertEquals("50.0%|2|1|", text(s, R.id.pospActivationValue) + "|" + text(s, R.id.totalPOSPValue) + "|" + text(s, R.id.activePOSPValue) + "|");

        // Tapping the total QP count lists all three agents, including the inactive one.
        s.findViewById(R.id.totalQPValue).performClick();
        QPandPOSPDetailsActivity list = next(a, QPandPOSPDetailsActivity.class);
        assertEquals("Total QP Details", text(list, R.id.toolbar_QPandPOSPdetails_subtitle));
        RecyclerView rv = list.findViewById(R.id.qpandPOSPRecyclerView);
        Support.waitFor("three QP agents", () -> rv.getChildCount() == 3);
        assertEquals("Q101|Kiran Rao|Pune|QP|Active|", texts(rv.getChildAt(0)));
        assertEquals("Q103|Sunil Patil|Pune|QP|In Active|", texts(rv.getChildAt(2)));
        TextView inactive = rv.getChildAt(2).findViewById(R.id.qpandpospStatus);
        TextView active = rv.getChildAt(0).findViewById(R.id.qpandpospStatus);
        // Inactive agents are shown as "In Active" in gray, active ones in green.
        assertEquals(ContextCompat.getColor(ctx, R.color.material_gray), inactive.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(ctx, R.color.green_100), active.getCurrentTextColor());

        // Tapping the active POSP count opens the same list screen, filtered to the single active
        // agent.
        s.findViewById(R.id.activePOSPValue).performClick();
        QPandPOSPDetailsActivity posp = next(a, QPandPOSPDetailsActivity.class);
        RecyclerView prv = posp.findViewById(R.id.qpandPOSPRecyclerView);
        Support.waitFor("the active POSP", () -> prv.getChildCount() == 1);
        assertEquals("P201|Amit Desai|Pune|POSP|Active|", texts(prv.getChildAt(0)));
    }

    @Test
    public void businessFiguresByCategory() {
        InsuranceDashboardActivity a = open("E001");
        Support.waitFor("the summary", () -> summary(a).equals("50.0%"));
        page(a, BusinessSummaryFragment.class).findViewById(R.id.busiFigureLayout).performClick();
        BusinessFiguresActivity f = next(a, BusinessFiguresActivity.class);
        ViewGroup cards = f.findViewById(R.id.busi_fig_parentView);
        Support.waitFor("two cards", () -> cards.getChildCount() == 2);
        assertEquals("MTD", text(f, R.id.busiFigRDOTextView));
        // Each card gives a count and amount for issued, pending and cancelled policies and a
        // total row: 2 + 0 + 0 = 2 and ₹80,000.
        assertEquals("Life Insurance|Issued|2|\u20B9 80,000|Pending|0|\u20B9 0|Cancelled|0|\u20B9 0|Total|2|\u20B9 80,000|",
                texts(cards.getChildAt(0)));

        // Switching to POSP reloads the cards for that channel only.
        f.findViewById(R.id.rbtn_POSP).performClick();
        Support.waitFor("the POSP figures", () -> texts(cards.getChildAt(0)).equals(
                "Life Insurance|Issued|1|\u20B9 50,000|Pending|0|\u20B9 0|Cancelled|0|\u20B9 0|Total|1|\u20B9 50,000|"));
        assertTrue(texts(cards.getChildAt(1)).contains("Pending|1|\u20B9 3,000|"));
    }

    @Test
    public void planTypeSummaryWithActiveHoldersAndLineDetails() {
        InsuranceDashboardActivity a = open("E001");
        Support.waitFor("the summary", () -> summary(a).equals("50.0%"));
        page(a, BusinessSummaryFragment.class).findViewById(R.id.planTypeLayout).performClick();
        PlanTypeActivity p = next(a, PlanTypeActivity.class);
        // The grand total is the sum of life and general: 2 + 2 = 4 active, 2 + 3 = 5 NOP, 80000 +
        // 40000 = 120000 premium. The average 30000 is the premium over the active count (120000 /
        // 4), not over NOP.
        Support.waitFor("the grand total", () -> text(p, R.id.grand_NoOfActiveText).equals("4"));
        assertEquals("5|\u20B9 120000|30000", text(p, R.id.grand_NopText) + "|" + text(p, R.id.grand_NetPremium) + "|" + text(p, R.id.grand_AvgPremiumText));
        assertEquals("2|2|\u20B9 80000", text(p, R.id.noOfActiveLifeInsText) + "|" + text(p, R.id.nopLifeInsuranceText) + "|" + text(p, R.id.netPremiumLifeInsText));
        assertEquals("2|3|\u20B9 40000", text(p, R.id.noOfActiveGenInsText) + "|" + text(p, R.id.nopGenInsText) + "|" + text(p, R.id.netPremiumGenInsText));

        p.findViewById(R.id.noOfActiveLifeInsText).performClick();
        Support.waitFor("the holders dialog", () -> holders() != null);
        // The holders dialog lists one numbered row per policy holder, with agent code, city and
        // channel.
        assertEquals("1|Rohit Verma|Q101|Pune|QP|\n2|Lata Iyer|P201|Pune|POSP|\n",
                rows(holders()));

        p.findViewById(R.id.showGeneralInsuranceDataBtn).performClick();
        PlanTypeWiseDetailsActivity d = next(p, PlanTypeWiseDetailsActivity.class);
        assertEquals("General Insurance Details", text(d, R.id.toolbar_plantypedetails_title));
        RecyclerView rv = d.findViewById(R.id.planTypeWiseRecyclerView);
        Support.waitFor("three plans", () -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() >= 2);
        View motor = rv.getChildAt(1);
        // The Motor average 15000 is the premium 15000 over its one active policy.
        assertEquals("Motor|1|2|\u20B9 15000|15000|", texts(motor));
        motor.performClick();
        // Tapping the row expands its children into the same item view; Two Wheeler, with 0
        // active, shows a premium and an average of 0.
        assertEquals("Motor|1|2|\u20B9 15000|15000|Private Car|1|1|\u20B9 15000|15000|Two Wheeler|0|1|\u20B9 0|0|", texts(motor));

        // Clearing the dialogs keeps the life-insurance holders dialog from satisfying the wait
        // below.
        ShadowDialog.reset();
        ViewGroup children = motor.findViewById(R.id.childSummaryDetailsLayout);
        // The zero-active Two Wheeler count is tapped before Private Car, so the latest holders
        // dialog must list only the car's one holder.
        children.getChildAt(1).findViewById(R.id.childNoOfActiveText).performClick();
        children.getChildAt(0).findViewById(R.id.childNoOfActiveText).performClick();
        Support.waitFor("the car holders", () -> holders() != null);
        assertEquals("1|Arjun Mehta|Q102|Nashik|QP|\n", rows(holders()));
    }

    @Test
    public void planTypeDataViewsOpenNothingWhenTheSummaryFailed() {
        // The plan type summary call answers "ERROR", so the plan type screen gets no data to
        // show.
        server.on("mobappInsuranceDashboard", "getPlanTypeSummaryDetails", r -> "ERROR");
        InsuranceDashboardActivity a = open("E001");
        Support.waitFor("the summary", () -> summary(a).equals("50.0%"));
        page(a, BusinessSummaryFragment.class).findViewById(R.id.planTypeLayout).performClick();
        PlanTypeActivity p = next(a, PlanTypeActivity.class);
        // Common.alertDialog is a static field; waiting for it to show means the failure was
        // handled before the buttons are tapped.
        Support.waitFor("the failure alert", () -> Common.alertDialog != null && Common.alertDialog.isShowing());
        p.findViewById(R.id.showGeneralInsuranceDataBtn).performClick();
        p.findViewById(R.id.showLifeInsuranceDataBtn).performClick();
        // Null here means neither detail button started an activity.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void insuranceBookByCategoryAsOnTheDateWhateverThePeriod() {
        InsuranceDashboardActivity a = open("E001");
        Support.waitFor("the summary", () -> summary(a).equals("50.0%"));
        ((ViewPager) a.findViewById(R.id.viewpager_insurance)).setCurrentItem(1);
        // every active policy up to the date, last year's too
        Support.waitFor("the book", () -> text(page(a, InsuranceBookFragment.class), R.id.insBookTotalValue).equals("\u20B9 174000"));
        View b = page(a, InsuranceBookFragment.class);
        // The leading Total, QP and POSP labels are stripped so the assertion compares only the
        // values. 174000 is 120000 + 54000.
        assertEquals("\u20B9 174000|\u20B9 120000|\u20B9 54000|\u20B9 37000|\u20B9 15000|As on 15/11/2024|", texts(b).replaceFirst("^Total\\|QP\\|POSP\\|", ""));

        // The Qualified filter narrows the book to QP, giving 112000.
        b.findViewById(R.id.rbtn_Qualified).performClick();
        Support.waitFor("the QP book", () -> text(b, R.id.insBookTotalValue).equals("\u20B9 112000"));

        // each toggle rebuilds the pager on this tab; rebuilt again before a layout pass, the last
        // pager's book page is made visible before its view exists
        View toggle = a.findViewById(R.id.filterRDOTextView);
        // Three taps starting from MTD leave YTD, as the next assertion checks.
        toggle.performClick();
        toggle.performClick();
        toggle.performClick();
        assertEquals("YTD", text(a, R.id.filterRDOTextView));
        // Requiring a different fragment from b ensures the value comes from a rebuilt book page;
        // the total 174000 is the same as under MTD.
        Support.waitFor("the book again", () -> page(a, InsuranceBookFragment.class) != b
                && text(page(a, InsuranceBookFragment.class), R.id.insBookTotalValue).equals("\u20B9 174000"));
        assertEquals("\u20B9 37000", text(page(a, InsuranceBookFragment.class), R.id.insBookHealthPremium));
    }

    @Test
    public void claimSummary() {
        InsuranceDashboardActivity a = open("E001");
        ((ViewPager) a.findViewById(R.id.viewpager_insurance)).setCurrentItem(2);
        // The claims tab is selected before waiting; 2 claims under MTD, where YTD showed 4.
        Support.waitFor("the claims", () -> text(page(a, ClaimSummaryFragment.class), R.id.noOfClaimsRecText).equals("2"));
        View c = page(a, ClaimSummaryFragment.class);
        // Two count and amount pairs: 2 claims for ₹27000, and 1 for ₹15000.
        assertEquals("2|\u20B9 27000|1|\u20B9 15000|", texts(c));
    }

    @Test
    public void scoreboardChartPointAndMonthlyTable() {
        InsuranceDashboardActivity a = open("E001");
        ((ViewPager) a.findViewById(R.id.viewpager_insurance)).setCurrentItem(3);
        // Before any point is touched, the header shows the last month: 8.0% self and 7.7% global.
        Support.waitFor("the last month's scores", () -> text(page(a, EmployeeScoreboardFragment.class), R.id.aCHValueText).equals("8.0%"));
        View s = page(a, EmployeeScoreboardFragment.class);
        assertEquals("7.7%", text(s, R.id.globalACHValueText));

        View chart = s.findViewById(R.id.scorecard_chart);
        Support.waitFor("the chart laid out", () -> chart.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // A tap at x = 1, half-way down, hits the leftmost point; its values then replace the
        // header's values.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, chart.getHeight() / 2f, 0));
        assertEquals("13.0%|9.0%", text(s, R.id.aCHValueText) + "|" + text(s, R.id.globalACHValueText));

        // The switch hides the graph card and shows the monthly table with 8 months.
        s.findViewById(R.id.switchScoreCard).performClick();
        RecyclerView rv = s.findViewById(R.id.scorecard_recyclerView);
        assertEquals(View.GONE, s.findViewById(R.id.graphCardView).getVisibility());
        Support.waitFor("the months", () -> rv.getAdapter().getItemCount() == 8 && rv.getChildCount() > 2);
        View june = rv.getChildAt(2);
        assertEquals("Jun-2024|-3.5%|", texts(june));
        // A negative total such as -3.5% is drawn in red.
        assertEquals(ContextCompat.getColor(ctx, R.color.colorRed), ((TextView) june.findViewById(R.id.totalACHTextView)).getCurrentTextColor());
        june.findViewById(R.id.headerCellLayout).performClick();
        // Tapping the header expands the row into three parts that add up to the total: 2.0 − 4.5
        // − 1.0 = −3.5.
        assertEquals("Jun-2024|-3.5%|2.0%|-4.5%|-1.0%|", texts(june));
    }

    @Test
    public void unmatchedCodeStoresTheFirstRowInsteadOfAStaleOne() {
        // Opening E003 first leaves E003 in SEL_MECODE. X999 then matches no row, and the test
        // expects the first row, E001, to replace it.
        open("E003");
        Support.waitFor("E003 stored", () -> "E003".equals(SharedPrefsUtils.getStringPreference(ctx, "SEL_MECODE")));
        InsuranceDashboardActivity a = open("X999");
        Support.waitFor("the first row's summary", () -> summary(a).equals("50.0%"));
        assertEquals("E001", SharedPrefsUtils.getStringPreference(ctx, "SEL_MECODE"));
        assertEquals("Asha Mehta", text(a, R.id.text_employee_name));
    }

    @Test
    public void employeeWithoutAgentsShowsZerosNoRecordAndNoScores() {
        // E004 has no agents: 0 out of 0 shows as 0.0% and counts of 0.
        InsuranceDashboardActivity a = open("E004");
        Support.waitFor("the empty summary", () -> summary(a).equals("0.0%"));
        View s = page(a, BusinessSummaryFragment.class);
        assertEquals("0.0%|0|0", text(s, R.id.QPTotalActivation) + "|" + text(s, R.id.totalQPValue) + "|" + text(s, R.id.activeQPValue));
        s.findViewById(R.id.totalQPValue).performClick();
        QPandPOSPDetailsActivity list = next(a, QPandPOSPDetailsActivity.class);
        // An empty agent list shows the no-record text and hides the list.
        Support.waitFor("no record", () -> list.findViewById(R.id.noRecordTextView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.qpandPOSPRecyclerView).getVisibility());

        // the scoreboard of E004, not the user's
        ((ViewPager) a.findViewById(R.id.viewpager_insurance)).setCurrentItem(3);
        Support.waitFor("the scoreboard", () -> page(a, EmployeeScoreboardFragment.class) != null);
        View board = page(a, EmployeeScoreboardFragment.class);
        LineChart chart = board.findViewById(R.id.scorecard_chart);
        // The chart gets data for E004 with an empty first data set, so the achievement value
        // stays blank.
        Support.waitFor("the points", () -> chart.getData() != null);
        assertEquals(0, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("", text(board, R.id.aCHValueText));
    }
}
