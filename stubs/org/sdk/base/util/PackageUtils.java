package org.sdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the update SDK's package helpers. */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** The installed version of pkg, -1 when it is not installed. */
    public static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
