/*
 * Sends requests through DoerUtils and checks what comes back to a minimal activity that records
 * any reply handed to processrequest. One test sends a logout action and expects the launcher to
 * open with a toast and no reply delivered. The other runs the certificate check task against
 * BASE_URL.
 */
package com.example.nj_office.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.nj_office.MainActivity;
import com.example.nj_office.Support;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The request path every screen uses: DoerUtils.initHttpRequest -> HttpReqRes -> the stand-in -> processrequest. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /** A screen that keeps what HttpReqRes hands it. */
    public static class RecordingActivity extends BaseActivity {
        /**
         * Stays null unless processrequest is reached.
         */
        String reply;

        @Override
        public void processFailure(int responseCode) {
        }

        @Override
        public void processrequest(String response, String requestedFor) {
            reply = response;
        }
    }

    private StubServer server;
    private RecordingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        // A new activity for every test, so the reply starts null each time.
        activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sessionExpiredReplyOpensTheLauncher() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "logoutAMXP"));
        DoerUtils.initHttpRequest(activity, Common.BASE_URL + "mobappnewacl.fin?", false, "logoutAMXP", params);

        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Support.waitFor("launcher", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("!! ACCESS DENIED !!", ShadowToast.getTextOfLatestToast());
        // The request ended at the launcher and never reached processrequest.
        assertNull(activity.reply);
    }

    @Test
    public void certificateCheckPassesAUrlWithoutWww() {
        // A one-element array lets the callback lambda store its result.
        String[] answer = new String[1];
        new checkSslClass(result -> answer[0] = (String) result, Common.BASE_URL).execute();

        // The task answers on its own thread, so the result is polled for.
        Support.waitFor("check result", () -> answer[0] != null);
        assertEquals("1", answer[0]);
    }
}
