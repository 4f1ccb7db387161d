package com.fennomex.camera.lite.ad;

import android.content.Context;

/** Stand-in for the ad configuration: each slot's placement id is the slot's own name. */
public final class AdConfigProvider {

    private static final AdConfigProvider INSTANCE = new AdConfigProvider();

    private AdConfigProvider() {
    }

    public static AdConfigProvider getInstance(Context context) {
        return INSTANCE;
    }

    public String getPlacementId(String slot) {
        return slot;
    }
}
