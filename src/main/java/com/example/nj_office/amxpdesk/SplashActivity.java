/*
 * Decides at launch whether to skip the login form. When both autologinStatus and isAutoLogin are
 * true in shared preferences, it sends the stored employee code, session ID, device ID and role
 * data to the login endpoint as checkAutoLoginAMXP; otherwise it opens LoginActivity after two
 * seconds. The reply reaches processrequest, which either refreshes the stored session and opens
 * the dashboard or falls back to LoginActivity. Any request failure shows a toast and also falls
 * back to LoginActivity.
 */
package com.example.nj_office.amxpdesk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.example.nj_office.R;
import com.example.nj_office.amxpdesk.object.AutoLoginResponse;
import com.example.nj_office.amxpdesk.utils.Constants;
import com.example.nj_office.amxpdesk.utils.Utils;
import com.example.nj_office.ddsd.DashBoardActivity;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Stores the same common server base that LoginActivity writes into reminderJsonPrefs.
        SharedPrefsUtils.setStringPreference(this, "reminderJsonPrefs", "commonUrl","https://www.officedesk.example/mempdesk/");
        String certificateDate = SharedPrefsUtils.getStringPreference(this, "certificateDate");

        try {
            // An expired certificate date stops the start here: the update screen shows the stored
            // message instead.
            if (!certificateDate.isEmpty() && Utils.isCertificateExpired(certificateDate)) {
                startActivity(new Intent(this, UpdateAppActivity.class));
                finish();
                return;
            }

            // Both flags default to false, so a launch before any successful login goes to the
            // login screen. LoginActivity sets both only after a successful login with no
            // password-change redirect.
            if (SharedPrefsUtils.getBooleanPreference(this, "autologinStatus", false) && SharedPrefsUtils.getBooleanPreference(this, "isAutoLogin", false))  {
                attemptAutoLogin();
            } else {
                // The 2000 ms delay keeps the splash visible before the login screen replaces it.
                new Handler().postDelayed(() -> {
                    redirectToLogin();
                }, 2000);
            }
        } catch (PackageManager.NameNotFoundException | java.text.ParseException e) {
            e.printStackTrace();
        }
    }

    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP with NEW_TASK, followed by finish(), removes the splash from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void attemptAutoLogin() throws PackageManager.NameNotFoundException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "checkAutoLoginAMXP"));
        // userId is the stored empCode here, not the typed login ID that LoginActivity sends.
        // Every value read here comes from an earlier login.
        params.add(new BasicNameValuePair("userId", SharedPrefsUtils.getStringPreference(this, "empCode")));
        params.add(new BasicNameValuePair("sessionId", SharedPrefsUtils.getStringPreference(this, "sessionId")));
        params.add(new BasicNameValuePair("serRegId", SharedPrefsUtils.getStringPreference(this, "serRegId")));

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without the phone state permission no auto login request is sent
            redirectToLogin();
            return;
        }

        // Picks the device ID the same way LoginActivity does: through the content resolver above
        // API 28, otherwise the telephony ID, or an empty string when that is null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            params.add(new BasicNameValuePair("deviceid", Utils.getDeviceId(getContentResolver())));
        } else if(telephonyManager.getDeviceId() != null){
            params.add(new BasicNameValuePair("deviceid", telephonyManager.getDeviceId()));
        } else {
            params.add(new BasicNameValuePair("deviceid", ""));
        }

        params.add(new BasicNameValuePair("platform", "Android"));
        params.add(new BasicNameValuePair("regcodes", SharedPrefsUtils.getStringPreference(this, "regcodes")));
        params.add(new BasicNameValuePair("nonsales_emp", SharedPrefsUtils.getStringPreference(this, "nonsales_emp")));
        params.add(new BasicNameValuePair("ACL_mecode", SharedPrefsUtils.getStringPreference(this, "ACL_mecode")));
        params.add(new BasicNameValuePair("desigcode", SharedPrefsUtils.getStringPreference(this, "desigcode")));
        params.add(new BasicNameValuePair("login_emp_products", SharedPrefsUtils.getStringPreference(this, "login_emp_products")));
        params.add(new BasicNameValuePair("appVersion", ApplicationInfo.getAppVersion(this)));
        params.add(new BasicNameValuePair("osVersion", ApplicationInfo.getOsVersion(this)));
        // onCreate calls this method only when autologinStatus is true, so Y is what gets sent
        // from that path.
        if (SharedPrefsUtils.getBooleanPreference(this, "autologinStatus", false)) {
            params.add(new BasicNameValuePair("autologinStatus", "Y"));
        } else {
            params.add(new BasicNameValuePair("autologinStatus", "N"));
        }
        String url = Common.BASE_URL + Constants.URL_LOGIN;
        // processrequest here ignores the tag and parses every reply as an auto-login response.
        DoerUtils.initHttpRequest(this, url, true, "checkAutoLoginAMXP", params);
    }

    /**
     * The status check is case-insensitive. On success the new session ID, employee code and
     * certificate date replace the stored ones, while the name and designation are read back from
     * the earlier login.
     */
    private void parseAutoLogin(String response) {
        Gson gson = new Gson();
        AutoLoginResponse autoLoginResponse = gson.fromJson(response, AutoLoginResponse.class);

        if (autoLoginResponse.getStatus().equalsIgnoreCase("success")) {
            SharedPrefsUtils.setStringPreference(this, "sessionId", autoLoginResponse.getSessionId());
            // empCode goes to both the reminderJsonPrefs store and the default store, while
            // sessionId is written only to the default store.
            SharedPrefsUtils.setStringPreference(this,"reminderJsonPrefs","empCode",autoLoginResponse.getEmpCode());
            SharedPrefsUtils.setStringPreference(this,"empCode",autoLoginResponse.getEmpCode());
            SharedPrefsUtils.setStringPreference(this,"certificateDate",autoLoginResponse.getCertificateDate());

            Intent intent = new Intent(SplashActivity.this, DashBoardActivity.class);
            intent.putExtra("CODE",autoLoginResponse.getEmpCode());
            intent.putExtra("NAME",SharedPrefsUtils.getStringPreference(this,"empName"));
            intent.putExtra("designation",SharedPrefsUtils.getStringPreference(SplashActivity.this, "desigcode") );

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // Any non-success status opens the login form without clearing the auto-login flags,
            // so the next launch tries auto login again.
            redirectToLogin();
        }
    }

    @Override
    public void processrequest(String responseString, String requestTag) throws Exception {
        parseAutoLogin(responseString);
    }

    @Override
    public void processFailure(int responseStatus) {
        Toast.makeText(this,"Error occured while auto login",Toast.LENGTH_LONG).show();
        redirectToLogin();
    }
}
