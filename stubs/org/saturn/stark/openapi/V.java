package org.saturn.stark.openapi;

import android.util.Log;

/** Stand-in for the ad SDK's preload call: logs the placements and loads nothing. */
public final class V {

    private V() {
    }

    public static void a(String[] placementIds) {
        Log.i("Stark", "preload " + String.join(",", placementIds));
    }
}
