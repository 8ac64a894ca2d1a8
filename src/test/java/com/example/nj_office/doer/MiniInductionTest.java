/*
 * Exercises the mini induction screens against the StubServer that DoerFlow starts for each test,
 * reaching them as a user would. The report comes from inductionReport, and the icons on a task
 * row lead to the add, recent, historical and edit screens. Each save is verified twice: in the
 * rows the server now holds, and in the report once the child's result is handed back through
 * returnResult. Validation failures surface as toasts, and a screen that rejects its input stays
 * open.
 */
package com.example.nj_office.doer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.doer.miniInductionModule.InductionAddActivities;
import com.example.nj_office.doer.miniInductionModule.InductionEditActivities;
import com.example.nj_office.doer.miniInductionModule.InductionEditTask;
import com.example.nj_office.doer.miniInductionModule.InductionHistoricalActivities;
import com.example.nj_office.doer.miniInductionModule.InductionRecentActivities;
import com.example.nj_office.doer.miniInductionModule.InductionReport;
import com.example.nj_office.doer.miniInductionModule.MiniInductionActivity;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.TaskModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stubserver.StubServer;

/** Mini induction, from the dashboard's Mini Induction tile: the report and the screens of a task row. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MiniInductionTest extends DoerFlow {

    /** The add screen of the report's Office Setup Review row, with its activities loaded. */
    private static InductionAddActivities add(InductionReport report) {
        // The row is found by its task name, not its position. The add screen is returned only
        // once its activity field shows a loaded activity, so callers can fill it in without
        // waiting again.
        row(report, R.id.rv_report_tasks, R.id.tv_task_name, "Office Setup Review").findViewById(R.id.img_add_task).performClick();
        InductionAddActivities add = next(report, InductionAddActivities.class);
        Support.waitFor("the activities", () -> text(add, R.id.spn_activity_ind).equals("Office Visit"));
        return add;
    }

    @Test
    public void theReportShowsTheTasksOfThePartnerPicked() {
        InductionReport report = inductionReport();
        // The report header echoes the doer, centre and month chosen on the launching screen.
        assertEquals("Neha Joshi", text(report, R.id.txt_doer_report_induction));
        assertEquals("Ahmedabad", text(report, R.id.txt_centre_report_induction));
        assertEquals("Jun-2025", text(report, R.id.txt_rep_month_induction));
        assertEquals("Sagar Capital (P3001)", text(report, R.id.spn_partner_induction));
        assertEquals("Product Training, Office Setup Review", column(report, R.id.rv_report_tasks, R.id.tv_task_name));
        // Each task row shows its activity count, and the total of 2 matches the rows' 2 + 0.
        assertEquals("2, 0", column(report, R.id.rv_report_tasks, R.id.tv_task_no));
        assertEquals("2", text(report, R.id.tv_no_of_act));
        assertEquals("15", text(report, R.id.tv_time_alloc));
        assertEquals("3.5", text(report, R.id.tv_time_used));

        // Picking another partner reloads the task list for that partner alone, here a single task
        // with no activities.
        choose(report, R.id.spn_partner_induction, "Nidhi Advisors");
        assertEquals("Product Training", column(report, R.id.rv_report_tasks, R.id.tv_task_name));
        assertEquals("0", column(report, R.id.rv_report_tasks, R.id.tv_task_no));
    }

    @Test
    public void aMonthWithoutTasksFindsNoRecord() {
        MiniInductionActivity a = inductionWithDoers();
        choose(a, R.id.spn_doer_all_induction, "Neha Joshi");
        choose(a, R.id.spn_monthyear_all_induction, "Apr-2025");
        // For a month with no tasks, the report request ends in a toast and no report screen is
        // started, as the null check confirms.
        a.findViewById(R.id.btn_getreport_induction).performClick();
        Support.waitFor("the toast", () -> "No Record Found!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anActivityIsAddedToATaskAndTheReportCountsIt() {
        InductionReport report = inductionReport();
        InductionAddActivities add = add(report);
        assertEquals("Sagar Capital", text(add, R.id.txt_partner_name_ind));
        // The add screen is seeded from the chosen row: the partner's name without its code, and
        // the row's task time of 3.
        assertEquals("3", text(add, R.id.txt_tasktime_ind));

        pickToday(add, R.id.txt_execdate_ind);
        ((EditText) add.findViewById(R.id.txt_duration_ind)).setText("1.5");
        ((EditText) add.findViewById(R.id.txt_comments_ind)).setText("Checked the branch board");
        add.findViewById(R.id.btn_save_add).performClick();
        // The save goes through the server asynchronously, so the test waits for the screen to
        // finish before reading what was stored.
        Support.waitFor("saved and closed", add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new row is looked up under the task id BA7002. It carries the picked activity's id,
        // today's date as dd-MM-yyyy and the typed remark.
        JsonObject saved = done(server, "BA7002").get(0).getAsJsonObject();
        assertEquals("3021", StubServer.str(saved, "ACTIVITY_ID"));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), StubServer.str(saved, "EXECUTION_DATE"));
        assertEquals("Checked the branch board", StubServer.str(saved, "REMARK"));
        // Handing the result back makes the report reload. The row's count goes from 0 to 1, and
        // time used grows by the 1.5 entered, from 3.5 to 5.
        returnResult(report, add);
        Support.waitFor("the report again", () -> text(row(report, R.id.rv_report_tasks, R.id.tv_task_name,
                "Office Setup Review"), R.id.tv_task_no).equals("1"));
        assertEquals("5", text(report, R.id.tv_time_used));
    }

    @Test
    public void anActivityNeedsADateAndANonZeroDuration() {
        InductionAddActivities add = add(inductionReport());

        // Validation runs in a fixed order with one message per tap: the date first, then an empty
        // duration, then a zero duration.
        add.findViewById(R.id.btn_save_add).performClick();
        assertEquals(add.getString(R.string.date_validate), ShadowToast.getTextOfLatestToast());
        pickToday(add, R.id.txt_execdate_ind);
        add.findViewById(R.id.btn_save_add).performClick();
        assertEquals(add.getString(R.string.duration_validate_null), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.txt_duration_ind)).setText("0");
        add.findViewById(R.id.btn_save_add).performClick();
        assertEquals(add.getString(R.string.duration_zero_validate), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.txt_duration_ind)).setText(".");
        // A lone "." is rejected as zero, and it also empties the field, as the check two lines
        // below shows.
        add.findViewById(R.id.btn_save_add).performClick();
        assertEquals(add.getString(R.string.duration_zero_validate), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.txt_duration_ind));
        // Every rejected save leaves the screen open and stores nothing. Only the later valid save
        // adds exactly one row.
        assertFalse(add.isFinishing());

        // only the valid duration is saved
        ((EditText) add.findViewById(R.id.txt_duration_ind)).setText("1.5");
        add.findViewById(R.id.btn_save_add).performClick();
        Support.waitFor("saved and closed", add::isFinishing);
        assertEquals(1, done(server, "BA7002").size());
    }

    @Test
    public void aRecentActivityIsEditedAndATaskWithoutActivitiesOpensItsHistory() {
        // Seeds a row dated today on the Product Training task, so the recent list gains a third
        // activity that can be edited.
        doneToday(server, "T7901", "BA7001", "3012", "Second demo");
        InductionReport report = inductionReport();
        row(report, R.id.rv_report_tasks, R.id.tv_task_name, "Product Training").findViewById(R.id.img_recent_task).performClick();
        InductionRecentActivities recent = next(report, InductionRecentActivities.class);
        // The list loads asynchronously, and three rows means the seeded activity has arrived
        // alongside the two the report counted.
        Support.waitFor("the activities", () -> rows(recent, R.id.rv_historical_induction) == 3);
        row(recent, R.id.rv_historical_induction, R.id.txt_activity_desc_induction, "Second demo")
                .findViewById(R.id.img_edit_custom).performClick();

        InductionEditActivities edit = next(recent, InductionEditActivities.class);
        ((EditText) edit.findViewById(R.id.edt_duration_act)).setText("2.5");
        edit.findViewById(R.id.btn_update_edit_act_induction).performClick();
        Support.waitFor("updated and closed", edit::isFinishing);
        // The update rewrites DURATION on the seeded row in place, and the row is found by its
        // transaction id.
        assertEquals("2.5", StubServer.str(find(server, "done", "BA_TRXNID", "T7901"), "DURATION"));

        // On a task with a count of 0, the same icon opens the historical screen instead of the
        // recent list. next fails unless exactly that class was started.
        row(report, R.id.rv_report_tasks, R.id.tv_task_name, "Office Setup Review").findViewById(R.id.img_recent_task).performClick();
        next(report, InductionHistoricalActivities.class);
    }

    @Test
    public void aTasksStatusAndRemarkAreUpdated() {
        InductionReport report = inductionReport();
        row(report, R.id.rv_report_tasks, R.id.tv_task_name, "Product Training").findViewById(R.id.img_edt_task).performClick();
        InductionEditTask edit = next(report, InductionEditTask.class);
        assertEquals("Neha Joshi", text(edit, R.id.tv_inductask_doer));
        assertEquals("Sagar Capital", text(edit, R.id.tv_inductask_partner));
        assertEquals("2", text(edit, R.id.txt_act_no));
        assertEquals("Pending", text(edit, R.id.txt_curr_resp));

        choose(edit, R.id.spn_status_induction, "Completed");
        ((EditText) edit.findViewById(R.id.remark_edit_task_induction)).setText("Both sessions held");
        edit.findViewById(R.id.induction_save_btn).performClick();
        Support.waitFor("saved and closed", edit::isFinishing);

        // The chosen status and remark land on the allocation row as CURRENT_RESPONSE and REMARKS.
        // The report row shows the new status once the result is returned.
        JsonObject task = find(server, "allocations", "BROKER_ACT_ID", "BA7001");
        assertEquals("Completed", StubServer.str(task, "CURRENT_RESPONSE"));
        assertEquals("Both sessions held", StubServer.str(task, "REMARKS"));
        returnResult(report, edit);
        Support.waitFor("the report again", () -> text(row(report, R.id.rv_report_tasks, R.id.tv_task_name,
                "Product Training"), R.id.tv_task_status).equals("Completed"));
    }

    @Test
    public void aTaskWhoseResponseIsClosedIsNotSaved() {
        ArrayList<FillComboBean> statuses = new ArrayList<>();
        statuses.add(new FillComboBean("1", "Pending"));
        // Builds the edit screen directly from a TaskModel extra rather than through the report,
        // with Pending as both the current response and the only status on offer.
        TaskModel task = new TaskModel("SIP Renewal", "Pending", "1", "1", "4", "NORMAL", "BA5002",
                new FillComboBean("P1001", "Kiran Investments"), "enable", statuses, "enable", "", "YES", "B1001",
                "119", "NO");
        InductionEditTask edit = Robolectric.buildActivity(InductionEditTask.class,
                new Intent(RuntimeEnvironment.getApplication(), InductionEditTask.class).putExtra("TASKMODEL", task))
                .setup().get();
        // Saving while the response still equals its current value is refused with a toast, and
        // the screen stays open.
        edit.findViewById(R.id.induction_save_btn).performClick();
        assertEquals(edit.getString(R.string.change_res_validate), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
