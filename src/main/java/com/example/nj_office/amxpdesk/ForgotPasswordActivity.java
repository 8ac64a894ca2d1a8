/*
 * Asks for a new password by mail: the login ID and the registered e-mail ID are sent as
 * forgotAMXPPassword and the server's message is shown; when the mail went out the screen closes
 * back to the login form.
 */
package com.example.nj_office.amxpdesk;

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
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The screen is its own click listener and only the submit button is registered, so onClick does
 * not check the view.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText loginIdEditText, emailEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        loginIdEditText = (EditText) findViewById(R.id.loginIdEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        ((Button) findViewById(R.id.submitButton)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are validated into separate variables, so both checks run on every tap
        // rather than only up to the first empty one.
        boolean idFilled = Utils.validateEmptyEditText(this, loginIdEditText, R.string.errorOnEmptyLoginId);
        boolean emailFilled = Utils.validateEmptyEditText(this, emailEditText, R.string.errorOnEmptyEmail);
        if (!idFilled || !emailFilled) {
            return;
        }
        // The format is checked only once both fields are filled; on failure only the e-mail field
        // is marked and nothing is sent.
        if (!Utils.isValidEmail(emailEditText.getText().toString().trim())) {
            Utils.setErrorOnEditText(this, emailEditText, R.string.errorOnInvalidEmail);
            return;
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(Constants.ACTION, Constants.FORGOT_PWD_KEY));
        // Unlike the change-password screen, the login ID is the one typed here, not the stored
        // one.
        params.add(new BasicNameValuePair(Constants.LOGIN_ID_KEY, loginIdEditText.getText().toString().trim()));
        params.add(new BasicNameValuePair(Constants.EMAIL_ID, emailEditText.getText().toString().trim()));
        DoerUtils.initHttpRequest(this, Common.BASE_URL + Constants.URL_LOGIN, true, Constants.FORGOT_PWD_KEY, params);
    }

    @Override
    public void processrequest(String responseString, String requestTag) throws Exception {
        // The change-password reply type is reused; here its e-mail status field decides success.
        ChangePasswordResponse response = new Gson().fromJson(responseString, ChangePasswordResponse.class);
        // The comparison ignores case; anything other than "Y", a missing field included, shows
        // the server's message and keeps the form open for another try.
        if ("Y".equalsIgnoreCase(response.getEmailStatus())) {
            // The dialog cannot be cancelled; tapping OK closes this screen and returns to the one
            // beneath it.
            new AlertDialog.Builder(this).setMessage(response.getMsg()).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
        } else {
            Common.showalert(response.getMsg(), this);
        }
    }

    @Override
    public void processFailure(int responseStatus) {
    }
}
