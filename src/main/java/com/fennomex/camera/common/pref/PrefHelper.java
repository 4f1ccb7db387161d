/*
 * Reads a boolean from the named private preference file, returning defaultValue when the key was
 * never stored.
 */
package com.fennomex.camera.common.pref;

import android.content.Context;

/** Reads the app's preference files. */
public final class PrefHelper {

    private PrefHelper() {
    }

    public static boolean getBoolean(String file, Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
