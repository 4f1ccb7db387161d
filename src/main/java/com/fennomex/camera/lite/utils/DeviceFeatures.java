/*
 * Holds an SDK check, read once when the class loads, and a media-scan switch that any code can
 * change at run time.
 */
package com.fennomex.camera.lite.utils;

import android.os.Build;

/** What the running Android version offers. */
public final class DeviceFeatures {
    public static final boolean IS_JELLY_BEAN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    /** Photos written in place must be scanned again for galleries to show the new pixels. */
    public static boolean needsMediaScan = true;

    private DeviceFeatures() {
    }
}
