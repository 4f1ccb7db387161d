package com.fennomex.camera.lite.ad;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's slots: ads load nothing here. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void load(int slot, boolean force) {
        Log.d("AdManager", "no ad for slot " + slot);
    }

    public void release(int slot) {
    }
}
