package com.example.nj_office.amxpdesk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** The app and OS versions sent with login and auto login. */
public class ApplicationInfo {

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
