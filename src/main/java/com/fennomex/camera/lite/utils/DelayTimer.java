/*
 * Records a start moment pushed into the future by the delay, so getElapsed counts up from a
 * negative value: start(300) reads about -200 after 100 ms and 0 once the delay ends. A new start
 * replaces the old one.
 */
package com.fennomex.camera.lite.utils;

import android.os.SystemClock;

/** Measures the time since it was started, counting from a given delay on. */
public class DelayTimer {
    private long startTime = -1;

    public void start(int delayMs) {
        startTime = SystemClock.elapsedRealtime() + delayMs;
    }

    public void cancel() {
        startTime = -1;
    }

    /** Milliseconds since the start (negative while the delay runs), or -1 when not started. */
    public long getElapsed() {
        return startTime < 0 ? -1 : SystemClock.elapsedRealtime() - startTime;
    }
}
