/*
 * Drives the investment scorecard screens under Robolectric against a stub server that is started
 * for each test and stopped after it. Each flow test opens EmployeeScoreActivity from a user's
 * home dashboard tile. It then polls, advancing the paused main looper in 20 ms steps, until the
 * wanted card or trend page is laid out, and only then taps cells, buttons and dialog rows and
 * asserts on the visible text. The card and trendPage helpers find pages by walking the child
 * fragments of the report fragments. texts flattens every visible TextView into a pipe-joined
 * string, so expected strings follow view order and visibility. The last two tests build the grid
 * adapters and AchDetailsActivity directly instead of going through the dashboard.
 */
package com.example.nj_office.employeescorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.employeescorecard.adapter.EmpScoreGridAdapter;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.employeescorecard.fragments.scorefragments.ScoreDetailFragment;
import com.example.nj_office.employeescorecard.fragments.scorefragments.ScoreReportFragment;
import com.example.nj_office.employeescorecard.fragments.scorefragments.adapter.NewClientsAdapter;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.TrendsReportFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** The investment employee scorecard, opened as the dashboard's scorecard tile opens it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h800dp")
public class EmployeeScorecardTest {

    /**
     * A new stub server per test; tests that need a different answer register it with server.on
     * before opening the activity, so the first load already sees it.
     */
    private StubServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs even when an assertion failed, so the next test can start its own server.
        server.stop();
    }

    /** The user's home dashboard, then its scorecard tile (which stores SEL_MECODE), then the scorecard. */
    private EmployeeScoreActivity openFromTile(String user) {
        Intent intent = Support.tap(Support.home(server, ctx, user), "Employee Scorecard", "Investment");
        return Robolectric.buildActivity(EmployeeScoreActivity.class, intent).setup().get();
    }

    /**
     * With the looper paused, posted work and delayed callbacks run only when the test advances
     * the clock; idleFor runs everything due within ms of simulated time.
     */
    private static void frames(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Support.waitFor, letting frames pass too (the cards are laid out on a frame). */
    private static void until(String what, java.util.function.BooleanSupplier condition) {
        // Each poll first advances 20 ms so layout passes and posted adapter updates can happen
        // between checks; on a paused looper nothing would run otherwise and the condition could
        // never turn true.
        Support.waitFor(what, () -> {
            frames(20);
            return condition.getAsBoolean();
        });
    }

    /**
     * Returns the first top-level fragment of the type, or null; callers chain calls on the
     * result, so a missing fragment shows up as a NullPointerException.
     */
    private static <T extends Fragment> T fragment(EmployeeScoreActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The laid-out card (ScoreDetailFragment) of the employee named. */
    private static View card(EmployeeScoreActivity a, String name) {
        // Score pages are child fragments of ScoreReportFragment. A page counts only once its view
        // exists, shows the name and its grid has laid-out children, so tapCell can rely on
        // getChildAt returning a cell; otherwise null, which until keeps polling on.
        for (Fragment f : fragment(a, ScoreReportFragment.class).getChildFragmentManager().getFragments()) {
            View v = f.getView();
            if (f instanceof ScoreDetailFragment && v != null
                    && name.contentEquals(((TextView) v.findViewById(R.id.empNameTextView)).getText())
                    && ((GridView) v.findViewById(R.id.newClientsGridView)).getChildCount() > 0) return v;
        }
        return null;
    }

    /**
     * Walks depth-first, parent before children, and skips any view that is not VISIBLE together
     * with its subtree. A layout holding TextViews "Asha Mehta" and "Mumbai" yields "Asha
     * Mehta|Mumbai|".
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps a parameter cell of a card; returns the bottom dialog it opens. */
    private static Dialog tapCell(View card, int position) {
        GridView grid = card.findViewById(R.id.newClientsGridView);
        // Passing the laid-out child with position as both position and id fires the grid's item
        // click listener as a tap would; the dialog that listener shows is then the latest one.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the row showing name in the latest ListViewDialog. */
    private static void pick(String name) {
        // Rows are built fresh with getView(i, null, list) rather than read from laid-out
        // children, so rows that are off screen are still found; the click goes to the row's
        // textName view.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row.findViewById(R.id.textName);
            if (name.contentEquals(label.getText())) {
                label.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void scoresShowACardPerEmployeeAndTheTappedParameter() {
        EmployeeScoreActivity a = openFromTile("E001");
        until("the user's card", () -> card(a, "Asha Mehta") != null);
        View asha = card(a, "Asha Mehta");
        // Location and the partner line appear next to each other in the card's visible text.
        assertTrue(texts(asha), texts(asha).contains("Mumbai|12 Non-D Partners|"));
        GridView grid = asha.findViewById(R.id.newClientsGridView);
        // Six parameters on the card, the last being the overall score cell.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Overall Score", ((TextView) grid.getChildAt(5).findViewById(R.id.locationTextView)).getText());
        assertEquals(4, ((ViewPager) a.findViewById(R.id.scoreReportViewPager)).getAdapter().getCount());

        Dialog d = tapCell(asha, 0);
        assertEquals("Net Sales", text(d, R.id.bottomDialogTitle));
        assertEquals("TARGET", text(d, R.id.bottomDialogFirstLabel));
        // Amounts use Indian digit grouping, so 30,00,000 is three million.
        assertEquals("30,00,000", text(d, R.id.bottomDialogFirstValue));
        assertEquals("37,34,902", text(d, R.id.bottomDialogSecondValue));
        d.dismiss();
        // the overall entry carries the two weightages
        d = tapCell(asha, 5);
        assertEquals("Recruitment Weightage", text(d, R.id.bottomDialogFirstLabel));
        assertEquals("18.9", text(d, R.id.bottomDialogFirstValue));
        d.dismiss();

        // the flip button shows the list: overall % (the last parameter) beside each employee
        fragment(a, ScoreReportFragment.class).getView().findViewById(R.id.dateButton).performClick();
        // A full second of frames lets the flip finish before isShown is checked.
        frames(1000);
        ListView list = a.findViewById(R.id.scoreDetailExpListView);
        assertTrue(list.isShown());
        // The list row shows the overall percentage beside the name, and its grid holds 5 entries
        // against the card's 6.
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).startsWith("Asha Mehta|Mumbai|12 Non-D Partners|95.5%|MTD|"));
        assertEquals(5, ((GridView) list.getChildAt(0).findViewById(R.id.expListGridView)).getAdapter().getCount());
    }

    @Test
    public void filterMonthAndYtdReloadTheScores() {
        EmployeeScoreActivity a = openFromTile("E001");
        until("the user's card", () -> card(a, "Asha Mehta") != null);
        a.findViewById(R.id.filterButton).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The filter shows the month as "Jun 2025", while the picker rows use the "05-2025" form.
        assertEquals("Jun 2025", text(filter, R.id.filterMonthTextView));
        filter.findViewById(R.id.filterMonthTextView).performClick();
        pick("05-2025");
        filter.findViewById(R.id.rbtn_YTD).performClick();
        filter.findViewById(R.id.applyFilterBtn).performClick();

        // year to date: April and May summed
        until("the May card", () -> card(a, "Asha Mehta") != null
                && texts(fragment(a, ScoreReportFragment.class).getView()).startsWith("May 2025|"));
        Dialog d = tapCell(card(a, "Asha Mehta"), 0);
        // The year-to-date target 60,00,000 is twice June's monthly 30,00,000, matching April and
        // May summed.
        assertEquals("60,00,000", text(d, R.id.bottomDialogFirstValue));
        assertEquals("55,96,731", text(d, R.id.bottomDialogSecondValue));
    }

    @Test
    public void drillDownListsSubParametersColouredBySign() {
        EmployeeScoreActivity a = openFromTile("E001");
        until("the user's card", () -> card(a, "Asha Mehta") != null);
        Dialog d = tapCell(card(a, "Asha Mehta"), 0);
        d.findViewById(R.id.bottomDialogDetailButton).performClick();
        // getNextStartedActivity removes the recorded intent; building the activity from it passes
        // the extras exactly as the dialog's button set them.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AchDetailsActivity.class.getName(), next.getComponent().getClassName());

        AchDetailsActivity ach = Robolectric.buildActivity(AchDetailsActivity.class, next).setup().get();
        ListView list = ach.findViewById(R.id.achDetailsListView);
        until("sub-parameters", () -> list.getChildCount() == 3);
        assertEquals("Net Sales Achievement Details", ((TextView) ach.findViewById(R.id.achDetailsTextView)).getText());
        // 124.5% is the June achievement 37,34,902 over the target 30,00,000. The rows below sum
        // to the same figure: 41,40,157 − 4,05,255 + 0 = 37,34,902.
        assertEquals("124.5%", ((TextView) ach.findViewById(R.id.achPercentTextView)).getText());
        // Colours are listed in row order: positive value green, negative red, zero black.
        int[] colours = {R.color.green_100, R.color.colorRed, android.R.color.black};
        String[] rows = {"Gross Purchases|41,40,157|", "Redemptions|-4,05,255|", "Switches|0|"};
        for (int i = 0; i < 3; i++) {
            assertEquals(rows[i], texts(list.getChildAt(i)));
            assertEquals(ctx.getColor(colours[i]), ((TextView) list.getChildAt(i).findViewById(R.id.valueTextView)).getCurrentTextColor());
        }
    }

    /** The laid-out trend page of a parameter with the number of month rows given. */
    private static View trendPage(EmployeeScoreActivity a, String param, int months) {
        // Matching on the row count as well as the header keeps the old 3-month page from
        // satisfying the wait once the 12-month filter is applied.
        for (Fragment f : fragment(a, TrendsReportFragment.class).getChildFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && param.contentEquals(((TextView) v.findViewById(R.id.trendHeaderText)).getText())
                    && ((LinearLayout) v.findViewById(R.id.trendsDataLayout)).getChildCount() == months) return v;
        }
        return null;
    }

    @Test
    public void trendsShowAPagePerParameterForThePeriodAndEmployee() {
        EmployeeScoreActivity a = openFromTile("E001");
        until("the user's card", () -> card(a, "Asha Mehta") != null);
        a.findViewById(R.id.trendsRadioBtn).performClick();
        View trends = fragment(a, TrendsReportFragment.class).getView();
        ViewPager pages = trends.findViewById(R.id.trendsReportViewPager);
        // current financial year: April to June, self against global
        until("trend pages", () -> pages.getAdapter().getCount() == 6 && trendPage(a, "Net Sales", 3) != null);
        View page = trendPage(a, "Net Sales", 3);
        assertEquals("Apr 2025|97.3|80.5|", texts(((LinearLayout) page.findViewById(R.id.trendsDataLayout)).getChildAt(0)));
        assertEquals(2, ((LineChart) page.findViewById(R.id.trends_chart)).getData().getDataSetCount());

        // another employee over twelve months: no self score before he joined (October)
        trends.findViewById(R.id.filterLayout).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.filterEmpTextView).performClick();
        pick("Imran Shaikh");
        filter.findViewById(R.id.applyTrendsFilterBtn).performClick();
        // The year button is tapped after the employee filter is applied; the rows then run from
        // Jul 2024 to Jun 2025.
        trends.findViewById(R.id.yearRBtn).performClick();
        until("twelve months", () -> trendPage(a, "Net Sales", 12) != null);
        LinearLayout rows = trendPage(a, "Net Sales", 12).findViewById(R.id.trendsDataLayout);
        assertEquals("Imran Shaikh", ((TextView) trends.findViewById(R.id.empNameHeaderTextView)).getText());
        // Jul 2024 carries one value where Oct 2024, the fourth row, carries two; the missing view
        // adds no text at all, not even an empty field.
        assertEquals("Jul 2024|79.8|", texts(rows.getChildAt(0)));
        assertEquals("Oct 2024|84.6|94.1|", texts(rows.getChildAt(3)));
    }

    @Test
    public void defaultMonthMissingFromTheMonthListStillLoadsTheScores() {
        // The month list lacks the default "06-2025"; the test passes only if the scores still
        // load for the default month.
        server.on("mobappscorecard", "getInvMonths",
                r -> "{\"status\":\"success\",\"data\":{\"monthyear\":[\"04-2025\",\"05-2025\"],\"defaultMonth\":\"06-2025\"},\"message\":\"\"}");
        EmployeeScoreActivity a = openFromTile("E001");
        until("the user's card", () -> card(a, "Asha Mehta") != null);
    }

    @Test
    public void unknownEmployeeShowsTheServersMessage() {
        openFromTile("E003");
        // Waiting on the prefix and then asserting the full text means a different message fails
        // with the actual text shown.
        until("the alert", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("No "));
        assertEquals("No scorecard for employee E003 in 06-2025",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void recycledGridCellsShowTheirOwnParameter() {
        // "NA" in the first parameter and "80.5" in the second make a stale value from position 0
        // visible if the recycled cell is not fully rebound.
        InvestmentScoreBean bean = new Gson().fromJson("{\"lstParamDetailScoreBean\":["
                + "{\"paramName\":\"Net Sales\",\"achPercentage\":\"NA\"},{\"paramName\":\"SIP Book\",\"achPercentage\":\"80.5\"}]}",
                InvestmentScoreBean.class);
        int[] colours = ctx.getResources().getIntArray(R.array.scorecard_array);

        EmpScoreGridAdapter list = new EmpScoreGridAdapter(ctx, Arrays.asList(bean.getLstParamDetailScoreBean()));
        // The view made for position 0 is passed as convertView for position 1, as a grid does
        // when it recycles cells.
        View cell = list.getView(1, list.getView(0, null, null), null);
        assertEquals("SIP Book|80.5 %|", texts(cell));
        // The expected colour is the scorecard_array entry at the cell's position.
        assertEquals(colours[1], ((TextView) cell.findViewById(R.id.gridValueTextView)).getCurrentTextColor());

        NewClientsAdapter donuts = new NewClientsAdapter(ctx, bean.getLstParamDetailScoreBean());
        cell = donuts.getView(1, donuts.getView(0, null, null), null);
        assertEquals("SIP Book", ((TextView) cell.findViewById(R.id.locationTextView)).getText());
        assertEquals(colours[1], ((ColorDrawable) cell.findViewById(R.id.dashedView).getBackground()).getColor());
    }

    @Test
    public void drillDownOfAParameterWithoutTargetShowsNa() {
        Support.loggedIn(server, ctx, "E001");
        // the extras the dialog's button sets for a cell whose percentage is "NA"
        Intent intent = new Intent(ctx, AchDetailsActivity.class).putExtra("MONTH", "06-2025").putExtra("isMTDorYTD", "MTD")
                .putExtra("paramID", "5").putExtra("mecode", "E101").putExtra("ach_percent", "NA")
                .putExtra("selected_color", ctx.getColor(R.color.colorRed)).putExtra("param_header", "Partner Activation");
        AchDetailsActivity ach = Robolectric.buildActivity(AchDetailsActivity.class, intent).setup().get();
        ListView list = ach.findViewById(R.id.achDetailsListView);
        until("sub-parameters", () -> list.getChildCount() == 2);
        assertEquals("NA%", ((TextView) ach.findViewById(R.id.achPercentTextView)).getText());
        // An "NA" percentage shows as "NA%" and leaves the progress bar at 0.
        assertEquals(0, ((ProgressBar) ach.findViewById(R.id.achProgressBar)).getProgress());
    }
}
