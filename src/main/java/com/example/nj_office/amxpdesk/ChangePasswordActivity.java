/*
 * Changes the login password: old, new and repeated new password, sent as changeAMXPPassword with
 * the stored login ID. The server's message is shown; when the password was changed the user goes
 * back to the login form to sign in with the new one.
 */
package com.example.nj_office.amxpdesk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.example.nj_office.R;
import com.example.nj_office.amxpdesk.object.ChangePasswordResponse;
import com.example.nj_office.amxpdesk.utils.Constants;
import com.example.nj_office.amxpdesk.utils.Utils;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The screen is its own click listener, and only the change button is registered with it, so
 * onClick never checks which view was tapped.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordEditText, newPasswordEditText, repeatPasswordEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldPasswordEditText = (EditText) findViewById(R.id.oldPasswordEditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPasswordEditText);
        repeatPasswordEditText = (EditText) findViewById(R.id.repeatPasswordEditText);
        ((Button) findViewById(R.id.changePasswordButton)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each field is validated into its own variable, so all three checks run on every tap
        // instead of stopping at the first empty field, as a chained && would.
        boolean oldFilled = Utils.validateEmptyEditText(this, oldPasswordEditText, R.string.errorOnEmptyOldPassword);
        boolean newFilled = Utils.validateEmptyEditText(this, newPasswordEditText, R.string.errorOnEmptyNewPassword);
        boolean repeatFilled = Utils.validateEmptyEditText(this, repeatPasswordEditText, R.string.errorOnEmptyRepeatPassword);
        if (!oldFilled || !newFilled || !repeatFilled) {
            return;
        }
        // Values are trimmed before comparing, so "abc " and "abc" count as a match, and the
        // trimmed values are what gets sent.
        String newPassword = newPasswordEditText.getText().toString().trim();
        if (!newPassword.equals(repeatPasswordEditText.getText().toString().trim())) {
            // On a mismatch only the repeat field is marked and no request is sent.
            Utils.setErrorOnEditText(this, repeatPasswordEditText, R.string.errorOnPasswordMismatch);
            return;
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        // ACTION selects the server operation; the same CHANGE_PWD_KEY value is also passed below
        // as the request tag.
        params.add(new BasicNameValuePair(Constants.ACTION, Constants.CHANGE_PWD_KEY));
        params.add(new BasicNameValuePair(Constants.OLD_PASSWORD, oldPasswordEditText.getText().toString().trim()));
        params.add(new BasicNameValuePair(Constants.NEW_PASSWORD, newPassword));
        params.add(new BasicNameValuePair(Constants.REP_PASSWORD, repeatPasswordEditText.getText().toString().trim()));
        // The login ID is not typed on this screen but read from preferences under
        // Constants.USER_ID, so the account changed is whichever ID is stored there.
        params.add(new BasicNameValuePair(Constants.LOGIN_ID_KEY, SharedPrefsUtils.getStringPreference(this, Constants.USER_ID)));
        DoerUtils.initHttpRequest(this, Common.BASE_URL + Constants.URL_LOGIN, true, Constants.CHANGE_PWD_KEY, params);
    }

    @Override
    public void processrequest(String responseString, String requestTag) throws Exception {
        ChangePasswordResponse response = new Gson().fromJson(responseString, ChangePasswordResponse.class);
        // The comparison ignores case, so "y" also counts; any other value, including a missing
        // field, falls through to the plain alert with the server's message.
        if ("Y".equalsIgnoreCase(response.getPwdChanged())) {
            // The dialog cannot be cancelled, so tapping OK is the only way on to the login form.
            new AlertDialog.Builder(this).setMessage(response.getMsg()).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        Intent intent = new Intent(this, LoginActivity.class);
                        // With CLEAR_TOP, a LoginActivity already in the task is brought forward
                        // and the screens above it are closed, so back does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }).show();
        } else {
            Common.showalert(response.getMsg(), this);
        }
    }

    @Override
    public void processFailure(int responseStatus) {
    }
}
