/*
 * Abstract fragment base whose subclasses take network results through processrequest, keyed by
 * command string, or processFailure with a response code. errorLog and infoLog forward to Android
 * Log at the error and info levels.
 */
package com.example.nj_office.ddsd.fragments;

import android.util.Log;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment{

    public abstract void processrequest(String response, String cmdAction) throws Exception;

    public abstract void processFailure( int respCode);

    public void errorLog( String tag, String message)
    {
        Log.e( tag, message);
    }

    public void infoLog( String tag, String message)
    {
        Log.i( tag, message);
    }

}
