/*
 * Drives the recruitment report and the screens its task rows open, under Robolectric with a
 * paused looper, against a stub server whose recorded entries the tests read back. Each test
 * builds the report, taps a row's add or recent icon, works through the screen that opens, and
 * checks both what the stub stored and that the report refreshes once the finished screen's result
 * is handed back. The helpers chain: task finds a row by its shown name, valuePacAdd opens the
 * Value Pac screen through that row and waits for its pickers, addLead opens the lead entry from
 * that screen, and editFromRecent opens a recent activity for editing. Because the looper is
 * paused, every asynchronous step is followed by Support.waitFor on a visible condition instead of
 * being read at once.
 */
package com.example.nj_office.doer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.doer.miniInductionModule.InductionEditActivities;
import com.example.nj_office.doer.miniInductionModule.InductionRecentActivities;
import com.example.nj_office.doer.recruitmentModule.AMFIActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentReport;
import com.example.nj_office.doer.recruitmentModule.ValuePacAddActivity;
import com.example.nj_office.doer.recruitmentModule.ValuePacAddLeadEntry;
import com.example.nj_office.doer.recruitmentModule.ValuePacProcurementEditActivities;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Recruitment and Value Pac, from the dashboard's Recruitment tile: the report and the screens of a task row. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecruitmentTest extends DoerFlow {

    /**
     * Matches a row of the report's task list by the text of its name view, so later taps reach
     * that row's own add and recent icons.
     */
    private static View task(Activity report, String name) {
        return row(report, R.id.rv_report_tasks, R.id.tv_task_name, name);
    }

    /** The Value Pac add screen, opened from the report's Value Pac Procurement row, with its lists loaded. */
    private static ActivityController<ValuePacAddActivity> valuePacAdd(RecruitmentReport report) {
        // The add icon starts the screen, and started builds it from the report. The controller is
        // returned rather than the bare activity so a caller can pause and resume the screen.
        task(report, "Value Pac Procurement").findViewById(R.id.img_add_task).performClick();
        ActivityController<ValuePacAddActivity> c = started(report, ValuePacAddActivity.class);
        ValuePacAddActivity vp = c.get();
        // The two placeholders and the Positive default appear only once the lists have loaded.
        // Waiting on all three makes sure every list request has answered before a test picks
        // values.
        Support.waitFor("the lists", () -> text(vp, R.id.activityNameTextView).equals("Select Activity")
                && text(vp, R.id.traineeNameText).equals("Select Trainee") && text(vp, R.id.feedBackTextView).equals("Positive"));
        return c;
    }

    /** Opens the lead entry from the Value Pac screen, types a lead and taps Add. */
    private static ValuePacAddLeadEntry addLead(Activity vp, String name, String mobile, String profession) {
        // The lead entry is returned without waiting. Callers then wait for it to finish or read
        // the alert or toast it raised.
        vp.findViewById(R.id.addLeadImageView).performClick();
        ValuePacAddLeadEntry lead = next(vp, ValuePacAddLeadEntry.class);
        ((EditText) lead.findViewById(R.id.leadNameEditText)).setText(name);
        ((EditText) lead.findViewById(R.id.leadMobNumEditText)).setText(mobile);
        ((EditText) lead.findViewById(R.id.leadProfessionText)).setText(profession);
        // This tap only submits the lead. Acceptance shows as the entry screen finishing; a bad or
        // known mobile number instead leaves it open with an alert or a toast.
        lead.findViewById(R.id.addLeadBtn).performClick();
        return lead;
    }

    /**
     * With the picker's default candidate the report holds two task rows with one entry each,
     * giving 2 activities, 16 hours allocated and 3 used.
     */
    @Test
    public void theReportShowsTheRowsOfTheCandidateItsPickerShows() {
        RecruitmentReport report = recruitmentReport();
        assertEquals("Neha Joshi", text(report, R.id.txt_doer_report_induction));
        assertEquals("AMFI Certification, Value Pac Procurement", column(report, R.id.rv_report_tasks, R.id.tv_task_name));
        assertEquals("1, 1", column(report, R.id.rv_report_tasks, R.id.tv_task_no));
        assertEquals("2", text(report, R.id.tv_no_of_act));
        assertEquals("16", text(report, R.id.tv_time_alloc));
        assertEquals("3", text(report, R.id.tv_time_used));

        // Picking another candidate reloads the rows for that candidate. Only the AMFI row
        // remains, and its count is 0.
        choose(report, R.id.spn_partner_induction, "Pallavi Singh");
        assertEquals("AMFI Certification", column(report, R.id.rv_report_tasks, R.id.tv_task_name));
        assertEquals("0", column(report, R.id.rv_report_tasks, R.id.tv_task_no));
    }

    /**
     * An AMFI entry is saved for the candidate shown on the screen, and the report's count for
     * that row goes from 1 to 2.
     */
    @Test
    public void aRecruitmentActivityIsRecordedForTheCandidate() {
        RecruitmentReport report = recruitmentReport();
        task(report, "AMFI Certification").findViewById(R.id.img_add_task).performClick();
        AMFIActivity amfi = next(report, AMFIActivity.class);
        Support.waitFor("activities and feedback", () -> text(amfi, R.id.activityNameTextView).equals("Select Activity")
                && text(amfi, R.id.feedBackTextView).equals("Positive"));
        assertEquals("Rohan Mehta", text(amfi, R.id.candidateNameTextView));

        // A save with no activity picked is refused with a toast, and nothing is sent.
        amfi.findViewById(R.id.saveActivityBtn).performClick();
        assertEquals(amfi.getString(R.string.msg_select_activity), ShadowToast.getTextOfLatestToast());
        choose(amfi, R.id.activityNameTextView, "Study Material Shared");
        ((EditText) amfi.findViewById(R.id.durationTextView)).setText("1");
        amfi.findViewById(R.id.saveActivityBtn).performClick();
        // isFinishing turns true only after the save request has answered, so the stub's list is
        // complete by the next line.
        Support.waitFor("saved and closed", amfi::isFinishing);

        // Index 1 is the entry just saved, since the row counted one entry before the save. The
        // activity picked maps to id 282, the feedback keeps its Positive default, and TRAINEEID
        // carries the candidate's id.
        JsonObject saved = done(server, "BA7101").get(1).getAsJsonObject();
        assertEquals("282", StubServer.str(saved, "ACTIVITY_ID"));
        assertEquals("Positive", StubServer.str(saved, "FEEDBACK"));
        assertEquals("C4001", StubServer.str(saved, "TRAINEEID"));
        // Handing the result back makes the report reload, and the waitFor holds until the count
        // reads 2.
        returnResult(report, amfi);
        Support.waitFor("the report again", () -> text(task(report, "AMFI Certification"), R.id.tv_task_no).equals("2"));
    }

    /**
     * The headers depend on the activity picked. Each typed value must go out paired with its own
     * header's record id, and the lead goes out as a separate array.
     */
    @Test
    public void aValuePacActivityIsRecordedWithItsLeadAndEachHeadersOwnValue() {
        RecruitmentReport report = recruitmentReport();
        ActivityController<ValuePacAddActivity> c = valuePacAdd(report);
        ValuePacAddActivity vp = c.get();
        assertEquals("Select Centre", text(vp, R.id.centerTextView));

        choose(vp, R.id.activityNameTextView, "Lead Meeting");
        LinearLayout headers = vp.findViewById(R.id.headerListLayout);
        // Lead Meeting brings exactly two header rows, built after a request, so the test waits
        // for the count before typing into them.
        Support.waitFor("the headers", () -> headers.getChildCount() == 2);
        assertEquals("Venue", text(headers.getChildAt(0), R.id.headerLabelText));
        ((EditText) headers.getChildAt(0).findViewById(R.id.headerEditText)).setText("Community Hall");
        ((EditText) headers.getChildAt(1).findViewById(R.id.headerEditText)).setText("30");

        ValuePacAddLeadEntry lead = addLead(vp, "Geeta Rao", "9876500022", "Banker");
        Support.waitFor("the lead checked and added", lead::isFinishing);
        // The added lead appears in the list only after the screen resumes, as it does when
        // returning from the entry screen, so the controller cycles it.
        c.pause().resume();
        LinearLayout leads = vp.findViewById(R.id.leadsListLayout);
        assertEquals("Geeta Rao", text(leads.getChildAt(0), R.id.leadNameText));

        choose(vp, R.id.traineeNameText, "Sonal Trivedi");
        choose(vp, R.id.centerTextView, "Ahmedabad");
        ((EditText) vp.findViewById(R.id.durationTextView)).setText("2");
        vp.findViewById(R.id.saveActivityBtn).performClick();
        Support.waitFor("saved and closed", vp::isFinishing);

        // Leads go out as an array of name, mobile and profession. Texts keep header order, so
        // Venue pairs with id 10 and the second value, 30, with id 11.
        JsonObject saved = done(server, "BA7102").get(1).getAsJsonObject();
        assertEquals("76", StubServer.str(saved, "ACTIVITY_ID"));
        assertEquals("TR01", StubServer.str(saved, "TRAINEEID"));
        assertEquals(JsonParser.parseString("[{\"V_NAME\":\"Geeta Rao\",\"V_MOBILE\":\"9876500022\",\"V_PROFESSION\":\"Banker\"}]"),
                saved.get("leads"));
        assertEquals(JsonParser.parseString("[{\"V_VALUE\":\"Community Hall\",\"V_RECRDATA_ID\":\"10\"},"
                + "{\"V_VALUE\":\"30\",\"V_RECRDATA_ID\":\"11\"}]"), saved.get("texts"));
        returnResult(report, vp);
        Support.waitFor("the report again", () -> text(task(report, "Value Pac Procurement"), R.id.tv_task_no).equals("2"));
    }

    /**
     * Covers the checks made before any save: activity first, then centre, then a ten-digit mobile
     * that the server does not already hold.
     */
    @Test
    public void aValuePacActivityNeedsAnActivityACentreAndNewTenDigitLeads() {
        ValuePacAddActivity vp = valuePacAdd(recruitmentReport()).get();

        vp.findViewById(R.id.saveActivityBtn).performClick();
        assertEquals(vp.getString(R.string.msg_select_activity), alert());
        choose(vp, R.id.activityNameTextView, "Seminar Planning");
        choose(vp, R.id.traineeNameText, "Manoj Pillai");
        ((EditText) vp.findViewById(R.id.durationTextView)).setText("1");
        vp.findViewById(R.id.saveActivityBtn).performClick();
        // An activity, trainee and duration are all set, so the only thing missing is the centre.
        // The screen stays open.
        assertEquals(vp.getString(R.string.msg_select_centre), alert());
        assertFalse(vp.isFinishing());

        // The nine-digit number is refused by an alert on the entry screen before any request is
        // made.
        ValuePacAddLeadEntry lead = addLead(vp, "Anil Kumar", "987650001", "Teacher");
        assertEquals(lead.getString(R.string.msg_lead_valid_mob_num), alert());
        ((EditText) lead.findViewById(R.id.leadMobNumEditText)).setText("9876500011");
        lead.findViewById(R.id.addLeadBtn).performClick();
        // A ten-digit number is then checked against the server. This one is already known, so a
        // toast appears and the entry screen stays open.
        Support.waitFor("the duplicate check", () ->
                lead.getString(R.string.msg_existing_mobNum).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lead.isFinishing());
    }

    /**
     * Covers a duration that does not parse as a number.
     */
    @Test
    public void aValuePacActivityNeedsItsDurationAsANumber() {
        ValuePacAddActivity vp = valuePacAdd(recruitmentReport()).get();
        choose(vp, R.id.activityNameTextView, "Seminar Planning");
        choose(vp, R.id.traineeNameText, "Manoj Pillai");
        choose(vp, R.id.centerTextView, "Ahmedabad");
        ((EditText) vp.findViewById(R.id.durationTextView)).setText(".");
        vp.findViewById(R.id.saveActivityBtn).performClick();
        // A lone "." is refused with the zero-duration toast, and nothing is saved.
        assertEquals(vp.getString(R.string.msg_zero_duration), ShadowToast.getTextOfLatestToast());

        ((EditText) vp.findViewById(R.id.durationTextView)).setText("1");
        vp.findViewById(R.id.saveActivityBtn).performClick();
        Support.waitFor("saved and closed", vp::isFinishing);
        // A size of 2 means exactly one entry was added by the second save, so the refused attempt
        // sent nothing. That entry carries DURATION 1.
        assertEquals(2, done(server, "BA7102").size());
        assertEquals("1", StubServer.str(done(server, "BA7102").get(1).getAsJsonObject(), "DURATION"));
    }

    /**
     * An entry is seeded as done today with no feedback. Editing it must set a feedback before the
     * update goes through, and the report's used time must then include the new duration.
     */
    @Test
    public void aRecentActivityIsEditedWithItsFeedbackAndTheReportRefreshes() {
        doneToday(server, "T7901", "BA7101", "281", "Revision class");
        RecruitmentReport report = recruitmentReport();
        task(report, "AMFI Certification").findViewById(R.id.img_recent_task).performClick();
        InductionRecentActivities recent = next(report, InductionRecentActivities.class);
        // The list shows two rows: the seeded entry and the one already held for this row.
        Support.waitFor("the activities", () -> rows(recent, R.id.rv_historical_induction) == 2);
        row(recent, R.id.rv_historical_induction, R.id.txt_activity_desc_induction, "Revision class")
                .findViewById(R.id.img_edit_custom).performClick();

        InductionEditActivities edit = next(recent, InductionEditActivities.class);
        // The seeded entry has no feedback, so the picker opens on its placeholder. Activity 281
        // is shown by name.
        Support.waitFor("the feedback", () -> text(edit, R.id.feedBackTextView).equals("Select Feedback"));
        assertEquals("Exam Guidance", text(edit, R.id.txt_act_name));
        ((EditText) edit.findViewById(R.id.edt_duration_act)).setText("2.5");
        edit.findViewById(R.id.btn_update_edit_act_induction).performClick();
        // An update without feedback is refused with a toast and the screen stays open.
        assertEquals(edit.getString(R.string.msg_select_feedback), ShadowToast.getTextOfLatestToast());
        choose(edit, R.id.feedBackTextView, "Neutral");
        edit.findViewById(R.id.btn_update_edit_act_induction).performClick();
        Support.waitFor("updated and closed", edit::isFinishing);

        // The stub changes entry T7901 in place, so its duration and feedback are read back by id.
        JsonObject saved = find(server, "done", "BA_TRXNID", "T7901");
        assertEquals("2.5", StubServer.str(saved, "DURATION"));
        assertEquals("Neutral", StubServer.str(saved, "FEEDBACK"));
        // Results pass up in two steps, from the edit screen to the recent list and then from the
        // list to the report. The recent list must report RESULT_OK for the report to reload.
        returnResult(recent, edit);
        assertEquals(Activity.RESULT_OK, shadowOf(recent).getResultCode());
        returnResult(report, recent);
        Support.waitFor("the report again", () -> text(task(report, "AMFI Certification"), R.id.tv_task_used_time).equals("3.5 / "));
    }

    /**
     * An entry is seeded with trainee, feedback, one lead and two header values. The edit screen
     * must show each of them, and the centre must still be picked because the entry holds none.
     */
    @Test
    public void aSavedValuePacActivityIsEdited() {
        JsonObject d = doneToday(server, "T7902", "BA7102", "76", "Second meeting");
        d.addProperty("FEEDBACK", "Positive");
        d.addProperty("TRAINEEID", "TR02");
        d.add("leads", JsonParser.parseString("[{\"V_NAME\":\"Lata Menon\",\"V_MOBILE\":\"9876500033\",\"V_PROFESSION\":\"Doctor\"}]"));
        d.add("texts", JsonParser.parseString("[{\"V_VALUE\":\"Club House\",\"V_RECRDATA_ID\":\"10\"},"
                + "{\"V_VALUE\":\"12\",\"V_RECRDATA_ID\":\"11\"}]"));
        InductionRecentActivities recent = editFromRecent("Second meeting");

        ValuePacProcurementEditActivities edit = next(recent, ValuePacProcurementEditActivities.class);
        // TR02 is shown by the trainee's name once the lists have loaded.
        Support.waitFor("the lists", () -> text(edit, R.id.traineeNameText).equals("Manoj Pillai")
                && text(edit, R.id.feedBackTextView).equals("Positive"));
        LinearLayout headers = edit.findViewById(R.id.headerListLayout);
        assertEquals("Club House", text(headers.getChildAt(0), R.id.headerEditText));
        assertEquals("12", text(headers.getChildAt(1), R.id.headerEditText));
        assertEquals("Lata Menon", text(((LinearLayout) edit.findViewById(R.id.leadsListLayout)).getChildAt(0), R.id.leadNameText));
        // No centre is stored with the entry, so the placeholder shows, and a centre is picked
        // before saving.
        assertEquals("Select Centre", text(edit, R.id.centerTextView));

        ((EditText) headers.getChildAt(1).findViewById(R.id.headerEditText)).setText("18");
        choose(edit, R.id.centerTextView, "Ahmedabad");
        edit.findViewById(R.id.saveActivityBtn).performClick();
        Support.waitFor("updated and closed", edit::isFinishing);

        // The unchanged first header keeps Club House. The edited second one goes out as 18, still
        // under id 11.
        JsonArray texts = find(server, "done", "BA_TRXNID", "T7902").getAsJsonArray("texts");
        assertEquals(JsonParser.parseString("[{\"V_VALUE\":\"Club House\",\"V_RECRDATA_ID\":\"10\"},"
                + "{\"V_VALUE\":\"18\",\"V_RECRDATA_ID\":\"11\"}]"), texts);
        returnResult(recent, edit);
        assertEquals(Activity.RESULT_OK, shadowOf(recent).getResultCode());
    }

    /**
     * For activity 75 the value under record id 8 fills the Referred By field and is not kept only
     * among the headers.
     */
    @Test
    public void aSavedReferralCollectionShowsItsReferrerInTheReferredByField() {
        JsonObject d = doneToday(server, "T7903", "BA7102", "75", "Referrals");
        d.addProperty("FEEDBACK", "Positive");
        d.add("texts", JsonParser.parseString("[{\"V_VALUE\":\"Suresh Nair\",\"V_RECRDATA_ID\":\"8\"},"
                + "{\"V_VALUE\":\"Insurance Advisor\",\"V_RECRDATA_ID\":\"9\"}]"));
        InductionRecentActivities recent = editFromRecent("Referrals");

        ValuePacProcurementEditActivities edit = next(recent, ValuePacProcurementEditActivities.class);
        Support.waitFor("the lists", () -> text(edit, R.id.feedBackTextView).equals("Positive"));
        assertEquals("Referred By", text(edit, R.id.referredByLabel));
        assertEquals("Suresh Nair", text(edit, R.id.refferedByEditText));
    }

    /** Opens the Value Pac recent activities from the report and taps edit on the given one. */
    private InductionRecentActivities editFromRecent(String description) {
        RecruitmentReport report = recruitmentReport();
        task(report, "Value Pac Procurement").findViewById(R.id.img_recent_task).performClick();
        InductionRecentActivities recent = next(report, InductionRecentActivities.class);
        Support.waitFor("the activities", () -> rows(recent, R.id.rv_historical_induction) == 2);
        row(recent, R.id.rv_historical_induction, R.id.txt_activity_desc_induction, description)
                .findViewById(R.id.img_edit_custom).performClick();
        return recent;
    }
}
