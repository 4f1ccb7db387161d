/*
 * Returns the app-private SharedPreferences named vision_prefs, kept apart from the app's other
 * preference files.
 */
package com.vision.lib.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's own preferences. */
public final class Prefs {

    private Prefs() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("vision_prefs", Context.MODE_PRIVATE);
    }
}
