/*
 * Drives the SIP Renewal screens of the business-development flow against the StubServer, with
 * Robolectric's looper paused, and checks both what the screens show and what the server recorded.
 * Each test reaches the report through the inherited report() path. It then opens the add screen
 * through add() or the recent-activities list, records investor responses through respond(), and
 * saves through saveActivity(). Server checks go through saved() and run only after saveActivity()
 * has seen the screen finish. Some tests then hand the finished screen's result back to the screen
 * that started it and check what that screen shows afterwards.
 */
package com.example.nj_office.businessModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.doer.miniInductionModule.InductionRecentActivities;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** SIP-renewal activities from the business-development report: add, edit, the investors' responses. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SipRenewalTest extends BusinessFlow {

    /** The response the stand-in holds for an investor of partner branch B1001 in Jun-2025. */
    private JsonObject saved(String acode) {
        // Matches on the ACODE column only; the checks below pair A7001 with Pooja Nair's
        // responses.
        return find(server, "sipResponses", "ACODE", acode);
    }

    /**
     * Finds the investor-list row whose name view reads the given name; the folio, response and
     * background checks all start from this row view.
     */
    private static View investor(Activity a, String name) {
        return row(a, R.id.rv_renewal_add_activities, R.id.txt_investor_name, name);
    }

    /** The add screen, opened from the SIP Renewal row of the report. */
    private static SipRenewalAddActivities add(BusinessReport report) {
        // Clicks the add image inside the SIP Renewal row of the report's task list, not the row
        // itself.
        row(report, R.id.rv_report_tasks, R.id.tv_task_name, "SIP Renewal").findViewById(R.id.img_add_task).performClick();
        SipRenewalAddActivities s = next(report, SipRenewalAddActivities.class);
        // Waits for both loads, the activity spinner showing Investor Call and the investor list
        // reaching two rows, because reading the views earlier could see an empty list while the
        // looper is paused.
        Support.waitFor("activities and investors", () -> text(s, R.id.spn_activity_dev).equals("Investor Call")
                && rows(s, R.id.rv_renewal_add_activities) == 2);
        return s;
    }

    /** Opens an investor's response dialog, picks a response (and reason), types an amount, saves. */
    private static void respond(Activity a, String name, String response, String reason, String amount) {
        // The response dialog opens from a tap on the right-hand drawable of the name, so tapRight
        // sends a down and up pair near the view's right edge instead of a plain click.
        tapRight(investor(a, name).findViewById(R.id.txt_investor_name));
        // Finds the dialog by its response spinner rather than taking the latest one, since the
        // folio dialog may also have been shown.
        Dialog d = dialogWith(R.id.spn_dialog_response);
        // Checks that the dialog belongs to the tapped investor before anything is changed.
        assertEquals(name, ((TextView) d.findViewById(R.id.txt_renewal_investor)).getText().toString());
        // A null argument leaves that field untouched, so a save can keep the response picked
        // earlier, which the last test relies on.
        if (response != null) {
            d.findViewById(R.id.spn_dialog_response).performClick();
            pick(response);
        }
        if (reason != null) {
            d.findViewById(R.id.spn_dialog_non_renewal).performClick();
            pick(reason);
        }
        // The amount is typed only when given; the Not Reachable and Not Renewed calls pass none.
        if (amount != null) ((EditText) d.findViewById(R.id.edt_renewal_amount)).setText(amount);
        d.findViewById(R.id.btn_save_dialog).performClick();
    }

    /**
     * Sets the duration, saves, then waits for the screen to finish; the later result-code and
     * server checks rely on that wait.
     */
    private static void saveActivity(Activity s, String duration) {
        ((EditText) s.findViewById(R.id.txt_duration_dev)).setText(duration);
        s.findViewById(R.id.btn_save_add_dev).performClick();
        Support.waitFor("saved and closed", s::isFinishing);
    }

    /**
     * One add, end to end: the folio dialog behind Pooja Nair's closed amount, a Partially Renewed
     * response of 2000, the saved activity, and the report's SIP Renewal count reaching 2 once the
     * result comes back.
     */
    @Test
    public void anActivityIsAddedWithAnInvestorsResponseAndTheReportCountsIt() {
        BusinessReport report = report();
        SipRenewalAddActivities s = add(report);
        assertEquals("Kiran Investments", text(s, R.id.txt_partner_name_dev));
        assertEquals("5000", text(investor(s, "Pooja Nair"), R.id.txt_closed_amount));

        // the folios behind the closed amount
        investor(s, "Pooja Nair").findViewById(R.id.txt_closed_amount).performClick();
        // The folio list sits in its own dialog, found by its listview id.
        ListView folios = dialogWith(R.id.listview).findViewById(R.id.listview);
        Support.waitFor("the folios", () -> folios.getAdapter().getCount() == 2);
        // getView with a null convert view builds row 0 straight from the adapter, without laying
        // the list out.
        assertEquals("Bluechip Equity Fund", ((TextView) folios.getAdapter().getView(0, null, folios)
                .findViewById(R.id.product)).getText().toString());
        // Closed before the response dialog is opened.
        dialogWith(R.id.listview).dismiss();

        respond(s, "Pooja Nair", "Partially Renewed", null, "2000");
        assertEquals("Response saved", ShadowToast.getTextOfLatestToast());
        // A row with a response gets a background; choosing Select Response takes it away again,
        // as the last test checks.
        assertNotNull(investor(s, "Pooja Nair").getBackground());
        pickToday(s, R.id.txt_execdate_dev);
        ((EditText) s.findViewById(R.id.txt_comments_dev)).setText("Called both investors");
        saveActivity(s, "1");

        // Read from the add screen itself, before its result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Responses are stored as codes: by these tests, Partially Renewed is "3", Not Renewed "2"
        // and Not Reachable "4".
        assertEquals("3", StubServer.str(saved("A7001"), "RESPONSE"));
        assertEquals("2000", StubServer.str(saved("A7001"), "AMOUNT"));
        // After the result goes back, the report's SIP Renewal count is awaited, not read at once.
        returnResult(report, s);
        Support.waitFor("the report again", () -> text(row(report, R.id.rv_report_tasks, R.id.tv_task_name,
                "SIP Renewal"), R.id.tv_task_no).equals("2"));
    }

    /**
     * Edit path: an activity recorded today for T8101 is opened from the report's recent list. The
     * edit screen must show its partner, task, duration, activity, date and comments with the add
     * card hidden. Saving must tie the response to T8101 without adding a done row.
     */
    @Test
    public void aRecentActivityIsEditedFromTheReportWithItsTaskAndNewResponses() {
        JsonObject recorded = doneToday(server, "T8101", "BA5002", "121", "Met Pooja at home");
        // The expected date is taken from the record rather than built here from the clock.
        String today = StubServer.str(recorded, "EXECUTION_DATE");
        // Count of done rows before the edit; the same count afterwards shows that the edit
        // changed the record instead of adding one.
        int records = server.rows("doer", "done").size();
        BusinessReport report = report();
        // The recent image, not the add image, leads to the list of recorded activities.
        row(report, R.id.rv_report_tasks, R.id.tv_task_name, "SIP Renewal").findViewById(R.id.img_recent_task).performClick();
        InductionRecentActivities recent = next(report, InductionRecentActivities.class);
        Support.waitFor("the activities", () -> rows(recent, R.id.rv_historical_induction) == 2);
        row(recent, R.id.rv_historical_induction, R.id.txt_activity_desc_induction, "Met Pooja at home")
                .findViewById(R.id.img_edit_custom).performClick();

        SipRenewalAddActivities s = next(recent, SipRenewalAddActivities.class);
        Support.waitFor("investors", () -> rows(s, R.id.rv_renewal_add_activities) == 2);
        assertEquals("Edit Activities", text(s, R.id.toolbar_title));
        assertEquals(View.GONE, s.findViewById(R.id.cv_renewal_add_activity).getVisibility());
        assertEquals("Kiran Investments", text(s, R.id.txt_partner_name_dev));
        assertEquals("P1001", text(s, R.id.txt_partner_code_dev));
        assertEquals("SIP Renewal", text(s, R.id.txt_task_name_dev));
        // The stored duration is 4; the save below sets 2.
        assertEquals("4", text(s, R.id.txt_time_duration_dev));
        assertEquals("Investor Meeting", text(s, R.id.spn_activity_dev));
        assertEquals(today, text(s, R.id.txt_execdate_dev));
        assertEquals("Met Pooja at home", text(s, R.id.txt_comments_dev));

        respond(s, "Pooja Nair", "Not Reachable", null, null);
        saveActivity(s, "2");
        // The response row carries the edited activity's id, T8101.
        assertEquals("T8101", StubServer.str(saved("A7001"), "BA_TRXNID"));
        assertEquals("4", StubServer.str(saved("A7001"), "RESPONSE"));
        assertEquals(records, server.rows("doer", "done").size());
        assertEquals("2", StubServer.str(recorded, "DURATION"));
        // Here the result goes back to the recent list, whose own result code is checked next.
        returnResult(recent, s);
        assertEquals(Activity.RESULT_OK, shadowOf(recent).getResultCode());
    }

    @Test
    public void theResponsesAddedAreListed() {
        SipRenewalAddActivities s = add(report());
        s.findViewById(R.id.response_btn_dev).performClick();
        SipRenewalResponseAdded added = next(s, SipRenewalResponseAdded.class);
        Support.waitFor("the responses", () -> rows(added, R.id.rv_response_added) == 1);

        View row = row(added, R.id.rv_response_added, R.id.txt_investor_res, "Rakesh Gupta");
        assertEquals("Not Renewed", text(row, R.id.txt_response));
        assertEquals("Needs Funds", text(row, R.id.txt_reason));
        assertEquals("3000", text(row, R.id.txt_not_renewed_res));
    }

    @Test
    public void eachInvestorKeepsItsOwnResponseAndAClearedOneLosesItsMark() {
        SipRenewalAddActivities s = add(report());
        respond(s, "Pooja Nair", "Not Renewed", "Needs Funds", null);
        respond(s, "Rakesh Gupta", "Renewed", null, "1000");

        // Pooja saved again without a new pick keeps "Not Renewed" (no amount asked)
        respond(s, "Pooja Nair", null, null, null);
        // After two saves without picks, the toast must still read Response saved.
        respond(s, "Pooja Nair", null, null, null);
        assertEquals("Response saved", ShadowToast.getTextOfLatestToast());

        respond(s, "Rakesh Gupta", "Select Response", null, null);
        assertNull(investor(s, "Rakesh Gupta").getBackground());
        assertNotNull(investor(s, "Pooja Nair").getBackground());

        pickToday(s, R.id.txt_execdate_dev);
        saveActivity(s, "1");
        // Pooja's Not Renewed is saved as code "2", with Needs Funds as reason code "2".
        assertEquals("2", StubServer.str(saved("A7001"), "RESPONSE"));
        assertEquals("2", StubServer.str(saved("A7001"), "REASON"));
        assertEquals("T8001", StubServer.str(saved("A7002"), "BA_TRXNID"));
    }
}
