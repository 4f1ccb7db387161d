package com.nox.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.nox.NoxConfig;
import com.nox.data.InfoStore;
import com.nox.data.NoxInfo;

/** Stand-in for the update kit's core: reads the infos from the kit's local store and acts on them. */
public final class NoxCore {

    private static final NoxCore INSTANCE = new NoxCore();
    private final NoxConfig config = new NoxConfig();

    private NoxCore() {
    }

    public static NoxCore getInstance() {
        return INSTANCE;
    }

    public NoxConfig getConfig() {
        return config;
    }

    public NoxInfo loadInfo(Context context, String pkg) {
        return InfoStore.load(context, pkg).first;
    }

    /** Presents the stored info of pkg when it offers an update. */
    public void dispatch(Context context, String pkg, Presenter presenter) {
        NoxInfo info = loadInfo(context, pkg);
        if (info != null && info.canUpdate()) {
            presenter.present(info);
        }
    }

    public boolean openDeepLink(Context context, NoxInfo info) {
        if (!info.hasDeepLink()) return false;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.deep_link))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The offered update is installed: its info is done with. */
    public void onUpdated(Context context, NoxInfo info) {
        InfoStore.remove(context, info.package_name);
        Log.i("NoxCore", "updated " + info.package_name + " " + info.version_code);
    }
}
