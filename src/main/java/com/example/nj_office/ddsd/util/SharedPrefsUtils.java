package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Strings and booleans in the default SharedPreferences (the store SharePreferenceUtils uses), or
 * in a named store for the overloads that take one. A string never stored reads as "".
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

    /** Empties the default store. */
    public static void clearPreferences(Context context) {
        prefs(context).edit().clear().commit();
    }
}
