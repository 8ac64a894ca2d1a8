package com.example.nj_office.businessModule;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the business-development tests share: the way from the Business Development tile to the report. */
final class BusinessFlow {

    private BusinessFlow() {
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks the item named so in the list dialog just opened (single select closes it). */
    static void pick(String name) {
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

    /** Ticks the items named so in the multi-select list dialog just opened, then Done. */
    static void pickAlso(String... names) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (String name : names) pick(name);
        d.findViewById(R.id.doneButton).performClick();
    }

    /** The shown dialog that holds the view id. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog shown with that view");
    }

    /** Waits until no request is on its way (the app's loading dialog is gone). */
    static void settle() {
        Support.waitFor("the replies", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** A tap on a text view's right-hand drawable. */
    static void tapRight(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() - 2, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the date picker behind the field and accepts its date (today). */
    static void pickToday(Activity a, int field) {
        a.findViewById(field).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row of a RecyclerView whose view `id` shows `label`. */
    static View row(Activity a, int list, int id, String label) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(id)).getText().toString().equals(label)) return row;
        }
        throw new AssertionError("no row " + label);
    }

    static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Starts the screen the activity under test just started (for a result or not). */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null) throw new AssertionError("nothing started from " + from);
        Intent intent = started.intent;
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished child's result to the screen that started it. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** From the Business Development tile: centre Ahmedabad, doer Ravi Shah, month and partner as they default. */
    static BusinessDevelopmentActivity development() {
        BusinessDevelopmentActivity a = Robolectric.buildActivity(BusinessDevelopmentActivity.class).setup().get();
        Support.waitFor("months and tasks", () -> text(a, R.id.spn_monthyear_all).equals("Jun-2025")
                && text(a, R.id.spn_task_all).startsWith("Business Initiation"));
        a.findViewById(R.id.spn_centre_all).performClick();
        pick("Ahmedabad");
        Support.waitFor("doers", () -> text(a, R.id.spn_doer_all).equals("Ravi Shah"));
        a.findViewById(R.id.spn_doer_all).performClick();
        pick("Ravi Shah");
        Support.waitFor("partners", () -> text(a, R.id.spn_partner_all).equals("Kiran Investments"));
        return a;
    }

    /** The report of Ravi Shah's tasks for Kiran Investments in Jun-2025. */
    static BusinessReport report() {
        BusinessDevelopmentActivity a = development();
        a.findViewById(R.id.btn_getreport).performClick();
        Support.waitFor("the report", () -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, BusinessReport.class);
    }
}
