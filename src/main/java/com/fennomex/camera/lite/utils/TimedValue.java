/*
 * Switches a value between two states with a main-thread Handler. start() sets the active value
 * and re-posts the expiry task, which sets the idle value back and then calls onExpire.
 */
package com.fennomex.camera.lite.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A value that is active for a while after each start and idle otherwise; when the time runs out
 * it turns idle and runs the expiry task on the main thread.
 */
public class TimedValue<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final T active;
    private final T idle;
    private final long durationMs;
    private final Runnable expire;
    private T value;

    public TimedValue(T active, T idle, long durationMs, Runnable onExpire) {
        this.active = active;
        this.idle = idle;
        this.durationMs = durationMs;
        this.value = idle;
        // onExpire must not be null; it runs after value is already idle, so get() inside it
        // returns idle.
        this.expire = () -> {
            value = this.idle;
            onExpire.run();
        };
    }

    /** Makes the value active again for the whole duration. */
    public void start() {
        value = active;
        // Removing the pending expiry first restarts the countdown: with 3000 ms, starts at 0 and
        // at 2000 expire only once, at 5000.
        handler.removeCallbacks(expire);
        handler.postDelayed(expire, durationMs);
    }

    public T get() {
        return value;
    }
}
