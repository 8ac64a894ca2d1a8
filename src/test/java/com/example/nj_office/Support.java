package com.example.nj_office;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.amxpdesk.LoginActivity;
import com.example.nj_office.amxpdesk.utils.Utils;
import com.example.nj_office.ddsd.DashBoardActivity;
import com.example.nj_office.utils.Common;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stand-in server in-process, a login through the app, waiting for AsyncTask replies. */
public final class Support {

    private Support() {
    }

    /** Starts the stand-in on a free port and points the app at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        int port = server.start(0);
        Common.MAIN_URL = "http://127.0.0.1:" + port + "/";
        Common.BASE_URL = Common.MAIN_URL + "mempdesk/";
        Common.BUDDY_URL = "http://127.0.0.1:" + port + "/";
        Common.CHATBOT_URL = Common.BUDDY_URL + "opsbot/mobile/ddsd/";
        // statics that outlive a test's activities
        Common.alertDialog = null;
        Common.allowBackPress = true;
        // HttpReqRes keeps one OkHttp client, whose cookie header is read through the context of
        // the request that built it: a client from an earlier test would send that test's session.
        // Requests an earlier test left queued run first (they share AsyncTask's serial executor),
        // so that none of them builds the client again after it is dropped.
        java.util.concurrent.CountDownLatch earlierRequestsDone = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(earlierRequestsDone::countDown);
        earlierRequestsDone.await(60, java.util.concurrent.TimeUnit.SECONDS);
        try {
            java.lang.reflect.Field client = com.example.nj_office.utils.HttpReqRes.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /**
     * Logs the user in through the app's own login form, as a user does (the permissions that the
     * form asks for granted), and returns the next screen's intent: the dashboard, or the change of
     * password that the server asks for.
     */
    public static Intent loggedIn(StubServer server, Context ctx, String userId) {
        shadowOf((Application) ctx.getApplicationContext()).grantPermissions(Utils.permissions);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(userId);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(StubServer.str(server.findUser(userId), "password"));
        login.findViewById(R.id.loginButton).performClick();
        Intent[] next = new Intent[1];
        waitFor("the login", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in through the form and opens the home dashboard that the login starts. */
    public static DashBoardActivity home(StubServer server, Context ctx, String userId) {
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, loggedIn(server, ctx, userId)).setup().get();
        sections(home);
        return home;
    }

    /** The dashboard's list of sections, laid out. */
    public static RecyclerView sections(DashBoardActivity dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = dashboard.findViewById(R.id.dashBoardRView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    public static View section(DashBoardActivity dashboard, String header) {
        RecyclerView rv = sections(dashboard);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.cardHeader)).getText().toString().equals(header)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + header);
    }

    /** Taps the tile with the given title and returns the started intent. */
    public static Intent tap(DashBoardActivity dashboard, String header, String tile) {
        GridView grid = section(dashboard, header).findViewById(R.id.subGroupGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.subGroupText)).getText().toString().equals(tile)) {
                grid.performItemClick(cell, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    /** Idles the main looper until the condition holds (replies arrive from real threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
