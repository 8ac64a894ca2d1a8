/*
 * Shows or clears the empty-login-ID error on LoginActivity's user name field after every text
 * change. It reads the field through the activity rather than through the CharSequence it is
 * given, and it is attached from a posted runnable.
 */
package com.example.nj_office.amxpdesk;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.nj_office.R;

class UserNameTextWatcher implements TextWatcher {

    final LoginActivity loginActivity;

    UserNameTextWatcher(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (loginActivity.userNameEditText.getText().length() > 0) {
            loginActivity.userNameEditText.setError(null);
        } else {
            loginActivity.userNameEditText.setError(loginActivity.getResources().getString(R.string.errorOnEmptyLoginId));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
