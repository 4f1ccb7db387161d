package com.fennomex.camera.lite.stats;

import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

/** Stand-in for the app's analytics: every event is only written to the log. */
public final class StatsTracker {
    private static final String TAG = "Stats";

    private StatsTracker() {
    }

    public static void logEvent(int event, Bundle bundle) {
        Log.d(TAG, event + " " + bundle);
    }

    public static void logEvent(String name, String from, String state, String tag, String text) {
        Log.d(TAG, name + " " + Arrays.asList(from, state, tag, text));
    }

    public static void logShow(String name, String type, String from, String id) {
        Log.i(TAG, "show " + name + " " + type + " " + from + " " + id);
    }

    public static void logClick(String name, String type, String from, String id) {
        Log.i(TAG, "click " + name + " " + type + " " + from + " " + id);
    }
}
