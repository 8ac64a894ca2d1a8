/*
 * Robolectric tests of the app start and the login screens, run against a StubServer in the same
 * process. Each test starts the server and grants the login form's permissions, then drives the
 * real activities by filling fields and clicking. It checks the intents they start, the dialogs
 * they show, the stored preferences and the server's records. Replies arrive on real threads, so
 * the tests poll through Support.waitFor, which idles the main looper until the expected screen or
 * dialog appears. Several tests log in first to leave a stored session, then start the app again
 * to exercise automatic login.
 */
package com.example.nj_office.amxpdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.nj_office.MainActivity;
import com.example.nj_office.R;
import com.example.nj_office.Support;
import com.example.nj_office.amxpdesk.utils.Utils;
import com.example.nj_office.ddsd.DashBoardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Support.startServer also points the app's URLs at this server and resets the shared
        // statics and the HTTP client, so no session carries over from an earlier test.
        server = Support.startServer();
        app = RuntimeEnvironment.getApplication();
        // what the login form asks for at start (amxpdesk Utils.permissions)
        shadowOf(app).grantPermissions(Utils.permissions);
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port; the next setUp starts a new one on a free port.
        server.stop();
    }

    /** MainActivity -> SplashActivity, and the splash's next screen. */
    private Intent startApp() {
        // After setup, MainActivity's first started intent must be SplashActivity, and the splash
        // is then built from that exact intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        Intent[] next = new Intent[1];
        // Each poll advances the main looper clock by 100 ms, so delayed posts in the splash can
        // run too, not only tasks that are already due.
        Support.waitFor("the splash to move on", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Fills the form and submits it without waiting. Each caller waits for the outcome it expects.
     */
    private LoginActivity loginWith(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void firstStartOpensTheLoginForm() {
        assertEquals(LoginActivity.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void theLogoAndTheFormSlideInAfterTheStartDelay() {
        // The login is built from the splash's own intent, as a real start would open it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startApp()).setup().get();
        // Four seconds of looper time must be enough for both views to finish sliding in; each
        // must hold a TranslateAnimation that has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (int id : new int[] {R.id.logoLayout, R.id.loginLayout}) {
            Animation slide = login.findViewById(id).getAnimation();
            assertTrue(slide instanceof TranslateAnimation && slide.hasEnded());
        }
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() {
        // Both empty fields are checked in one pass: each shows its own error, and no request
        // reaches the server.
        LoginActivity login = loginWith("", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.errorOnEmptyLoginId), ((EditText) login.findViewById(R.id.userNameEditText)).getError().toString());
        assertEquals(app.getString(R.string.errorOnEmptyPassword), ((EditText) login.findViewById(R.id.passwordEditText)).getError().toString());
        assertTrue(server.sessionCount() == 0);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineLoginShowsTheConnectionAlertAndSendsNothing() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = loginWith("E001", "pass123");
        assertEquals("Please check your internet connection.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A marker queued on AsyncTask's serial executor runs only after every task queued before
        // it, so once the marker has run, no late request can still create a session.
        CountDownLatch queueDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queueDone::countDown);
        assertTrue(queueDone.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.sessionCount());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // The alert shows the message text from the server's reply.
        loginWith("E001", "nope");
        Support.waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("Invalid Login ID or Password!"));
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheDashboard() {
        LoginActivity login = loginWith("E001", "pass123");
        Intent[] next = new Intent[1];
        // The dashboard intent carries the user's code, name and designation from the login reply.
        Support.waitFor("the dashboard", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(DashBoardActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("E001", next[0].getStringExtra("CODE"));
        assertEquals("Asha Mehta", next[0].getStringExtra("NAME"));
        assertEquals("AM", next[0].getStringExtra("designation"));
        // The stored sessionId must be one the server issued; the employee products and the
        // isAutoLogin flag are stored alongside it.
        String session = PreferenceManager.getDefaultSharedPreferences(app).getString("sessionId", "");
        assertTrue(server.hasSession(session));
        assertEquals("1,21", PreferenceManager.getDefaultSharedPreferences(app).getString("login_emp_products", ""));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAutoLogin", false));
    }

    @Test
    public void passwordChangeAskedByTheServerOpensTheChangeScreenThenBackToLogin() {
        // The server flags E002 for a password change, so a right password leads to
        // ChangePasswordActivity instead of the dashboard.
        LoginActivity login = loginWith("E002", "first1");
        Intent[] next = new Intent[1];
        Support.waitFor("the change password screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(ChangePasswordActivity.class.getName(), next[0].getComponent().getClassName());

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next[0]).setup().get();
        ((EditText) change.findViewById(R.id.oldPasswordEditText)).setText("first1");
        ((EditText) change.findViewById(R.id.newPasswordEditText)).setText("second2");
        ((EditText) change.findViewById(R.id.repeatPasswordEditText)).setText("other3");
        // The repeat differs from the new password, so this click only sets an error on the repeat
        // field.
        change.findViewById(R.id.changePasswordButton).performClick();
        assertEquals(app.getString(R.string.errorOnPasswordMismatch),
                ((EditText) change.findViewById(R.id.repeatPasswordEditText)).getError().toString());

        ((EditText) change.findViewById(R.id.repeatPasswordEditText)).setText("second2");
        change.findViewById(R.id.changePasswordButton).performClick();
        // Waits for a showing androidx AlertDialog, the confirmation shown once the server has
        // accepted the change.
        Support.waitFor("the confirmation", () -> ShadowAlertDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowAlertDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The server's record now holds the new password, so the request really was sent and did
        // not only change the screen.
        assertEquals("second2", StubServer.str(server.findUser("E002"), "password"));
    }

    @Test
    public void forgotPasswordSendsTheMailOrShowsTheMismatch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link starts ForgotPasswordActivity synchronously, so its intent is there without
        // waiting.
        login.findViewById(R.id.forgetPasswordTextView1).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        ((EditText) forgot.findViewById(R.id.loginIdEditText)).setText("E001");
        ((EditText) forgot.findViewById(R.id.emailEditText)).setText("someone@example.com");
        // An address that is not the one on file for E001 gets the mismatch message.
        forgot.findViewById(R.id.submitButton).performClick();
        Support.waitFor("the mismatch", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("do not match"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((EditText) forgot.findViewById(R.id.emailEditText)).setText("asha.mehta@example.com");
        forgot.findViewById(R.id.submitButton).performClick();
        // A successful reply shows an androidx AlertDialog, unlike the platform alert used for the
        // mismatch; its positive button finishes the screen.
        Support.waitFor("the mail sent", () -> ShadowAlertDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void nextStartLogsInAutomaticallyOrFallsBackToTheForm() {
        // A form login leaves a stored session, so the following start skips the form and goes to
        // the dashboard.
        Support.loggedIn(server, app, "E001");
        Intent next = startApp();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E001", next.getStringExtra("CODE"));

        // Once the server has ended the stored session, the automatic login fails and the start
        // falls back to the form.
        server.endSession(PreferenceManager.getDefaultSharedPreferences(app).getString("sessionId", ""));
        assertEquals(LoginActivity.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void autoLoginWithoutThePhoneStatePermissionFallsBackToTheForm() {
        Support.loggedIn(server, app, "E001");
        // Denying READ_PHONE_STATE after a good login is enough to send the next start back to the
        // form.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(LoginActivity.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void expiredCertificateOpensTheUpdateScreenWithTheStoredMessage() {
        // E003's login completes, and the next start opens UpdateAppActivity showing the expiry
        // message that the server sent.
        LoginActivity login = loginWith("E003", "old999");
        Support.waitFor("the dashboard", () -> shadowOf(login).getNextStartedActivity() != null);

        Intent next = startApp();
        assertEquals(UpdateAppActivity.class.getName(), next.getComponent().getClassName());
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, next).setup().get();
        assertEquals("This version has expired. Please install the latest app.",
                ((TextView) update.findViewById(R.id.serverMsgText)).getText().toString());
    }
}
