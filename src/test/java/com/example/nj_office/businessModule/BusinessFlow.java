package com.example.nj_office.businessModule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.amxpdesk.utils.Utils;
import com.example.nj_office.doer.DoerFlow;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the business-development tests share: the way from the Business Development tile to the report. */
abstract class BusinessFlow extends DoerFlow {

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Utils.permissions);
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

    /** From the Business Development tile: centre Ahmedabad, doer Ravi Shah, month and partner as they default. */
    static BusinessDevelopmentActivity development() {
        BusinessDevelopmentActivity a = Robolectric.buildActivity(BusinessDevelopmentActivity.class).setup().get();
        Support.waitFor("months and tasks", () -> text(a, R.id.spn_monthyear_all).equals("Jun-2025")
                && text(a, R.id.spn_task_all).startsWith("Business Initiation"));
        choose(a, R.id.spn_centre_all, "Ahmedabad");
        Support.waitFor("doers", () -> text(a, R.id.spn_doer_all).equals("Ravi Shah"));
        choose(a, R.id.spn_doer_all, "Ravi Shah");
        Support.waitFor("partners", () -> text(a, R.id.spn_partner_all).equals("Kiran Investments"));
        return a;
    }

    /** The report of Ravi Shah's tasks for Kiran Investments in Jun-2025. */
    static BusinessReport report() {
        BusinessDevelopmentActivity a = development();
        a.findViewById(R.id.btn_getreport).performClick();
        return next(a, BusinessReport.class);
    }
}
