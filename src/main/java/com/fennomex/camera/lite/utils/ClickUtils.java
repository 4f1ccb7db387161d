/*
 * Gates clicks through one static timestamp shared by every caller, so any allowed click blocks
 * every button for the next 500 ms.
 */
package com.fennomex.camera.lite.utils;

import android.os.SystemClock;

/** Drops a click that follows the last allowed one too closely (a double tap on a button). */
public final class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting one interval back lets the first click pass even when elapsedRealtime is still
     * under 500 just after boot.
     */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    private ClickUtils() {
    }

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
