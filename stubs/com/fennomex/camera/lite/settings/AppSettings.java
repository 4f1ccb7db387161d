package com.fennomex.camera.lite.settings;

/** Stand-in for the analytics SDK's app state, reported with each event: always the default, 0. */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public int getState() {
        return 0;
    }
}
