/*
 * The two static methods forward to Common.showalert. The titled alert and the OK/Cancel
 * confirmation are instance methods, so callers need a DialogUtils object for them. Both of those
 * dialogs are non-cancelable, so only a button closes them.
 */
package com.example.nj_office.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.nj_office.R;

/**
 * Alert dialogs shared by the screens. The one-message alert is Common.showalert.
 */
public class DialogUtils {

    public static void showalert(String msg, Context context) {
        Common.showalert(msg, context);
    }

    /** Shown when a dashboard entry is not open to the user. */
    public static void showAccessDeniedAlert(Activity activity) {
        // The message is fixed text; the Activity is used only as the Context.
        Common.showalert("!! ACCESS DENIED !!", activity);
    }

    /**
     * Its single OK button just closes the dialog; nothing is reported back to the caller.
     */
    public void showalert(String title, String msg, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** OK runs the listener; Cancel only closes the dialog. */
    public void showConfirmationAlert(Context context, String msg, DialogInterface.OnClickListener okListener) {
        // All work happens in okListener. AlertDialog closes itself after either button, so the
        // listener need not dismiss it.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
