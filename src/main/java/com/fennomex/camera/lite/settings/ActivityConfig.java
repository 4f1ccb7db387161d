/*
 * Fixed defaults for features the user has not set yet; the tools notification defaults to on.
 */
package com.fennomex.camera.lite.settings;

/** Defaults of the app's features before the user sets them. */
public final class ActivityConfig {

    private ActivityConfig() {
    }

    /** The tools notification is on until the user turns it off. */
    public static boolean isToolbarEnabledByDefault() {
        return true;
    }
}
