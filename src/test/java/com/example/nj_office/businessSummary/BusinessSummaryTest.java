/*
 * Opens the net-sales and SIP-sales summary screens the way the dashboard's Business Summary tile
 * starts them, against a StubServer started fresh for each test, and reads their lists as text.
 * open() builds each screen from the Intent the tile tap returns and records its controller, so
 * that tearDown can destroy whatever a test left alive before the server stops. rows() waits for
 * the adapter, lays the RecyclerView out at a fixed size and turns each visible row into its texts
 * joined by "|", so the expected strings follow the row layouts. filter() drives the filter
 * dialogs, and tab() picks a tab from a strip.
 */
package com.example.nj_office.businessSummary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.businessSummary.netSalesSummary.NetSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.SIPSalesSummaryActivity;
import com.example.nj_office.ddsd.DashBoardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Net sales and SIP sales summaries as the dashboard's business-summary tiles open them (SEL_MECODE = the employee). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BusinessSummaryTest {

    /**
     * Started anew in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Every controller open() builds, so tearDown can reach screens that a test never closed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The dashboard for employee E001; every tile tap goes through it.
     */
    private DashBoardActivity home;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        home = Support.home(server, RuntimeEnvironment.getApplication(), "E001");
    }

    @After
    public void tearDown() {
        // Skips controllers that a test has already destroyed, as the reopen test does with its
        // first screen.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Stopped only after the screens are destroyed.
        server.stop();
    }

    /** Taps the screen's Business Summary tile (which stores SEL_MECODE) and opens what it starts. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // The tile label follows the class: NetSalesSummaryActivity taps Net Sales, and any other
        // class taps SIP Sales.
        Intent tile = Support.tap(home, "Business Summary", screen == NetSalesSummaryActivity.class ? "Net Sales" : "SIP Sales");
        // setup() takes the screen through create, start and resume, so its first load starts
        // here.
        ActivityController<T> c = Robolectric.buildActivity(screen, tile).setup();
        opened.add(c);
        return c;
    }

    /** Each row of the list once it has one: its shown texts joined with "|". */
    private static List<String> rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Waits for an adapter with at least one item, so tabs with no data are checked through
        // their empty-text views instead of through rows().
        Support.waitFor("rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Measuring at exactly 1080 wide and at most 4000 high, then laying out, makes the
        // RecyclerView bind its children. Only bound children are read below, so a row past that
        // height would be left out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        // One joined string per bound child, in screen order; for a list with a total row, index 0
        // is that row.
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(rv.getChildAt(i), texts);
            out.add(String.join("|", texts));
        }
        return out;
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE together with its
     * children, so a hidden column adds nothing. Any TextView subclass, a Button for instance,
     * also adds its text.
     */
    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /**
     * The tab views sit inside the strip's first child, so index i is the i-th tab; by the checks
     * below, 0 is Partner, 1 Center and 2 AMC.
     */
    private static TextView tab(Activity a, int strip, int i) {
        return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(strip)).getChildAt(0)).getChildAt(i);
    }

    /** Opens the filter dialog, ticks the given radio buttons and applies. */
    private static void filter(Activity a, int button, int apply, int... picks) {
        a.findViewById(button).performClick();
        // Taken as the latest dialog, so this must follow the click that opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        // Radio buttons are clicked in the order given before Apply.
        for (int id : picks) d.findViewById(id).performClick();
        d.findViewById(apply).performClick();
    }

    @Test
    public void netSalesByPartnerCentreAndAmc() {
        NetSalesSummaryActivity a = open(NetSalesSummaryActivity.class).get();
        assertEquals(Arrays.asList("Partner", "Center", "AMC"), Arrays.asList(tab(a, R.id.tabstrip_netsales, 0).getText().toString(),
                tab(a, R.id.tabstrip_netsales, 1).getText().toString(), tab(a, R.id.tabstrip_netsales, 2).getText().toString()));
        // June up to the 27th, sorted by net
        assertEquals(Arrays.asList("Total|₹ 30.50 L|₹ 8.00 L|₹ 22.50 L",
                "P101 - Shree Investments|Ahmedabad|₹ 17.00 L|₹ 3.00 L|₹ 14.00 L",
                "P102 - Kavya Wealth|Surat|₹ 11.00 L|₹ 4.50 L|₹ 6.50 L",
                "P103 - Om Capital|Ahmedabad|₹ 2.50 L|₹ 0.50 L|₹ 2.00 L"), rows(a, R.id.rwPartnerWisePartnerwise));

        // The Center list sums each centre's partners; Ahmedabad is P101 plus P103, so 17.00 +
        // 2.50 = 19.50 L, 3.00 + 0.50 = 3.50 L and 14.00 + 2.00 = 16.00 L.
        tab(a, R.id.tabstrip_netsales, 1).performClick();
        assertEquals(Arrays.asList("Total|₹ 30.50 L|₹ 8.00 L|₹ 22.50 L", "Ahmedabad|₹ 19.50 L|₹ 3.50 L|₹ 16.00 L",
                "Surat|₹ 11.00 L|₹ 4.50 L|₹ 6.50 L"), rows(a, R.id.rwCenterWiseCenterWise));
        tab(a, R.id.tabstrip_netsales, 2).performClick();
        assertEquals("SBI MF|₹ 14.50 L|₹ 2.50 L|₹ 12.00 L", rows(a, R.id.rwAMCWiseCenterWise).get(1));

        // last day, sorted by redemption: fetched again
        tab(a, R.id.tabstrip_netsales, 0).performClick();
        // With Last Day and Sort by Redemption, the rows come in order of the second column, 4.50
        // L before 1.00 L, and Kavya Wealth's net is 3.00 − 4.50 = −1.50 L.
        filter(a, R.id.image_filter_popup_netsales, R.id.btn_apply_netsales, R.id.rbtn_lastday_freq_netsales, R.id.rbtn_redemption_sortby_netsales);
        assertEquals(" MF Sales - Last Day", ((TextView) a.findViewById(R.id.toolbar_netsales_title)).getText().toString());
        // Waiting for three rows tells the new reply apart from the earlier four-row list.
        Support.waitFor("last day rows", () -> rows(a, R.id.rwPartnerWisePartnerwise).size() == 3);
        assertEquals(Arrays.asList("Total|₹ 8.00 L|₹ 5.50 L|₹ 2.50 L",
                "P102 - Kavya Wealth|Surat|₹ 3.00 L|₹ 4.50 L|₹ -1.50 L",
                "P101 - Shree Investments|Ahmedabad|₹ 5.00 L|₹ 1.00 L|₹ 4.00 L"), rows(a, R.id.rwPartnerWisePartnerwise));

        // the unit alone: the same reply shown in rupees
        filter(a, R.id.image_filter_popup_netsales, R.id.btn_apply_netsales, R.id.rbtn_rupees_amountin_netsales);
        // Only the unit changes, so 8.00 L is shown as ₹ 800,000, that is 8 × 100,000 rupees with
        // comma grouping.
        assertEquals("Total|₹ 800,000|₹ 550,000|₹ 250,000", rows(a, R.id.rwPartnerWisePartnerwise).get(0));
    }

    @Test
    public void sipSalesByPartnerCentreAndAmc() {
        SIPSalesSummaryActivity a = open(SIPSalesSummaryActivity.class).get();
        assertEquals("Center", tab(a, R.id.tabstrip_sipsales, 1).getText().toString());
        // net: fresh, closed, stopped (counts) and net per row, sorted by net
        assertEquals(Arrays.asList("Total|₹ 0.18 L (3)|₹ 0.06 L (2)|₹ 0.02 L (1)|₹ 0.10 L",
                "P102 - Kavya Wealth|Surat|₹ 0.10 L (1)|₹ 0.00 L (0)|₹ 0.02 L (1)|₹ 0.08 L",
                "P101 - Shree Investments|Ahmedabad|₹ 0.08 L (2)|₹ 0.02 L (1)|₹ 0.00 L (0)|₹ 0.06 L",
                "P103 - Om Capital|Ahmedabad|₹ 0.00 L (0)|₹ 0.04 L (1)|₹ 0.00 L (0)|₹ -0.04 L"), rows(a, R.id.rwPartnerWisePartnerwise));
        tab(a, R.id.tabstrip_sipsales, 2).performClick();
        assertEquals("ICICI Prudential MF|₹ 0.10 L (1)|₹ 0.00 L (0)|₹ 0.00 L (0)|₹ 0.10 L", rows(a, R.id.rwAMCWiseCenterWise).get(1));

        // fresh only: one figure per row, partners without fresh SIPs left out
        tab(a, R.id.tabstrip_sipsales, 0).performClick();
        // In Fresh mode each partner row shows a count and an amount, and Om Capital, with no
        // fresh SIP, is left out.
        filter(a, R.id.image_filter_popup_sipsales, R.id.btn_apply_sipsales, R.id.rbtn_Fresh);
        Support.waitFor("fresh rows", () -> rows(a, R.id.rwPartnerWisePartnerwise).size() == 3);
        assertEquals(Arrays.asList("Total Fresh (Equity) : ₹ 0.18 L", "P102 - Kavya Wealth|Surat|1|₹ 0.10 L",
                "P101 - Shree Investments|Ahmedabad|2|₹ 0.08 L"), rows(a, R.id.rwPartnerWisePartnerwise));
        // The Center list in Fresh mode puts the SIP count in brackets: Ahmedabad (2) comes from
        // Shree Investments' two fresh SIPs, since Om Capital has none.
        tab(a, R.id.tabstrip_sipsales, 1).performClick();
        assertEquals(Arrays.asList("Total Fresh (Equity) : ₹ 0.18 L|Center (SIPs)", "Surat (1)|₹ 0.10 L", "Ahmedabad (2)|₹ 0.08 L"),
                rows(a, R.id.rwCenterWiseCenterWise));

        // no SIP closed on the last day: the tab says so
        filter(a, R.id.image_filter_popup_sipsales, R.id.btn_apply_sipsales, R.id.rbtn_lastday_freq_sipsales, R.id.rbtn_Closed);
        // The filter was applied on the Center tab, so that tab must show its empty text and hide
        // its list.
        assertEquals("SIP Sales - Last Day", ((TextView) a.findViewById(R.id.sipsales_title)).getText().toString());
        Support.waitFor("the empty text", () -> a.findViewById(R.id.text_centerwiseSalesSummary).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.rwCenterWiseCenterWise).getVisibility() == View.GONE);
    }

    @Test
    public void sipSalesTabWithoutDataKeepsItsEmptyTextWhenOnlyTheUnitChanges() {
        SIPSalesSummaryActivity a = open(SIPSalesSummaryActivity.class).get();
        // The first load is awaited so that the empty reply set next answers only the AMC tab's
        // fetch.
        rows(a, R.id.rwPartnerWisePartnerwise);
        // From here on, every getSIPSalesSummary call gets a success status with an empty data
        // array.
        server.on("mobappddsdrest", "getSIPSalesSummary", r -> "{\"status\":\"success\",\"data\":[]}");
        tab(a, R.id.tabstrip_sipsales, 2).performClick();
        Support.waitFor("the empty text", () -> a.findViewById(R.id.text_amcwiseSalesSummary).getVisibility() == View.VISIBLE);

        // Changing only the unit must leave the empty text showing and the list hidden.
        filter(a, R.id.image_filter_popup_sipsales, R.id.btn_apply_sipsales, R.id.rbtn_rupees_amountin_sipsales);
        Support.waitFor("the empty text again", () -> a.findViewById(R.id.text_amcwiseSalesSummary).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.rwAMCWiseCenterWise).getVisibility() == View.GONE);
    }

    @Test
    public void reopenedAfterLeavingWithoutBackLoadsItsFirstTab() {
        ActivityController<NetSalesSummaryActivity> first = open(NetSalesSummaryActivity.class);
        rows(first.get(), R.id.rwPartnerWisePartnerwise);
        first.pause().stop().destroy();

        NetSalesSummaryActivity again = open(NetSalesSummaryActivity.class).get();
        assertEquals(4, rows(again, R.id.rwPartnerWisePartnerwise).size());
    }
}
