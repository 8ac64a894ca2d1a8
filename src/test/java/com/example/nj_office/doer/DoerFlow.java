package com.example.nj_office.doer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.doer.miniInductionModule.InductionReport;
import com.example.nj_office.doer.miniInductionModule.MiniInductionActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentReport;
import com.example.nj_office.utils.Common;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/**
 * What the doer and business-development tests share: the stand-in with E001 logged in, the way from the
 * Mini Induction / Recruitment tiles to the reports, the pickers and the stand-in's activity rows.
 */
public abstract class DoerFlow {

    protected StubServer server;
    /** The home dashboard's intent, which the login started. */
    protected Intent home;

    @Before
    public void startServer() throws Exception {
        server = Support.startServer();
        home = Support.loggedIn(server, RuntimeEnvironment.getApplication(), "E001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks the item named so in the list dialog just opened (single select closes it). */
    protected static void pick(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.dialogListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.textName)).getText().toString().equals(name)) {
                row.findViewById(R.id.linearItem).performClick();
                return;
            }
        }
        fail("no " + name + " in the list");
    }

    /** Taps the picker field, then the item. */
    protected static void choose(Activity a, int field, String name) {
        a.findViewById(field).performClick();
        pick(name);
    }

    /** Opens the date picker behind the field and accepts its date (today). */
    protected static void pickToday(Activity a, int field) {
        a.findViewById(field).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The message of the app's alert on screen, which is then closed (it shows one alert at a time). */
    protected static String alert() {
        AlertDialog d = Common.alertDialog;
        if (d == null || !d.isShowing()) throw new AssertionError("no alert shown");
        String message = String.valueOf(shadowOf(d).getMessage());
        d.dismiss();
        return message;
    }

    protected static RecyclerView laidOut(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    protected static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** The row of a RecyclerView whose view `id` shows `label`. */
    protected static View row(Activity a, int list, int id, String label) {
        RecyclerView rv = laidOut(a, list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(id)).getText().toString().equals(label)) return row;
        }
        throw new AssertionError("no row " + label);
    }

    /** What a RecyclerView's rows show in view `id`, in order, joined by ", ". */
    protected static String column(Activity a, int list, int id) {
        RecyclerView rv = laidOut(a, list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (b.length() > 0) b.append(", ");
            b.append(text(rv.getChildAt(i), id));
        }
        return b.toString();
    }

    /** Starts the screen the activity under test just started (for a result or not). */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return started(from, cls).get();
    }

    /** The same, keeping the controller (to pause and resume it). */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) {
        Support.waitFor("a screen started from " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = started != null ? started.intent : shadowOf(from).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Hands a finished child's result to the screen that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The Mini Induction screen once centre Ahmedabad is picked (of two, so no doers before) and its doers load. */
    protected static MiniInductionActivity inductionWithDoers() {
        MiniInductionActivity a = Robolectric.buildActivity(MiniInductionActivity.class).setup().get();
        Support.waitFor("months and tasks", () -> text(a, R.id.spn_monthyear_all_induction).equals("Jun-2025")
                && text(a, R.id.spn_task_all_induction).equals("Product Training"));
        choose(a, R.id.spn_centre_all_induction, "Ahmedabad");
        Support.waitFor("doers", () -> text(a, R.id.spn_doer_all_induction).equals("Ravi Shah"));
        return a;
    }

    /** From the Mini Induction tile: Jun-2025, centre Ahmedabad, doer Neha Joshi; then "Get report". */
    protected static InductionReport inductionReport() {
        MiniInductionActivity a = inductionWithDoers();
        choose(a, R.id.spn_doer_all_induction, "Neha Joshi");
        a.findViewById(R.id.btn_getreport_induction).performClick();
        return next(a, InductionReport.class);
    }

    /** From the Recruitment tile: Jun-2025, centre Ahmedabad, doer Neha Joshi, all tasks, simple; "Get report" (candidate Rohan Mehta). */
    protected static RecruitmentReport recruitmentReport() {
        RecruitmentActivity a = Robolectric.buildActivity(RecruitmentActivity.class).setup().get();
        Support.waitFor("months and tasks", () -> text(a, R.id.rec_monthyearTextView).equals("Jun-2025")
                && text(a, R.id.rec_taskTextView).equals("AMFI Certification, Value Pac Procurement"));
        // two centres: the doers load on the pick
        choose(a, R.id.rec_centreTextView, "Ahmedabad");
        Support.waitFor("doers", () -> text(a, R.id.rec_doerTextView).equals("Ravi Shah"));
        choose(a, R.id.rec_doerTextView, "Neha Joshi");
        a.findViewById(R.id.getRptBtn).performClick();
        RecruitmentReport report = next(a, RecruitmentReport.class);
        Support.waitFor("the candidates", () -> text(report, R.id.spn_partner_induction).equals("Rohan Mehta (C4001)"));
        return report;
    }

    protected static JsonObject find(StubServer s, String name, String key, String value) {
        for (JsonElement e : s.rows("doer", name)) {
            if (value.equals(StubServer.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The activities the stand-in holds for an allocated task. */
    protected static JsonArray done(StubServer s, String brokerActId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.rows("doer", "done")) {
            if (brokerActId.equals(StubServer.str(e.getAsJsonObject(), "BROKER_ACT_ID"))) out.add(e);
        }
        return out;
    }

    /** An activity recorded today on a task (the edit button is offered only for the last days). */
    protected static JsonObject doneToday(StubServer s, String trxnId, String brokerActId, String activityId, String remark) {
        JsonObject d = new JsonObject();
        d.addProperty("BA_TRXNID", trxnId);
        d.addProperty("BROKER_ACT_ID", brokerActId);
        d.addProperty("ACTIVITY_ID", activityId);
        d.addProperty("EXECUTION_DATE", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        d.addProperty("DURATION", "1");
        d.addProperty("REMARK", remark);
        d.addProperty("MECODE", "D102");
        s.rows("doer", "done").add(d);
        return d;
    }
}
