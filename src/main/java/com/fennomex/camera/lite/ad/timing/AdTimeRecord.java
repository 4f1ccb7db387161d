/*
 * Stores and reads a timestamp per key in a private preference file. saveCurrentTime writes the
 * current time in ms; getLong returns defaultValue for a key never saved.
 */
package com.fennomex.camera.lite.ad.timing;

import android.content.Context;

/** When each kind of ad was last requested, in ms since the epoch. */
public final class AdTimeRecord {

    public static final String KEY_HIGH_PRICE_NATIVE = "high_price_native";

    private static final String PREFS = "ad_time_record";

    private AdTimeRecord() {
    }

    public static void saveCurrentTime(Context context, String key) {
        // apply writes to disk in the background, but a getLong right after it already sees the
        // new value in memory.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
