package com.fennomex.camera.lite.store;

import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Locale;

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

    /** The device's language and Android version, which the store's requests carry. */
    public void fillBaseInfo(JSONObject baseInfo) throws JSONException {
        baseInfo.put("lang", Locale.getDefault().toLanguageTag()).put("sdk", Build.VERSION.SDK_INT);
    }

    private static void record(String event, Object... values) {
        Log.d("StoreStats", event + " " + Arrays.toString(values));
    }
}
