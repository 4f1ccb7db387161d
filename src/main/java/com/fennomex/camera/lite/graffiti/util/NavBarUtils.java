/*
 * Looks up the platform's navigation bar height dimension by name at run time. getIdentifier
 * returns 0 when no such resource exists, and that is passed back as a height of 0.
 */
package com.fennomex.camera.lite.graffiti.util;

import android.content.Context;

/** The height of the system navigation bar. */
public final class NavBarUtils {
    private NavBarUtils() {
    }

    /** The bar's height in pixels, or 0 where the system names none. */
    public static int getNavBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
