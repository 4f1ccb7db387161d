/*
 * Writes each analytics event as one info-level line under the Stats tag, with scene, event and
 * value separated by spaces.
 */
package com.vision.lib;

import android.util.Log;

/** The scenes' analytics: each event is written to the log. */
public final class Stats {

    private Stats() {
    }

    public static void log(String scene, String event, long value) {
        Log.i("Stats", scene + " " + event + " " + value);
    }
}
