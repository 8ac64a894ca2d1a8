/*
 * Drives the doer hub under a paused main looper. A logged-in home dashboard is built from the
 * intent DoerFlow prepares, and tapping its tile yields the hub's intent, from which the hub is
 * then started. Each of the three navigation cards is checked by the activity it starts. The
 * shortcut card is checked as a toggle whose state is mirrored in a flag stored in
 * reminderJsonPrefs.
 */
package com.example.nj_office.doer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.ddsd.DashBoardActivity;
import com.example.nj_office.businessModule.BusinessDevelopmentActivity;
import com.example.nj_office.doer.miniInductionModule.MiniInductionActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The doer hub, from its tile on the home dashboard. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoerActivityTest extends DoerFlow {

    @Test
    public void theHubOpensTheDoerScreensAndFlipsTheShortcut() {
        Context ctx = RuntimeEnvironment.getApplication();
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, home).setup().get();
        // The tap returns the intent the tile started without running it, so the hub is built from
        // that intent two lines below.
        Intent hub = Support.tap(dashboard, "Doer Activity", "Doer Activity");
        assertEquals(DoerActivity.class.getName(), hub.getComponent().getClassName());
        DoerActivity a = Robolectric.buildActivity(DoerActivity.class, hub).setup().get();
        assertEquals("Doer Activity", text(a, R.id.toolbar_title));
        assertEquals("Create Shortcut", text(a, R.id.txt_create_skt));

        a.findViewById(R.id.cardview_business).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // activity its own card started.
        assertEquals(BusinessDevelopmentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.cardview_mini_induction).performClick();
        assertEquals(MiniInductionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.cardview_recruitment).performClick();
        assertEquals(RecruitmentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The shortcut card toggles. The first click relabels the card, shows a toast and stores
        // "1" under enable. The second click restores the label and stores "0".
        a.findViewById(R.id.cardview_remove_add).performClick();
        assertEquals("Remove Shortcut", text(a, R.id.txt_create_skt));
        assertEquals("Shortcut Created!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ctx.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).getString("enable", null));
        a.findViewById(R.id.cardview_remove_add).performClick();
        assertEquals("Create Shortcut", text(a, R.id.txt_create_skt));
        assertEquals("0", ctx.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).getString("enable", null));
    }
}
