/*
 * Shows or clears the empty-password error on LoginActivity's password field after every text
 * change. It reads the field through the activity rather than through the CharSequence it is
 * given, and it is attached from a posted runnable.
 */
package com.example.nj_office.amxpdesk;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.nj_office.R;

class PasswordTextWatcher implements TextWatcher {

    final LoginActivity loginActivity;

    PasswordTextWatcher(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (loginActivity.passwordEditText.getText().length() > 0) {
            loginActivity.passwordEditText.setError(null);
        } else {
            loginActivity.passwordEditText.setError(loginActivity.getResources().getString(R.string.errorOnEmptyPassword));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
