package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the app's stored values. Without a prefs name they use the default shared
 * preferences, the same store SharePreferenceUtils uses, so a value written through one is read
 * through the other (SEL_MECODE goes both ways). With a prefs name they use that named file
 * (e.g. "reminderJsonPrefs"). A missing string reads as "", never null.
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences prefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getStringPreference(Context context, String prefsName, String key) {
        return prefs(context, prefsName).getString(key, "");
    }

    public static void setStringPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void setStringPreference(Context context, String prefsName, String key, String value) {
        prefs(context, prefsName).edit().putString(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** Empties the default store (logout); named files are left as they are. */
    public static void clearPreferences(Context context) {
        prefs(context).edit().clear().commit();
    }
}
