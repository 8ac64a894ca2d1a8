/*
 * Drives the partner directory under Robolectric with a paused looper: the partner list, a
 * partner's profile with its info rows and dialogs, the business-update page, and the MIS details
 * with their filter. Each test starts a fresh stub server with a logged-in session and resets the
 * static Common fields that the directory keeps between visits, so no list, selection, unit or
 * period carries over from one test to the next. The screens a tap starts are caught by next,
 * which checks the started intent's class and builds that activity from the same intent.
 * RecyclerViews are measured and laid out by hand before their rows are read, and anything loaded
 * asynchronously is awaited with Support.waitFor.
 */
package com.example.nj_office.doer.partnerdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.doer.partnerdetails.fragments.BusinessUpdateFragment;
import com.example.nj_office.doer.partnerdetails.fragments.PartnerInfoFragment;
import com.example.nj_office.doer.partnerdetails.fragments.PartnerMISFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.AccDetailsFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.EarningsFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.MFBusiSnapFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.SIPFiguresFragment;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.customradiogroup.PresetValueButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

/** The partner directory from the dashboard's Partner Directory tile: list, profile, business update, MIS. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PartnerDirectoryTest {

    /**
     * This is a per-test stub, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        // Stores a session for user E001 so the app's requests carry the stub's cookie. The
        // profile photo request depends on that cookie.
        Support.loggedIn(server, RuntimeEnvironment.getApplication(), "E001");
        // process-wide state the directory keeps between visits
        Common.PARTNER_LIST = new ArrayList<>();
        // A value of 1 is lakhs, as the last test ends on 1 after lakhs is picked. "3M" gives the
        // three months the earnings page first shows.
        Common.SELECTED_PARTNER = "";
        Common.MIS_CURRENCY_TYPE = 1;
        Common.MIS_TIME_PERIOD_TYPE = "3M";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- steps ----

    /** The Partner Directory tile starts the list with no extras. */
    private static PartnerDetailsActivity directory() {
        // The list is built with no intent extras, and the wait holds until at least one partner
        // row has been laid out.
        PartnerDetailsActivity a = Robolectric.buildActivity(PartnerDetailsActivity.class).setup().get();
        Support.waitFor("the partners", () -> rows(a.findViewById(R.id.partnerListRView)).size() > 0);
        return a;
    }

    /** Taps the partner in the list and opens the profile the tap starts. */
    private static PartnerProfileActivity profile(PartnerDetailsActivity list, String njBrCode) {
        // The row is matched on its full "code-name" text. The wait for 18 info rows means the
        // profile's whole info list has loaded, so the fixed row indexes the tests read are valid.
        row(list.findViewById(R.id.partnerListRView), R.id.partnerNameText, njBrCode).performClick();
        PartnerProfileActivity p = next(list, PartnerProfileActivity.class);
        Support.waitFor("the profile", () -> rows(fragment(p, PartnerInfoFragment.class).getView()
                .findViewById(R.id.partnerInfoRView)).size() == 18);
        return p;
    }

    /** Taps an MIS card of the profile's MIS tab and opens the MIS details it starts. */
    private static MISDetailsActivity mis(PartnerProfileActivity p, int card) {
        // The card id picks which MIS card is tapped. Waiting until the earnings and account pages
        // both have views means the tests can read those pages right away.
        fragment(p, PartnerMISFragment.class).getView().findViewById(card).performClick();
        MISDetailsActivity m = next(p, MISDetailsActivity.class);
        Support.waitFor("the MIS pages", () -> fragment(m, EarningsFragment.class) != null
                && fragment(m, AccDetailsFragment.class) != null);
        return m;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity hands over the oldest pending started intent and takes it off the
        // queue. A different class fails the assertion, and an empty queue throws before the
        // assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its extras to the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped. null means none is ready, and callers that
            // chain getView on the result will throw.
            if (cls.isInstance(f) && f.getView() != null) return (T) f;
        }
        return null;
    }

    /** The laid-out rows of a RecyclerView, all of them. */
    private static ArrayList<View> rows(RecyclerView rv) {
        // The exact 1080 px width and the height of up to 20000 px make the RecyclerView lay out
        // every row, not just the ones that would be on screen, so rows past 20000 px would be
        // missed. Each call lays the view out again, so it reflects the adapter's current data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        ArrayList<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    private static ArrayList<View> rows(View page, int list) {
        return rows((RecyclerView) page.findViewById(list));
    }

    private static View row(RecyclerView rv, int id, String text) {
        for (View r : rows(rv)) if (text(r, id).equals(text)) return r;
        // Only the first matching row is returned. If none matches, the error names the text that
        // was sought.
        throw new AssertionError("no row " + text);
    }

    private static ArrayList<String> column(RecyclerView rv, int id) {
        ArrayList<String> out = new ArrayList<>();
        for (View r : rows(rv)) out.add(text(r, id));
        return out;
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // absent.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Label and value of a profile row. */
    private static String info(PartnerProfileActivity p, int index) {
        View r = rows(fragment(p, PartnerInfoFragment.class).getView(), R.id.partnerInfoRView).get(index);
        return text(r, R.id.infoLabelTextView) + ": " + text(r, R.id.pInfoDetailTextView);
    }

    private static View infoRow(PartnerProfileActivity p, int index) {
        return rows(fragment(p, PartnerInfoFragment.class).getView(), R.id.partnerInfoRView).get(index);
    }

    private static String alertMessage() {
        // Reads the shared Common.alertDialog, so it shows the latest alert the app raised. It
        // throws if no alert has ever been created.
        return ((TextView) Common.alertDialog.findViewById(android.R.id.message)).getText().toString();
    }

    // ---- jobs ----

    @Test
    public void theListShowsNonDPartnersFirstFiltersAndSearchesAndATapOpensTheProfile() {
        // By default only non-D partners are listed, two of them. The D button shows the one D
        // partner, and All shows all three.
        PartnerDetailsActivity a = directory();
        RecyclerView list = a.findViewById(R.id.partnerListRView);
        assertEquals("[AB1234-Kiran Investments, CD5501-Growth Partners]", column(list, R.id.partnerNameText).toString());

        a.findViewById(R.id.dPartnerRBtn).performClick();
        assertEquals("[AB2290-Shree Wealth]", column(list, R.id.partnerNameText).toString());
        a.findViewById(R.id.allPartnerRBtn).performClick();
        assertEquals(3, rows(list).size());

        ((EditText) a.findViewById(R.id.searchPartnerText)).setText("cd55");
        Support.waitFor("the search", () -> rows(list).size() == 1);
        assertEquals("[CD5501-Growth Partners]", column(list, R.id.partnerNameText).toString());

        row(list, R.id.partnerNameText, "CD5501-Growth Partners").performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PartnerProfileActivity.class.getName(), started.getComponent().getClassName());
        // The tap stores the partner's id "103" in the static, not the code shown in the row.
        assertEquals("103", Common.SELECTED_PARTNER);

        // a later visit shows the kept list at once, the partner opened last ticked
        PartnerDetailsActivity again = Robolectric.buildActivity(PartnerDetailsActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.partnerListRView);
        assertEquals(View.VISIBLE, row(kept, R.id.partnerNameText, "CD5501-Growth Partners").findViewById(R.id.checkImage).getVisibility());
        assertEquals(View.GONE, row(kept, R.id.partnerNameText, "AB1234-Kiran Investments").findViewById(R.id.checkImage).getVisibility());
    }

    @Test
    public void theProfileShowsTheHeaderWithPhotoTheRowsTheirDialogsAndActions() {
        PartnerProfileActivity p = profile(directory(), "AB1234-Kiran Investments");

        assertEquals("Kiran Kumar Shah (AB1234)", text(p, R.id.partnerNameText));
        assertEquals("KKS", text(p, R.id.partnerCharNameText));
        assertEquals("kiran@kiraninv.example", text(p, R.id.partnerEmailText));
        assertEquals("9820012345", text(p, R.id.partnerMobNumText));
        // the photo comes from getFileLink, which answers only with the session's cookie: the one
        // that the app stored at its login
        assertEquals(StubServer.COOKIE + "=" + android.preference.PreferenceManager.getDefaultSharedPreferences(p)
                .getString("sessionId", ""), com.example.nj_office.ddsd.util.Utils.cookieHeader(p));
        // Once the photo is set the flag turns true and the initials are hidden.
        Support.waitFor("the photo", () -> p.isSetPartnerLogo);
        assertEquals(View.GONE, p.findViewById(R.id.partnerCharNameText).getVisibility());

        // The info rows sit at fixed indexes: 0 centre, 1 website, 2 handler, 5 address, 6 D
        // status, 10 ARN, 11 ARN period, 16 products, 17 consent.
        assertEquals("Partner Centre (Centre): Pune", info(p, 0));
        assertEquals("Website: www.kiraninv.example", info(p, 1));
        assertEquals("Relationship Handler: Asha Mehta", info(p, 2));
        assertEquals("Address: 12 Main Road, Pune, 411001, Maharashtra", info(p, 5));
        assertEquals("D/Non D Status: Non D", info(p, 6));
        assertEquals("ARN No.: ARN-10001", info(p, 10));
        assertEquals("ARN Start-End Period: 01-01-2018 - 31-12-2026", info(p, 11));
        assertEquals("Partner Product: Mutual Fund, PMS", info(p, 16));
        assertEquals("Partner Consent: Yes", info(p, 17));

        // Tapping the ARN value opens a list of both ARNs, and the one at index 1 matches the
        // number and period shown in the row.
        infoRow(p, 10).findViewById(R.id.pInfoDetailTextView).performClick();
        ListView arns = ShadowDialog.getLatestDialog().findViewById(R.id.arnListView);
        assertEquals(2, arns.getAdapter().getCount());
        View arn = arns.getAdapter().getView(1, null, arns);
        assertEquals("ARN-10001 01-01-2018 31-12-2026", text(arn, R.id.arnNoText) + " "
                + text(arn, R.id.arnStartDateText) + " " + text(arn, R.id.arnExpDateText));

        // The product dialog lists three products, including one suspended with its date, while
        // the row names only two.
        infoRow(p, 16).findViewById(R.id.pInfoDetailTextView).performClick();
        ListView products = ShadowDialog.getLatestDialog().findViewById(R.id.prodListView);
        assertEquals(3, products.getAdapter().getCount());
        View product = products.getAdapter().getView(2, null, products);
        assertEquals("Insurance Suspended 15-02-2024", text(product, R.id.arnNoText) + " "
                + text(product, R.id.arnStartDateText) + " " + text(product, R.id.arnExpDateText));

        infoRow(p, 1).findViewById(R.id.pInfoDetailTextView).performClick();
        assertEquals("http://www.kiraninv.example", shadowOf(p).getNextStartedActivity().getData().toString());
        ViewGroup contact = infoRow(p, 5).findViewById(R.id.mobLayout);
        contact.getChildAt(0).performClick();
        assertEquals("tel:0202345678", shadowOf(p).getNextStartedActivity().getData().toString());
        p.findViewById(R.id.partnerEmailText).performClick();
        assertEquals("mailto:kiran@kiraninv.example", shadowOf(p).getNextStartedActivity().getData().toString());
        p.findViewById(R.id.partnerMobNumText).performClick();
        assertEquals("tel:9820012345", shadowOf(p).getNextStartedActivity().getData().toString());

        p.findViewById(R.id.partnerProfImage).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.popupPhotoImage) != null);
    }

    @Test
    public void theBusinessUpdateShowsThePartnersFiguresInTheUnitPicked() {
        PartnerProfileActivity p = profile(directory(), "AB1234-Kiran Investments");
        View page = fragment(p, BusinessUpdateFragment.class).getView();
        Support.waitFor("the figures", () -> !text(page, R.id.mfAUAText).isEmpty());

        // lakhs first: AUA = MF 350 L + PMS 50 L
        assertEquals("₹ 400.00 L", text(page, R.id.mfAUAText));
        assertEquals("₹ 350.00 L", text(page, R.id.mfAUMText));
        assertEquals("₹ 50.00 L", text(page, R.id.pmsAUMText));
        assertEquals("₹ 0.18 L", text(page, R.id.liveSIPText));
        assertEquals("₹ 7.50 L", text(page, R.id.marsAUMText));
        assertEquals("₹ 0.13 L", text(page, R.id.marsLiveSipText));
        assertEquals("2 2 5", text(page, R.id.marsAccText) + " " + text(page, R.id.ewaText) + " " + text(page, R.id.AccsText));

        // In crores, 400 L becomes 4.00 Cr and 7.50 L, which is 0.075 Cr, shows rounded as 0.08.
        page.findViewById(R.id.croresRBtn).performClick();
        assertEquals("₹ 4.00 Cr", text(page, R.id.mfAUAText));
        assertEquals("₹ 0.08 Cr", text(page, R.id.marsAUMText));
        // In rupees the live SIP, shown earlier as 0.18 L, reads 17,500 with grouping, and account
        // counts stay plain numbers.
        page.findViewById(R.id.rupeesRBtn).performClick();
        assertEquals("₹ 17,500", text(page, R.id.liveSIPText));
        assertEquals("2", text(page, R.id.marsAccText));
    }

    @Test
    public void theMisDetailsShowTheFourPagesForThePeriodAndUnitPicked() {
        PartnerProfileActivity p = profile(directory(), "AB1234-Kiran Investments");
        MISDetailsActivity m = mis(p, R.id.earningsCardView);

        RecyclerView earnings = fragment(m, EarningsFragment.class).getView().findViewById(R.id.MISRView);
        assertEquals("[Mar-2025, Feb-2025, Jan-2025]", column(earnings, R.id.earnDateTextView).toString());
        View march = rows(earnings).get(0);
        assertEquals("₹ 0.20 L ₹ 0.95 L ₹ 0.05 L ₹ 1.20 L", text(march, R.id.upfrontTextView) + " "
                + text(march, R.id.trailTextView) + " " + text(march, R.id.rapEarningText) + " " + text(march, R.id.totalEarnText));

        View mf = fragment(m, MFBusiSnapFragment.class).getView();
        View aum = rows(mf, R.id.mfBusiRView).get(0);
        // In AUM mode the middle title reads TOTAL and the total is 325 L. After switching to net
        // sales it reads DEBT with a value of 4 L.
        assertEquals("₹ 245.00 L TOTAL ₹ 325.00 L", text(aum, R.id.equityText) + " " + text(aum, R.id.titleDebtText)
                + " " + text(aum, R.id.totalAUMText));
        mf.findViewById(R.id.rbtn_netSales).performClick();
        View net = rows(mf, R.id.mfBusiRView).get(0);
        assertEquals("₹ 15.00 L DEBT ₹ 4.00 L", text(net, R.id.equityText) + " " + text(net, R.id.titleDebtText)
                + " " + text(net, R.id.totalAUMText));

        View sip = rows(fragment(m, SIPFiguresFragment.class).getView(), R.id.MISRView).get(0);
        assertEquals("Mar-2025 ₹ 0.80 L ₹ 0.05 L ₹ 0.75 L ₹ 4.75 L", text(sip, R.id.dateTextView) + " "
                + text(sip, R.id.grossSIPText) + " " + text(sip, R.id.terminatedSIPText) + " "
                + text(sip, R.id.netSIPText) + " " + text(sip, R.id.liveSIPText));
        View acc = rows(fragment(m, AccDetailsFragment.class).getView(), R.id.MISRView).get(0);
        assertEquals("195 6 24 2", text(acc, R.id.liveAccountsText) + " " + text(acc, R.id.liveAcqText) + " "
                + text(acc, R.id.liveEWAText) + " " + text(acc, R.id.ewaAcqText));

        // the filter: six months in crores, then the current financial year (from Apr-2024: all seven months)
        m.findViewById(R.id.filterImageView).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.sixMonthLayout).performClick();
        filter.findViewById(R.id.croresRBtn).performClick();
        filter.findViewById(R.id.btn_ViewMISFilter).performClick();
        // Six months in crores puts March's 1.20 L, which is 0.012 Cr, on top as 0.01 Cr.
        Support.waitFor("six months", () -> rows(fragment(m, EarningsFragment.class).getView(), R.id.MISRView).size() == 6);
        View top = rows(fragment(m, EarningsFragment.class).getView(), R.id.MISRView).get(0);
        assertEquals("₹ 0.01 Cr", text(top, R.id.totalEarnText));

        m.findViewById(R.id.filterImageView).performClick();
        filter.findViewById(R.id.currFYLayout).performClick();
        filter.findViewById(R.id.btn_ViewMISFilter).performClick();
        // Rows run newest first, so index 6 of the seven is the oldest month.
        Support.waitFor("the year", () -> rows(fragment(m, EarningsFragment.class).getView(), R.id.MISRView).size() == 7);
        assertEquals("Sep-2024", text(rows(fragment(m, AccDetailsFragment.class).getView(), R.id.MISRView).get(6), R.id.dateTextView));
    }

    // ---- rules ----

    @Test
    public void aPartnerWithoutPhotoOfficeOrArnShowsInitialsTheHomeAddressAndNoRecord() {
        PartnerProfileActivity p = profile(directory(), "CD5501-Growth Partners");
        Support.waitFor("the photo", () -> p.isSetPartnerLogo);
        p.finish();

        PartnerDetailsActivity list = directory();
        // This partner is listed only under the D filter.
        list.findViewById(R.id.dPartnerRBtn).performClick();
        PartnerProfileActivity shree = profile(list, "AB2290-Shree Wealth");
        assertEquals("SWA", text(shree, R.id.partnerCharNameText));
        // no LOGONAME: the photo request fails, the initials stay over the placeholder
        long end = System.currentTimeMillis() + 500;
        Support.waitFor("the photo request", () -> System.currentTimeMillis() > end);
        assertFalse(shree.isSetPartnerLogo);
        assertEquals(View.VISIBLE, shree.findViewById(R.id.partnerCharNameText).getVisibility());
        // Without an office address the home address is shown, and the contact layout holds the
        // home number.
        assertEquals("Address: 22 Marine Lines, Mumbai, 400020, Maharashtra", info(shree, 5));
        ViewGroup contact = infoRow(shree, 5).findViewById(R.id.mobLayout);
        assertEquals("0222200113", ((TextView) contact.getChildAt(0)).getText().toString());
        // An AM that is not set shows as "-".
        assertEquals("AM: -", info(shree, 7));
        assertEquals("D/Non D Status: D", info(shree, 6));

        infoRow(shree, 10).findViewById(R.id.pInfoDetailTextView).performClick();
        // With no ARN, tapping the row raises an alert instead of a list.
        assertEquals("No Record Found!", alertMessage());
    }

    @Test
    public void aNameWithADoubleSpaceStillGivesTheInitialsAndTheProfile() {
        // Edits the stub's first partner row in place before the list loads. The empty word from
        // the double space adds no initial, so the initials stay KKS.
        server.rows("partnerDir", "partners").get(0).getAsJsonObject().addProperty("Partner_NAME", "Kiran  Kumar Shah");
        PartnerProfileActivity p = profile(directory(), "AB1234-Kiran Investments");
        assertEquals("Kiran  Kumar Shah (AB1234)", text(p, R.id.partnerNameText));
        assertEquals("KKS", text(p, R.id.partnerCharNameText));
    }

    @Test
    public void aUnitPickedAfterTheBusinessUpdateFailedChangesNothing() {
        // The stub answers the business update request with "ERROR", which raises the app's retry
        // alert.
        server.on("mobappPartnerDir", "getPartnerBusinessUpdate", r -> "ERROR");
        PartnerProfileActivity p = profile(directory(), "AB1234-Kiran Investments");
        View page = fragment(p, BusinessUpdateFragment.class).getView();
        Support.waitFor("the failure alert", () -> alertMessage().equals("Please try after some time !!"));
        // With no figures loaded, switching the unit leaves the AUA field empty instead of
        // formatting a value.
        page.findViewById(R.id.croresRBtn).performClick();
        assertEquals("", text(page, R.id.mfAUAText));
    }

    @Test
    public void theMisFilterOpensOnTheUnitAndPeriodInForce() {
        PartnerProfileActivity p = profile(directory(), "AB1234-Kiran Investments");
        MISDetailsActivity first = mis(p, R.id.sipFigCardView);
        first.findViewById(R.id.filterImageView).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.sixMonthLayout).performClick();
        filter.findViewById(R.id.croresRBtn).performClick();
        filter.findViewById(R.id.btn_ViewMISFilter).performClick();
        Support.waitFor("six months", () -> rows(fragment(first, SIPFiguresFragment.class).getView(), R.id.MISRView).size() == 6);

        // a later visit keeps crores and six months, and its filter shows them
        MISDetailsActivity again = mis(p, R.id.sipFigCardView);
        // The second visit opens in crores straight away: March's gross SIP of 0.80 L shows as
        // 0.01 Cr.
        assertEquals("₹ 0.01 Cr", text(rows(fragment(again, SIPFiguresFragment.class).getView(), R.id.MISRView).get(0), R.id.grossSIPText));
        again.findViewById(R.id.filterImageView).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(((PresetValueButton) shown.findViewById(R.id.croresRBtn)).isChecked());
        assertFalse(((PresetValueButton) shown.findViewById(R.id.lakhsRBtn)).isChecked());
        TextView six = (TextView) ((ViewGroup) shown.findViewById(R.id.sixMonthLayout)).getChildAt(0);
        // White text on the six-month option marks it as the selected period.
        assertEquals(0xFFFFFFFF, six.getCurrentTextColor());

        // so lakhs can be picked again
        shown.findViewById(R.id.lakhsRBtn).performClick();
        shown.findViewById(R.id.btn_ViewMISFilter).performClick();
        Support.waitFor("lakhs", () -> text(rows(fragment(again, SIPFiguresFragment.class).getView(), R.id.MISRView).get(0),
                R.id.grossSIPText).equals("₹ 0.80 L"));
        // Picking lakhs writes 1 back to the static, so later visits open in lakhs.
        assertEquals(1, Common.MIS_CURRENCY_TYPE);
    }
}
