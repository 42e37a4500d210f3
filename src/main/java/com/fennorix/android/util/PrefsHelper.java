/*
 * Reads and writes strings in the app's default SharedPreferences, holding that instance
 * statically from the first Context passed in; Context arguments after that are ignored.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    private static SharedPreferences prefs = null;

    public static void putString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // commit writes synchronously on the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs.getString(key, defaultValue);
    }
}
