/*
 * Robolectric tests, in paused looper mode, of the business development screens: the doer's report
 * for a partner and month, the Business Initiation task screen and its joint call screen. Each
 * test opens the screens through the BusinessFlow helpers, fills and clicks real views, and checks
 * the screen text, the toasts and the rows the StubServer stores under doer/done. A save finishes
 * its screen with RESULT_OK. Handing that result back to the opener makes it load again, so its
 * counts can be checked after the save.
 */
package com.example.nj_office.businessModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Business development from the dashboard's tile: the report, business initiation and the joint call. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BusinessDevelopmentTest extends BusinessFlow {

    /** What the stand-in holds as done on an allocated task for one activity, or null. */
    private JsonObject done(String brokerActId, String activityId) {
        // Scans every stored done row and keeps the last one that matches both ids, so a later
        // save of the same task and activity wins; null means nothing was saved.
        JsonObject found = null;
        for (JsonElement e : server.rows("doer", "done")) {
            JsonObject d = e.getAsJsonObject();
            if (brokerActId.equals(StubServer.str(d, "BROKER_ACT_ID")) && activityId.equals(StubServer.str(d, "ACTIVITY_ID"))) found = d;
        }
        return found;
    }

    private static String rowText(Activity a, String task, int id) {
        // Reads one text view of the report row whose task name equals the given task.
        return ((TextView) row(a, R.id.rv_report_tasks, R.id.tv_task_name, task).findViewById(id)).getText().toString();
    }

    private BusinessInitiation businessInitiation(BusinessReport report) {
        // The add icon on the Business Initiation row opens BusinessInitiation. The wait covers
        // both loads, the achievement count of 3 and the task name.
        row(report, R.id.rv_report_tasks, R.id.tv_task_name, "Business Initiation").findViewById(R.id.img_add_task).performClick();
        BusinessInitiation bi = next(report, BusinessInitiation.class);
        Support.waitFor("records and leads", () -> text(bi, R.id.txt_achiv_business).equals("3")
                && text(bi, R.id.txt_task_name_edit).equals("Business Initiated"));
        return bi;
    }

    @Test
    public void theReportShowsTheDoersTasksForThePartnerWithTotals() {
        BusinessReport report = report();

        assertEquals("Ravi Shah", text(report, R.id.txt_doer_report_business));
        assertEquals("Jun-2025", text(report, R.id.txt_rep_month_business));
        assertEquals("Kiran Investments (P1001)", text(report, R.id.spn_partner_business));
        assertEquals(3, rows(report, R.id.rv_report_tasks));
        // The header totals read 1 activity, 12 hours allocated and 1.5 used; the 1.5 used is the
        // same figure shown on the SIP Renewal row.
        assertEquals("1", text(report, R.id.tv_no_of_act));
        assertEquals("12", text(report, R.id.tv_time_alloc));
        assertEquals("1.5", text(report, R.id.tv_time_used));
        assertEquals("In Progress", rowText(report, "SIP Renewal", R.id.tv_task_status));
        assertEquals("1", rowText(report, "SIP Renewal", R.id.tv_task_no));
        // The used-time cell holds the hours followed by " / ", which later checks strip before
        // comparing.
        assertEquals("1.5 / ", rowText(report, "SIP Renewal", R.id.tv_task_used_time));
    }

    @Test
    public void aMonthTakesEffectWithTheNextDoerPickAndAMonthWithoutTasksHasNoReport() {
        BusinessDevelopmentActivity a = development();

        // a month pick only updates its label
        choose(a, R.id.spn_monthyear_all, "May-2025");
        assertEquals("May-2025", text(a, R.id.spn_monthyear_all));
        // Picking the doer reloads the partners for the month chosen before it, so the May pick
        // now takes effect.
        choose(a, R.id.spn_doer_all, "Ravi Shah");
        Support.waitFor("May's partners", () -> text(a, R.id.spn_partner_all).equals("Shree Wealth"));

        choose(a, R.id.spn_monthyear_all, "Apr-2025");
        choose(a, R.id.spn_doer_all, "Ravi Shah");
        // This doer has no April partners, so the partner label stays empty and the report button
        // only shows a toast.
        Support.waitFor("April's partners", () -> text(a, R.id.spn_partner_all).isEmpty());
        a.findViewById(R.id.btn_getreport).performClick();
        Support.waitFor("the toast", () -> "No Record Found!".equals(ShadowToast.getTextOfLatestToast()));
        // An empty month starts no report screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void businessInitiationRecordsTheOutcomeAndTheReportCountsIt() {
        BusinessReport report = report();
        BusinessInitiation bi = businessInitiation(report);

        // the leads were saved as record 0's achievement at once, and the screen stayed open
        Support.waitFor("the lead count saved", () -> done("BA5001", "196") != null);
        // The REMARK of activity 196 holds the lead count, 3, the same number shown in
        // txt_achiv_business.
        assertEquals("3", StubServer.str(done("BA5001", "196"), "REMARK"));
        settle();
        // Saving the leads is not the user's save, so the screen must still be open after pending
        // work has run.
        assertFalse(bi.isFinishing());

        bi.findViewById(R.id.spn_achivement).performClick();
        pick("DONE");
        ((EditText) bi.findViewById(R.id.txt_time_spent_hrs_edit)).setText("2");
        pickToday(bi, R.id.txt_execution_date_edit);
        // With an outcome, hours and a date set, the save passes validation, stores REMARK DONE
        // under activity 198 and finishes with RESULT_OK.
        bi.findViewById(R.id.btn_save_business).performClick();
        Support.waitFor("saved and closed", bi::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bi).getResultCode());
        assertEquals("DONE", StubServer.str(done("BA5001", "198"), "REMARK"));

        // Passing the result back reloads the report: Business Initiation now counts 2, and its
        // used time shows the 2 hours just entered.
        returnResult(report, bi);
        Support.waitFor("the report again", () -> rowText(report, "Business Initiation", R.id.tv_task_no).equals("2"));
        assertEquals("2", rowText(report, "Business Initiation", R.id.tv_task_used_time).replace(" / ", ""));
    }

    @Test
    public void businessInitiationNeedsHoursUpTo120AndARecentDate() {
        BusinessInitiation bi = businessInitiation(report());
        EditText hours = bi.findViewById(R.id.txt_time_spent_hrs_edit);
        View save = bi.findViewById(R.id.btn_save_business);

        // Validation runs in order (empty hours, zero, over 120, then a missing date), and each
        // failure stops at its own toast. 120 itself passes the hours check.
        save.performClick();
        assertEquals("Please enter time spent", ShadowToast.getTextOfLatestToast());
        hours.setText("0");
        save.performClick();
        assertEquals("Time spent can not be zero", ShadowToast.getTextOfLatestToast());
        hours.setText("121");
        save.performClick();
        assertEquals("Time spent must be more than 0 and at most 120 hours", ShadowToast.getTextOfLatestToast());
        hours.setText("120");
        save.performClick();
        assertEquals("Please select execution date", ShadowToast.getTextOfLatestToast());
        // None of the failed saves reached the server.
        assertNull(done("BA5001", "198"));

        // the date can be today back to four days before, in this month
        bi.findViewById(R.id.txt_execution_date_edit).performClick();
        // The date field opens a DatePickerDialog whose min and max dates bound the choice.
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar now = Calendar.getInstance(), min = Calendar.getInstance(), max = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        max.setTimeInMillis(picker.getMaxDate());
        assertEquals(now.get(Calendar.MONTH), min.get(Calendar.MONTH));
        // The lower bound is four days back but never before the 1st: on the 3rd, max(1, 3 - 4) =
        // 1; on the 20th it is the 16th.
        assertEquals(Math.max(1, now.get(Calendar.DAY_OF_MONTH) - 4), min.get(Calendar.DAY_OF_MONTH));
        // The upper bound is today, compared by day of year.
        assertEquals(now.get(Calendar.DAY_OF_YEAR), max.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aJointCallIsSavedAndBusinessInitiationCountsIt() {
        BusinessInitiation bi = businessInitiation(report());
        // No joint call has been saved yet, so the count starts at 0.
        assertEquals("0", text(bi, R.id.txt_achiv_add));

        bi.findViewById(R.id.linear_addjoint).performClick();
        BusinessInitiationJointCall call = next(bi, BusinessInitiationJointCall.class);
        // The partner, prospect and status are filled from server replies; waiting for the status
        // default shows that they have arrived.
        Support.waitFor("the combos", () -> text(call, R.id.spn_status_joint_call).equals("Interested"));
        assertEquals("Kiran Investments", text(call, R.id.txt_partner_name_joint));
        assertEquals("Meena Patel", text(call, R.id.spn_prospect_joint_call));
        call.findViewById(R.id.spn_intrested_joint_call).performClick();
        pickAlso("Insurance");
        // Adding Insurance keeps Mutual Funds chosen, and the label lists both, joined by a comma.
        assertEquals("Mutual Funds, Insurance", text(call, R.id.spn_intrested_joint_call));
        ((EditText) call.findViewById(R.id.txt_time_spent_hrs_joint)).setText("1.5");
        pickToday(call, R.id.txt_exec_date_joint);
        call.findViewById(R.id.btn_save_joint_call).performClick();
        Support.waitFor("saved and closed", call::isFinishing);

        // The joint call is stored under activity 197 of the same task, with prospect L301, the
        // interests as the JSON array ["1","2"] and status 1.
        JsonObject sent = done("BA5001", "197").getAsJsonArray("jointCalls").get(0).getAsJsonObject();
        assertEquals("L301", StubServer.str(sent, "V_Prospect_ID"));
        assertEquals("[\"1\",\"2\"]", sent.get("V_INTERESTED").toString());
        assertEquals("1", StubServer.str(sent, "V_STATUS"));
        returnResult(bi, call);
        // Returning the result reloads BusinessInitiation, whose joint call count goes from 0 to
        // 1.
        Support.waitFor("the records again", () -> text(bi, R.id.txt_achiv_add).equals("1"));
    }

    @Test
    public void aJointCallNeedsItsHoursSpentAsANumber() {
        BusinessInitiation bi = businessInitiation(report());
        bi.findViewById(R.id.linear_addjoint).performClick();
        BusinessInitiationJointCall call = next(bi, BusinessInitiationJointCall.class);
        Support.waitFor("the combos", () -> text(call, R.id.spn_status_joint_call).equals("Interested"));
        ((EditText) call.findViewById(R.id.txt_time_spent_hrs_joint)).setText(".");
        pickToday(call, R.id.txt_exec_date_joint);
        call.findViewById(R.id.btn_save_joint_call).performClick();
        assertEquals("Time spent must be more than 0 and at most 120 hours", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(call.isFinishing());
    }
}
