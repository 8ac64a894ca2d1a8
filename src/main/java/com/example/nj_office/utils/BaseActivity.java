package com.example.nj_office.utils;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public void errorLog(String title,String msg)
    {
        Log.e(title,msg);
    }

    public void infoLog(String title,String msg)
    {
        Log.i(title,msg);
    }

    public abstract void processFailure(int responseCode);
    public abstract void processrequest(String reqFrom, String result) throws Exception;

}
