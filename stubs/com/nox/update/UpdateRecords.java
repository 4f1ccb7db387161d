package com.nox.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.nox.data.NoxInfo;

import org.sdk.base.util.PackageUtils;

/**
 * Stand-in for the update kit's records of the updates the user asked for: through which installer,
 * from which version and when.
 */
public final class UpdateRecords {

    private UpdateRecords() {
    }

    public static void record(Context context, NoxInfo info, String installer, long requestTime) {
        String pkg = info.package_name;
        prefs(context).edit().putString(pkg + ".installer", installer)
                .putInt(pkg + ".version", PackageUtils.getVersionCode(context, pkg))
                .putLong(pkg + ".time", requestTime)
                .putInt(pkg + ".state", 0).apply();
    }

    public static String getInstaller(Context context, String pkg) {
        return prefs(context).getString(pkg + ".installer", null);
    }

    public static int getPreviousVersion(Context context, String pkg) {
        return prefs(context).getInt(pkg + ".version", Integer.MIN_VALUE);
    }

    public static long getRequestTime(Context context, String pkg) {
        return prefs(context).getLong(pkg + ".time", 0L);
    }

    public static UpdateInfo getUpdateInfo(Context context, String pkg) {
        return new UpdateInfo(prefs(context).getInt(pkg + ".state", -1));
    }

    public static void clear(Context context, String pkg) {
        prefs(context).edit().remove(pkg + ".installer").remove(pkg + ".version")
                .remove(pkg + ".time").remove(pkg + ".state").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("nox_update_records", Context.MODE_PRIVATE);
    }
}
