package com.fennomex.camera.lite.stats;

import android.util.Log;

/** Stand-in for the analytics tracker: writes each event to the log. */
public final class StatsTracker2 {

    private StatsTracker2() {
    }

    public static void logShow(String name, String type, String from, String id) {
        Log.i("StatsTracker2", "show " + name + " " + type + " " + from + " " + id);
    }

    public static void logClick(String name, String type, String from, String id) {
        Log.i("StatsTracker2", "click " + name + " " + type + " " + from + " " + id);
    }
}
