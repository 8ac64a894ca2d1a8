package com.example.nj_office;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: opens the splash, which decides between auto-login and the login form. */
public class MainActivity extends AppCompatActivity {

    /**
     * Named rather than referenced: HttpReqRes refers to this class, and a class reference here
     * would make every request pull the splash, the dashboard and each screen into the compile.
     */
    private static final String SPLASH = "com.example.nj_office.amxpdesk.SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent().setClassName(this, SPLASH));
        finish();
    }
}
