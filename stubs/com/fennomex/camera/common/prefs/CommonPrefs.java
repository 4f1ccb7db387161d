package com.fennomex.camera.common.prefs;

import android.content.Context;

/** Stand-in for the analytics SDK's shared preferences: no stats tag is kept. */
public final class CommonPrefs {
    private static final CommonPrefs INSTANCE = new CommonPrefs();

    private CommonPrefs() {
    }

    public static CommonPrefs getInstance(Context context) {
        return INSTANCE;
    }

    public String getStatsTag() {
        return "";
    }
}
