package com.fennomex.camera.lite.square.stats;

import android.util.Log;

import com.fennomex.camera.lite.square.bean.Mission;

import java.util.Arrays;

/** Stand-in for the community's analytics: every event is only written to the log. */
public final class EventTracker {
    private static final String TAG = "SquareStats";

    private EventTracker() {
    }

    public static void init() {
        record("init");
    }

    public static void trackSquareEntry(String from) {
        record("square_entry", from);
    }

    public static void trackMomentView(long momentId, String from) {
        record("moment_view", momentId, from);
    }

    public static void logMissionDetailShow(long missionId, String from) {
        record("mission_detail", missionId, from);
    }

    public static void logClick(Mission mission, String name, String from) {
        record("click", mission == null ? null : mission.id, name, from);
    }

    public static void trackAction(String action, String from) {
        record("action", action, from);
    }

    public static void trackPageOpen(String from) {
        record("page_open", from);
    }

    public static void trackUploadResult(int code, String message) {
        record("upload_result", code, message);
    }

    public static void trackUploadDone(int result, String name, String missionId, String tags, String category, int count) {
        record("upload_done", result, name, missionId, tags, category, count);
    }

    public static void logLoggerSwitchChange(String before, String after) {
        record("logger_switch", before, after);
    }

    public static void logAction(String name, String sessionId, String id, String type, String text, String position,
                                 String strategy, String container) {
        record(name, sessionId, id, type, text, position, strategy, container);
    }

    private static void record(String event, Object... values) {
        Log.d(TAG, event + " " + Arrays.toString(values));
    }
}
