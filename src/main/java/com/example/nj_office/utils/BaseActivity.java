package com.example.nj_office.utils;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseActivity extends AppCompatActivity {

    public void errorLog(String title,String msg)
    {
        Log.e(title,msg);
    }

    public void infoLog(String title,String msg)
    {
        Log.i(title,msg);
    }

    /** The screens show their own title views, so the bar's title (the app's label) is hidden. */
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public abstract void processFailure(int responseCode);
    public abstract void processrequest(String reqFrom, String result) throws Exception;

}
