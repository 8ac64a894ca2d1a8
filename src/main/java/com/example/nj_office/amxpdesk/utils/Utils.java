/*
 * Static Android helpers that share no state beyond the permission list: a runtime permission
 * check, keyboard hiding, EditText validation with a shake and error text, email format checking,
 * dd/MM/yyyy date formatting and certificate expiry, opening the app's store page, and reading the
 * device ID. The date helpers use the device's default time zone.
 */
package com.example.nj_office.amxpdesk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 0;
    /**
     * Public and not final, so the array or its entries can be changed elsewhere; checkPermissions
     * reads it afresh on each call.
     */
    public static String[] permissions = {android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.CALL_PHONE,android.Manifest.permission.READ_PHONE_STATE};
    /**
     * Requests only the permissions not yet granted, in one call with request code 0, and then
     * returns false; the grant result reaches the Activity later through
     * onRequestPermissionsResult. Returns true only when all five are already granted. For
     * example, if just CALL_PHONE is missing, only it is requested.
     */
    public static boolean checkPermissions(Activity activity) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(activity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }

        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager inputManager = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static boolean validateEmptyEditText(Context context, EditText edt_text, int error_message_id) {
        boolean flag = true;

        // Trims first, so a field holding only spaces counts as empty and gets the error.
        if (edt_text.getText().toString().trim().length() == 0) {
            setErrorOnEditText(context, edt_text, error_message_id);
            flag = false;
        }

        return flag;
    }
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        // Null returns false before the matcher runs, because the matcher would otherwise throw.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    public static void setErrorOnEditText(Context ctx, EditText edt_text, int errorMsgResId) {
        // The shake animation comes from R.anim.shake, and the error text comes from the given
        // string resource ID.
        edt_text.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.shake));
        edt_text.setError(ctx.getResources().getString(errorMsgResId));
        edt_text.setFocusable(true);
    }
    public static String getCurrentDate(){
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(date);
        return formattedDate;
    }

    public static boolean isCertificateExpired(String certificateDate) throws ParseException {
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Parsing yields midnight at the start of that day, so the method returns true on the
        // certificate day itself once midnight has passed; unparseable text throws ParseException.
        Date certiDate = dateFormat.parse(certificateDate);
        if(currentDate.after(certiDate)){
            return true;
        }else
            return false;
    }

    public static void openPlayStore(Context context){
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // If no app handles the market: scheme, ActivityNotFoundException triggers a fallback
            // to the web store page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
    @SuppressLint("HardwareIds")
    public static String getDeviceId(ContentResolver resolver) {
        String ANDROID_ID = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        // A null ID becomes an empty string, so callers never get null.
        if ( ANDROID_ID  == null)
            ANDROID_ID  = "";
        return ANDROID_ID ;
    }

}
