/*
 * Reads and writes booleans in the file named after the package plus "_preferences", the same file
 * PreferenceManager uses for default preferences.
 */
package com.fennomex.camera.lite.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennomex.camera.lite.MainApplication;

/** The app's stored switches, in its default preferences. */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs() {
        Context context = MainApplication.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
