package com.nox.update;

import android.content.Context;
import android.content.Intent;

import com.nox.core.NoxCore;
import com.nox.data.NoxInfo;

/**
 * Stand-in for the update kit's update check. The kit's local store stands for its server: when it
 * holds an update for the app, the check announces it with the kit's broadcast.
 */
public final class UpdateChecker {

    private final Context context;

    private UpdateChecker(Context context) {
        this.context = context;
    }

    public static UpdateChecker get(Context context) {
        return new UpdateChecker(context.getApplicationContext());
    }

    public void check(boolean force, String requestType) {
        String pkg = context.getPackageName();
        NoxInfo info = NoxCore.getInstance().loadInfo(context, pkg);
        if (info != null && info.canUpdate()) {
            context.sendBroadcast(new Intent("org.neptune.act.APUP").setPackage(pkg)
                    .putExtra("pkg", pkg).putExtra("REQUEST_TYPE", requestType));
        }
    }
}
