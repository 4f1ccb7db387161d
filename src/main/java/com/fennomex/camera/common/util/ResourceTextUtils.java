/*
 * Looks up strings through the context MainApplication stores in its onCreate, so it works only
 * after that has run.
 */
package com.fennomex.camera.common.util;

import com.fennomex.camera.lite.MainApplication;

/** Texts of the app's string resources. */
public final class ResourceTextUtils {
    private ResourceTextUtils() {
    }

    public static String getString(int resId) {
        return MainApplication.getContext().getString(resId);
    }
}
