package com.fennomex.camera.lite.store.solid.stats;

import android.content.Context;
import android.util.Log;

/** Stand-in for the store's analytics of topic pages and requests: written to the log only. */
public final class TopicStatsTracker {

    private TopicStatsTracker() {
    }

    public static void logPageShow(Context context, int classifyId1, String from, String twoClassName, int topicId) {
        Log.d("StoreStats", "topic_show " + classifyId1 + " " + from + " " + twoClassName + " " + topicId);
    }

    public static void trackRequest(String key, String result, Integer httpStatus, long durationMs, String error) {
        Log.d("StoreStats", "request " + key + " " + result + " " + httpStatus + " " + durationMs + "ms " + error);
    }
}
