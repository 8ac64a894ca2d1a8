/*
 * Runs the credential login screen: it animates the logo and form into place, checks that both
 * fields are filled, and sends the user ID, password, device ID and app details to the login
 * endpoint through DoerUtils.initHttpRequest under the tag getCheckCredentialAMXP. The base class
 * hands the reply to processrequest, which passes the JSON to parseLoginResp; that method stores
 * session and employee fields in shared preferences and opens either the change-password screen or
 * the dashboard. The two text watchers read the package-private edit-text fields to show or clear
 * field errors as the user types. A failed request with a nonzero status shows an
 * invalid-credentials alert.
 */
package com.example.nj_office.amxpdesk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.example.nj_office.R;
import com.example.nj_office.amxpdesk.object.LoginResponse;
import com.example.nj_office.amxpdesk.utils.Constants;
import com.example.nj_office.amxpdesk.utils.Utils;
import com.example.nj_office.amxpdesk.widgets.switchbutton.SwitchButton;
import com.example.nj_office.ddsd.DashBoardActivity;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private rather than private so UserNameTextWatcher and PasswordTextWatcher, in the
     * same package, can read these fields directly.
     */
    EditText userNameEditText, passwordEditText;
    private LinearLayout mainLayout, logoLayout, loginLayout;
    private Button loginButton;
    private TextView forgetPasswordTextView;
    private SwitchButton autoLoginButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start delay of the entrance animation in milliseconds, 2000 on a plain launch.
        int duration = 2000;
        setContentView(R.layout.activity_login);
        Utils.checkPermissions(this);
        findViews();
        setListeners();

        // Any extras on the launching intent, whatever their content, drop the start delay to 0.
        if (getIntent().getExtras() != null) {
            duration = 0;
        }
        // The runnable is posted after duration ms (2000 or 0), and each slide then lasts 700 ms.
        setAnimationOnLogin(duration, 700);
    }

    private void findViews() {
        // Writes the common server base into the reminderJsonPrefs store on every creation,
        // overwriting any value already stored there.
        SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "commonUrl", "https://www.officedesk.example/mempdesk/");
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        userNameEditText = (EditText) findViewById(R.id.userNameEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        forgetPasswordTextView = (TextView) findViewById(R.id.forgetPasswordTextView1);
        autoLoginButton = (SwitchButton) findViewById(R.id.autoLoginSwitchBtn);
        // The auto-login switch always starts checked, and parseLoginResp sets the auto-login
        // flags without reading it.
        autoLoginButton.setChecked(true);
    }

    private void setListeners() {
        loginButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        logoLayout.setOnClickListener(this);
        forgetPasswordTextView.setOnClickListener(this);

        setEditTextListeners();
    }

    private void setEditTextListeners() {
        // Captured once so that both posted runnables hand the same activity to their watchers.
        final LoginActivity activity = LoginActivity.this;

        // Attaching the watcher through post defers it to a later main-thread message, so text set
        // before that message runs does not trigger the empty-field error.
        userNameEditText.post(new Runnable() {
            @Override
            public void run() {
                userNameEditText.addTextChangedListener(new UserNameTextWatcher(activity));
            }
        });

        passwordEditText.post(new Runnable() {
            @Override
            public void run() {
                passwordEditText.addTextChangedListener(new PasswordTextWatcher(activity));
            }
        });
    }

    /**
     * Parses the login JSON with Gson. Status must equal exactly "success", which is
     * case-sensitive unlike SplashActivity's check; otherwise the server's msg is shown in an
     * alert. A null body or a missing status would throw here, and the exception leaves through
     * processrequest.
     */
    private void parseLoginResp(String response) {
        Gson gson = new Gson();
        LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);

        if (loginResponse.getStatus().equals("success")) {
            // Most values are written twice, to the reminderJsonPrefs store and to the default
            // store. SplashActivity later reads empCode, sessionId, empName and the role codes
            // from the default store. userId here is the trimmed text the user typed, not a server
            // value.
            SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "userId", userNameEditText.getText().toString().trim());
            SharedPrefsUtils.setStringPreference(this, "userId", userNameEditText.getText().toString().trim());
            SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "empName", loginResponse.getEmpName());
            SharedPrefsUtils.setStringPreference(this, "empName", loginResponse.getEmpName());
            SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "sessionId", loginResponse.getSessionId());
            SharedPrefsUtils.setStringPreference(this, "sessionId", loginResponse.getSessionId());
            SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "empCode", loginResponse.getEmpCode());
            SharedPrefsUtils.setStringPreference(this, "empCode", loginResponse.getEmpCode());

            SharedPrefsUtils.setStringPreference(this, "empName", loginResponse.getEmpName());
            SharedPrefsUtils.setStringPreference(this, "desigcode", loginResponse.getDesigcode());
            SharedPrefsUtils.setStringPreference(this, "ACL_mecode", loginResponse.getACL_mecode());
            SharedPrefsUtils.setStringPreference(this, "login_emp_products", loginResponse.getLogin_emp_products());
            SharedPrefsUtils.setStringPreference(this, "certificateDate", loginResponse.getCertificateDate());
            SharedPrefsUtils.setStringPreference(this, Constants.CERTIFICATE_MSG, loginResponse.getDownloadMessage());
            SharedPrefsUtils.setStringPreference(this, "regcodes", loginResponse.getRegcodes());
            SharedPrefsUtils.setStringPreference(this, "nonsales_emp", loginResponse.getNonsales_emp());
            // SALES_PROCESS is always set to Y on a successful login, whatever the response holds.
            SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "SALES_PROCESS", "Y");
            SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "loginCurrentDate", loginResponse.getCurrent_date());

            // The employee's product list is also stored as FINAL_MAPPED_PRODUCT, in addition to
            // login_emp_products.
            SharedPrefsUtils.setStringPreference(this, "FINAL_MAPPED_PRODUCT", loginResponse.getLogin_emp_products());

            // A redirect flag of Y, in any case, opens ChangePasswordActivity without setting the
            // auto-login flags. A null flag would throw here.
            if (loginResponse.getRedirectFlag().equalsIgnoreCase("Y")) {
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                // CLEAR_TOP with NEW_TASK, followed by finish(), removes this screen, so Back does
                // not return to the login form.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            } else {
                // SplashActivity attempts auto login on the next launch only when both of these
                // flags are true.
                SharedPrefsUtils.setBooleanPreference(this, "autologinStatus", true);
                SharedPrefsUtils.setBooleanPreference(this, "isAutoLogin", true);

                Intent intent = new Intent(this, DashBoardActivity.class);
                // The dashboard receives the code, name and designation code as extras, the same
                // three extras SplashActivity sends after an auto login.
                intent.putExtra("CODE",loginResponse.getEmpCode());
                intent.putExtra("NAME",loginResponse.getEmpName());
                intent.putExtra("designation",loginResponse.getDesigcode());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            Common.showalert(loginResponse.getMsg(), LoginActivity.this);
        }
    }

    private void clearEditText() {
        userNameEditText.setText("");
        passwordEditText.setText("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only Utils.REQUEST_ID_MULTIPLE_PERMISSIONS is handled, and only the first grant result is
        // checked. Other codes do nothing.
        switch (requestCode) {
            case Utils.REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions are granted by the user, so proceed to next step

                } else {
                    // While the system still allows a rationale, the dialog just asks again
                    // through Utils.checkPermissions.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        new DialogUtils().showConfirmationAlert(this, getString(R.string.alert_gotosetting), (dialogInterface, i) -> {
                            Utils.checkPermissions(LoginActivity.this);
                        });
                    } else if (SharedPrefsUtils.getBooleanPreference(this, "Show_Dialog", true)) {
                        // Otherwise the dialog opens this app's system settings page. Show_Dialog
                        // defaults to true and is cleared right after, so this settings dialog is
                        // offered only once until that preference is reset.
                        new DialogUtils().showConfirmationAlert(this, getString(R.string.alert_gotosetting), (dialogInterface, i) -> {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            settingsIntent.setData(uri);
                            startActivity(settingsIntent);
                        });

                        SharedPrefsUtils.setBooleanPreference(this, "Show_Dialog", false);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The shared listener tells the source views apart by identity comparison with the stored
        // fields.
        if (v == loginButton) {
            // The checked exceptions from attemptLogin are only printed, and the user sees no
            // message for them.
            try {
                attemptLogin();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v == mainLayout || v == logoLayout) {
            // Tapping the background or the logo dismisses the soft keyboard.
            Utils.hideKeyboard(this, v);
        } else if (v == forgetPasswordTextView) {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
        }
    }

    /**
     * Builds the login parameter list and passes it to DoerUtils.initHttpRequest. The tag
     * getCheckCredentialAMXP is the one processrequest matches later.
     */
    private void attemptLogin() throws JSONException, PackageManager.NameNotFoundException {
        // Both validations run on their own lines, so each field is checked even when the other
        // one fails.
        boolean emptyUserName = Utils.validateEmptyEditText(this, userNameEditText, R.string.errorOnEmptyLoginId);
        boolean emptyPassword = Utils.validateEmptyEditText(this, passwordEditText, R.string.errorOnEmptyPassword);
        // The request is built only when both calls return true; if either returns false, nothing
        // happens here.
        if (!emptyPassword | !emptyUserName) {

        } else {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("cmdAction", "getCheckCredentialAMXP"));
            params.add(new BasicNameValuePair("userId", userNameEditText.getText().toString().trim()));
            // The password is trimmed before sending, so spaces typed at either end are dropped.
            params.add(new BasicNameValuePair("password", passwordEditText.getText().toString().trim()));
            // sessionId and serRegId go out empty on a fresh login, unlike the stored values
            // SplashActivity sends.
            params.add(new BasicNameValuePair("sessionId", ""));
            params.add(new BasicNameValuePair("serRegId", ""));

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the phone state permission no login request is sent
                return;
            }

            // Above Android 9 (API 28) the ID comes from Utils.getDeviceId with the content
            // resolver. On 9 and below the telephony device ID is used, or an empty string when
            // that is null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                params.add(new BasicNameValuePair("deviceid", Utils.getDeviceId(getContentResolver())));
            } else if (telephonyManager.getDeviceId() != null) {
                params.add(new BasicNameValuePair("deviceid", telephonyManager.getDeviceId()));
            } else {
                params.add(new BasicNameValuePair("deviceid", ""));
            }

            params.add(new BasicNameValuePair("platform", "Android"));
            params.add(new BasicNameValuePair("appVersion", ApplicationInfo.getAppVersion(LoginActivity.this)));
            params.add(new BasicNameValuePair("osVersion", ApplicationInfo.getOsVersion(LoginActivity.this)));
            // autologinStatus is always Y for this request.
            params.add(new BasicNameValuePair("autologinStatus", "Y"));
            String url = Common.BASE_URL + Constants.URL_LOGIN;
            // Logs only the number of parameters, which is 10 at this point, and not their values.
            Log.e("PARAMETERS", "params count: " + params.size());
            DoerUtils.initHttpRequest(this, url, true, "getCheckCredentialAMXP", params);
        }
    }

    /**
     * Posts a runnable on a main-thread Handler after startDelay ms. The runnable loads slide_up
     * and attaches a listener whose end callback slides the logo in from 500 px above and the form
     * in from 500 px below, each over animationDuration ms.
     */
    private void setAnimationOnLogin(int startDelay, final int animationDuration) {
        try {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    Animation slide_up = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.slide_up);
                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            logoLayout.setVisibility(View.VISIBLE);
                            final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -500, 0);
                            translateAnimation.setDuration(animationDuration);
                            // fillAfter keeps each view at its final translated position once its
                            // animation ends.
                            translateAnimation.setFillAfter(true);
                            logoLayout.startAnimation(translateAnimation);

                            final TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 500, 0);
                            translateAnimation1.setDuration(animationDuration);
                            translateAnimation1.setFillAfter(true);
                            loginLayout.startAnimation(translateAnimation1);

                            // The layout listener removes itself on its first call, so it fires at
                            // most once.
                            logoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                public void onGlobalLayout() {
                                    logoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mainLayout.startAnimation(slide_up);
                }
            };
            handler.postDelayed(r, startDelay);

        } catch (NullPointerException np) {
            np.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processrequest(String responseString, String requestTag) throws Exception {
        // Only the getCheckCredentialAMXP tag is handled; replies under any other tag are ignored.
        switch (requestTag) {
            case "getCheckCredentialAMXP":
                Log.e("LOGIN_AMXP", "Login response received");
                parseLoginResp(responseString);
                break;
        }
    }

    @Override
    public void processFailure(int responseStatus) {
        // Status 0 is ignored silently. Any other status is reported as an invalid login ID or
        // password, whatever its actual cause.
        if (responseStatus == 0) {

        } else {
            Common.showalert("Invalid Login ID or Password!", LoginActivity.this);
        }
    }
}
