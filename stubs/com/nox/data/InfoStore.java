package com.nox.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import org.sdk.base.util.PackageUtils;

/** Stand-in for the update kit's local store of infos, one for each app the kit serves. */
public final class InfoStore {

    private InfoStore() {
    }

    /** The info stored for pkg (null when none) and the time it was stored. */
    public static Pair<NoxInfo, Long> load(Context context, String pkg) {
        SharedPreferences prefs = prefs(context);
        String json = prefs.getString(pkg, null);
        NoxInfo info = json == null ? null : NoxInfo.fromJson(json);
        if (info != null) {
            info.current_version = PackageUtils.getVersionCode(context, info.package_name);
        }
        return new Pair<>(info, prefs.getLong(pkg + ".time", 0L));
    }

    public static void save(Context context, String pkg, NoxInfo info) {
        prefs(context).edit().putString(pkg, info.toJson())
                .putLong(pkg + ".time", System.currentTimeMillis()).apply();
    }

    public static void remove(Context context, String pkg) {
        prefs(context).edit().remove(pkg).remove(pkg + ".time").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("nox_infos", Context.MODE_PRIVATE);
    }
}
