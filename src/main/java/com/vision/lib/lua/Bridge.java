/*
 * Holds the activity a scene script runs in and returns it through getActivity, keeping a
 * reference to it for as long as the bridge lives.
 */
package com.vision.lib.lua;

import android.app.Activity;

/** What a scene script reaches as the global {@code bridge}: the screen it runs in. */
public class Bridge {

    private final Activity activity;

    public Bridge(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
