package com.fennomex.camera.lite.store;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for the store's analytics: every event is only written to the log. */
public final class StoreEventTracker {
    private static final StoreEventTracker INSTANCE = new StoreEventTracker();

    private StoreEventTracker() {
    }

    public static StoreEventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String name, String from) {
        record(name, from);
    }

    public void logClick(String name, String from, String type, String position, String id) {
        record("click", name, from, type, position, id);
    }

    private static void record(String event, Object... values) {
        Log.d("StoreStats", event + " " + Arrays.toString(values));
    }
}
