/*
 * Robolectric tests for the MIS report screen, run against a StubServer that a fresh test starts
 * in setUp and stops in tearDown. Each test logs a user in and opens the screen with the intent
 * the dashboard tile produces. Replies arrive asynchronously, so the tests poll with
 * Support.waitFor before reading views, list rows bound through their adapters, or the latest
 * dialog. The server date in the "mis" data sets the default week, and some tests change that data
 * or override replies with server.on before opening the screen.
 */
package com.example.nj_office.njmis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.utils.FillComboBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The decision support screen, opened as the dashboard's MIS tile opens it, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class NjMISActivityTest {

    /**
     * Replaced on every test, so data edits and reply overrides made by one test never reach
     * another.
     */
    private StubServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and opens the screen from the MIS tile, which stores SEL_MECODE. */
    private NjMISActivity open(String user) {
        // not asked to change the password at login
        server.findUser(user).addProperty("redirectFlag", "N");
        // The screen gets the tile's real intent, with whatever extras the dashboard puts in it,
        // rather than a hand-built intent.
        Intent tile = Support.tap(Support.home(server, ctx, user), "Business Summary", "MIS");
        // setup() takes the activity through create, start and resume, so its first requests are
        // already sent when this returns and their results still have to be awaited.
        return Robolectric.buildActivity(NjMISActivity.class, tile).setup().get();
    }

    /** Opens the screen and waits for the report header of the default selection. */
    private NjMISActivity openReport(String user) {
        NjMISActivity a = open(user);
        // The header is only filled once the default report is loaded, so every test that reads
        // report views first waits on this prefix.
        Support.waitFor("report header", () -> text(a, R.id.headertitle_njmis).startsWith("Summary for"));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        // The spinner-like filter fields are read through this cast as well, so each id passed
        // here must stay a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of one row of a list, bound through the screen's adapter. */
    @SuppressWarnings("unchecked")
    private static String row(android.app.Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // Each adapter is assumed to create a usable holder for view type 0, and the holder is
        // separate from any the list itself shows.
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(h, position);
        StringBuilder b = new StringBuilder();
        ViewGroup g = (ViewGroup) h.itemView;
        for (int i = 0; i < g.getChildCount(); i++) {
            // Direct children are joined with single spaces, e.g. "Gross Sales", "14.00", "14.00"
            // and "180.00" give "Gross Sales 14.00 14.00 180.00". A child that is not a TextView
            // throws ClassCastException.
            b.append(i == 0 ? "" : " ").append(((TextView) g.getChildAt(i)).getText());
        }
        return b.toString();
    }

    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Covers both a platform AlertDialog and a custom dialog carrying an android.R.id.message
        // TextView. If no dialog has been shown yet, d is null and the second branch throws.
        return d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage().toString()
                : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks the row with the given name in the latest pick-list dialog. */
    private static void pick(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.dialogListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh, with no recycled view, and compares the name exactly, case
            // included.
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.textName)).getText().toString().equals(name)) {
                // The click is sent to the inner linearItem layout, not to the row root.
                v.findViewById(R.id.linearItem).performClick();
                return;
            }
        }
        // Fails loudly so a misspelled or filtered-out name is not taken as a silent no-op.
        throw new AssertionError("no " + name + " in the list");
    }

    @Test
    public void salesEmployeeGetsTheLastEndedWeekOfTheServerDate() {
        NjMISActivity a = openReport("E001");
        // sysDate 16-07-2024: week 2 (ending the 14th) of July 2024
        assertEquals("Asha Mehta", text(a, R.id.spn_employeeList_njmis));
        assertEquals("2", text(a, R.id.spn_week_njmis));
        assertEquals("Jul", text(a, R.id.spn_month_njmis));
        assertEquals("2024", text(a, R.id.spn_year_njmis));
        assertEquals("Summary for Asha Mehta for week 2 of Jul - 2024", text(a, R.id.headertitle_njmis));
        // The tab views sit inside the strip's first child, not in the strip itself.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabstrip_njmis)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("AUM As On", ((TextView) tabs.getChildAt(3)).getText().toString());
    }

    @Test
    public void nonSalesEmployeeIsDeniedAndTheScreenCloses() {
        // E002 is not a sales employee in the server data, so the screen refuses access instead of
        // loading a report.
        NjMISActivity a = open("E002");
        Support.waitFor("denial", () -> "!! ACCESS DENIED !!".equals(alertMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.waitFor("screen closed", a::isFinishing);
    }

    @Test
    public void chooseEmployeeAndWeekThenGetReport_aWeekNotEndedIsRefused() {
        NjMISActivity a = openReport("E001");
        a.findViewById(R.id.titleLayout).performClick(); // expand the filter
        a.findViewById(R.id.spn_employeeList_njmis).performClick();
        // Both views come from the search dialog opened by the previous click and are reused for
        // both searches.
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.et_inputSearch);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        search.setText("pri");
        Support.waitFor("Priya", () -> list.getAdapter().getCount() == 1);
        search.setText("kar"); // typed over text of the same length: all employees are searched again
        // The count is already 1 from "pri", so only the name tells the new result apart from the
        // old one.
        Support.waitFor("search result", () -> list.getAdapter().getCount() == 1
                && ((FillComboBean) list.getAdapter().getItem(0)).getName().equals("Karan Joshi"));
        pick("Karan Joshi");
        a.findViewById(R.id.spn_week_njmis).performClick();
        pick("1");
        a.findViewById(R.id.btn_getreport_njmis).performClick();
        // Checked without waiting: the header changes on the click, while the rows below it still
        // load asynchronously.
        assertEquals("Summary for Karan Joshi for week 1 of Jul - 2024", text(a, R.id.headertitle_njmis));
        Support.waitFor("Karan's snapshot", () -> row(a, R.id.rwBusinessSnapshotnjMis, 0).equals("Gross Sales 14.00 14.00 180.00"));

        a.findViewById(R.id.spn_week_njmis).performClick();
        pick("3"); // ends on the 21st, after the server date
        a.findViewById(R.id.btn_getreport_njmis).performClick();
        // Week 3 ends on the 21st, after the 16th, so the check refuses before any request is
        // sent.
        assertEquals("'MIS Date' should not be greater than 'Current Date'.", alertMessage());
        // The header keeps the last accepted selection.
        assertEquals("Summary for Karan Joshi for week 1 of Jul - 2024", text(a, R.id.headertitle_njmis));
    }

    @Test
    public void refusedSnapshotAndAumRepliesShowNoRecordsAndStopLoading() {
        String refused = "{\"status\":\"fail\",\"message\":\"No data\"}";
        // Both report actions answer with a fail status. Other actions keep their normal replies.
        server.on("mobappmis", "getMISInvestmentReport", r -> refused);
        server.on("mobappmis", "getMISAsonAUMData", r -> refused);
        NjMISActivity a = openReport("E001");
        Support.waitFor("snapshot no records", () -> a.findViewById(R.id.lblNoRecordsbusinesssnap_mis).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.pgrBusinessSnapshotnjMis).getVisibility());
        // The server's own message is shown to the user, not a fixed text.
        assertEquals("No data", alertMessage());
        Support.waitFor("AUM no records", () -> a.findViewById(R.id.lblNoRecordsmfaum_mis).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.progress_mfaum_mis).getVisibility());
    }

    @Test
    public void businessSnapshotTabShowsWeekMonthAndYearToDate() {
        NjMISActivity a = openReport("E001");
        Support.waitFor("snapshot", () -> a.findViewById(R.id.llBusinessSnapMainLayoutNjMis).getVisibility() == View.VISIBLE);
        // Five rows are bound; only rows 0, 2 and 4 are checked. Columns are week, month and year
        // to date.
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.rwBusinessSnapshotnjMis)).getAdapter().getItemCount());
        // YTD runs from April: the February and March rows stay out
        assertEquals("Gross Sales 49.25 95.75 706.50", row(a, R.id.rwBusinessSnapshotnjMis, 0));
        assertEquals("Net Sales 30.50 57.75 414.75", row(a, R.id.rwBusinessSnapshotnjMis, 2));
        assertEquals("Net SIP 4.25 8.00 53.75", row(a, R.id.rwBusinessSnapshotnjMis, 4));
    }

    @Test
    public void grossVsNetSalesTabByAssetClass() {
        NjMISActivity a = openReport("E001");
        Support.waitFor("sales table", () -> a.findViewById(R.id.llGrossNetSalesMainlayout).getVisibility() == View.VISIBLE);
        LineData chart = ((LineChart) a.findViewById(R.id.grossvsnetsales_chart)).getData();
        assertEquals(3, chart.getDataSetCount());
        assertEquals(6, chart.getDataSetByIndex(0).getEntryCount());
        // Six months, Feb-24 to Jul-24, match the six entries per data set. Gross minus the middle
        // column gives net: 167.00 - 69.00 = 98.00.
        assertEquals("Feb-24 167.00 69.00 98.00", row(a, R.id.rwGrossNetSalesNjMis, 0));
        // July's 95.75 gross and 57.75 net equal the month column of the snapshot's Gross and Net
        // Sales rows.
        assertEquals("Jul-24 95.75 38.00 57.75", row(a, R.id.rwGrossNetSalesNjMis, 5));
        // The Total filter is selected by default, and its background carries the highlight
        // colour.
        assertEquals(Color.parseColor("#007DC7"), ((ColorDrawable) a.findViewById(R.id.lblTotalTabSelector).getBackground()).getColor());

        a.findViewById(R.id.lblEquityTabSelector).performClick();
        // The highlight moves synchronously, while the equity rows reload asynchronously and are
        // waited for.
        assertEquals(Color.parseColor("#007DC7"), ((ColorDrawable) a.findViewById(R.id.lblEquityTabSelector).getBackground()).getColor());
        Support.waitFor("equity rows", () -> row(a, R.id.rwGrossNetSalesNjMis, 5).equals("Jul-24 65.50 22.25 43.25"));
    }

    @Test
    public void grossVsNetSipTab() {
        NjMISActivity a = openReport("E001");
        Support.waitFor("SIP table", () -> a.findViewById(R.id.llGrossNetSipSalesMainlayout).getVisibility() == View.VISIBLE);
        LineData chart = ((LineChart) a.findViewById(R.id.grossvsnet_sip_sales_chart)).getData();
        assertEquals(2, chart.getDataSetCount());
        // Entry 5 of the second data set is July, and its 8.0 matches both the table's 8.00 and
        // the snapshot's Net SIP month value.
        assertEquals(8.0f, chart.getDataSetByIndex(1).getEntryForIndex(5).getY(), 0.001f);
        assertEquals("Jul-24 12.50 8.00", row(a, R.id.rwGrossNetSipSalesNjMis, 5));
    }

    @Test
    public void aumAsOnTheWeeksEndDay() {
        NjMISActivity a = openReport("E001");
        Support.waitFor("AUM", () -> a.findViewById(R.id.layout_mfaum_mis).getVisibility() == View.VISIBLE);
        // The date is the end of the selected week 2, the 14th, not the server date.
        assertEquals("AUM as on 14/07/2024", text(a, R.id.text_aumason_mfaum_mis));
        assertEquals("Equity", text(a, R.id.lbl_equity_mfaum_mis));
        assertEquals("13.10", text(a, R.id.text_equity_mfaum_mis));
        assertEquals("0.55", text(a, R.id.text_others_mfaum_mis));
        assertEquals("TOTAL(Crs)", text(a, R.id.lbl_total_mfaum_mis));
        assertEquals("20.65", text(a, R.id.text_total_mfaum_mis));
        // Four slices are drawn, though only equity, others and total are asserted here.
        assertEquals(4, ((PieChart) a.findViewById(R.id.chart_mfaum_mis)).getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void yearDefault_decemberKeepsItsYear_januaryWeekFourIsLastDecember() {
        // The data is changed before the screen opens, so the new date drives the default. Weeks
        // end on the 7th, 14th, 21st and 28th. On the 20th the last ended week is week 2.
        server.data.getAsJsonObject("mis").addProperty("sysDate", "20-12-2024");
        NjMISActivity dec = openReport("E001");
        assertEquals("Summary for Asha Mehta for week 2 of Dec - 2024", text(dec, R.id.headertitle_njmis));

        server.data.getAsJsonObject("mis").addProperty("sysDate", "05-01-2025");
        // On 5 January week 1 has not ended yet (it ends on the 7th), so the default falls back to
        // week 4 of the previous December.
        NjMISActivity jan = openReport("E001");
        assertEquals("Summary for Asha Mehta for week 4 of Dec - 2024", text(jan, R.id.headertitle_njmis));
        // The year field moves back along with the month.
        assertTrue(text(jan, R.id.spn_year_njmis).equals("2024"));
    }
}
