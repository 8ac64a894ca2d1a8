/*
 * Static helpers that read, write and remove single values in the app's default SharedPreferences,
 * so every key here shares one store. The writers use commit(), which saves synchronously on the
 * calling thread.
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceUtils
{

	public static void setLocalStorage(String key, String value,
			Context context)
	{
		SharedPreferences pref = null;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getLocalStorage(String key, Context context)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as the string "NA" rather than null, so absence shows up as "NA".
		return pref.getString(key, "NA");

	}
	/**
	 * Function to set Boolean value in SharedPreference
	 */
	public static void setBooleanValue(String key, boolean value,
			Context context)
	{
		SharedPreferences pref = null;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * Function to Get Boolean value from SharedPreference
	 */
	public static boolean getBooleanValue(String key, Context context)
	{
		SharedPreferences pref = null;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as false, so a key that is absent and a stored false look the same.
		return pref.getBoolean(key, false);
	}
	/**
	 * Function to remove a value from SharedPreference
	 */
	public static void removeStorage(String key, Context context) {
		SharedPreferences pref = null;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		// After removal, the getters return their defaults again: "NA" for strings and false for
		// booleans.
		editor.remove(key);
		editor.commit();
	}

}
