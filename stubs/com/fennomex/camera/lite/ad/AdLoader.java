package com.fennomex.camera.lite.ad;

import android.content.Context;

/** Stand-in for the ad SDK's loader: nothing loads, so there is nothing to cancel. */
public final class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    private AdLoader() {
    }

    public static AdLoader getInstance(Context context) {
        return INSTANCE;
    }

    public void cancel() {
    }
}
