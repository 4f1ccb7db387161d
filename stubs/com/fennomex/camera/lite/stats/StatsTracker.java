package com.fennomex.camera.lite.stats;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for the analytics SDK: each event is written to the log. */
public final class StatsTracker {
    private static final String TAG = "StatsTracker";

    private StatsTracker() {
    }

    public static void logEvent(String name, String from, String state, String tag, String type) {
        Log.i(TAG, name + " " + from + " " + state + " " + tag + " " + type);
    }

    public static void logEvent(int event, Bundle params) {
        Log.i(TAG, event + " " + params);
    }
}
