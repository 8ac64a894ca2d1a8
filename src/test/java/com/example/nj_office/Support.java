package com.example.nj_office;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.nj_office.utils.Common;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stand-in server in-process, a stored login, waiting for AsyncTask replies. */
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
     * Leaves the state a successful login leaves (the stored fields LoginActivity writes), with a
     * session of the stand-in carried in the stored cookie string the app sends on every request.
     */
    public static void loggedIn(StubServer server, Context ctx, String userId) {
        JsonObject u = server.findUser(userId);
        String session = server.newSession(StubServer.str(u, "userId"));
        SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(ctx);
        def.edit()
                .putString("userId", StubServer.str(u, "userId"))
                .putString("empName", StubServer.str(u, "empName"))
                .putString("sessionId", session)
                .putString("empCode", StubServer.str(u, "empCode"))
                .putString("desigcode", StubServer.str(u, "desigcode"))
                .putString("ACL_mecode", StubServer.str(u, "ACL_mecode"))
                .putString("login_emp_products", StubServer.str(u, "products"))
                .putString("FINAL_MAPPED_PRODUCT", StubServer.str(u, "products"))
                .putString("certificateDate", StubServer.str(u, "certificateDate"))
                .putString("regcodes", StubServer.str(u, "regcodes"))
                .putString("nonsales_emp", StubServer.str(u, "nonsales_emp"))
                .putBoolean("autologinStatus", true)
                .putBoolean("isAutoLogin", true)
                .commit();
        ctx.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE).edit()
                .putString("userId", StubServer.str(u, "userId"))
                .putString("empName", StubServer.str(u, "empName"))
                .putString("sessionId", session)
                .putString("empCode", StubServer.str(u, "empCode"))
                .putString("SALES_PROCESS", "Y")
                .putString("loginCurrentDate", new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()))
                .putString("CookiesPlugin", StubServer.COOKIE + "=" + session)
                .commit();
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
