/*
 * Lists share targets by asking the package manager which activities accept an ACTION_SEND or
 * ACTION_SEND_MULTIPLE intent of a given MIME type. Each match becomes a ShareTarget of package,
 * activity class and label. Nothing is cached: every call queries the system again, so apps
 * installed in the meantime show up.
 */
package com.fennomex.camera.lite.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.socialshare.model.ShareTarget;

import java.util.ArrayList;

/** The installed apps' activities that take each kind of share, as the package manager matches them. */
public final class ShareTargetRepository {
    private static final ShareTargetRepository INSTANCE = new ShareTargetRepository();

    private ShareTargetRepository() {
    }

    public static ShareTargetRepository getInstance() {
        return INSTANCE;
    }

    public ArrayList<ShareTarget> getSingleImageTargets() {
        return query(Intent.ACTION_SEND, "image/*");
    }

    public ArrayList<ShareTarget> getMultiImageTargets() {
        return query(Intent.ACTION_SEND_MULTIPLE, "image/*");
    }

    public ArrayList<ShareTarget> getTextTargets() {
        return query(Intent.ACTION_SEND, "text/plain");
    }

    private static ArrayList<ShareTarget> query(String action, String type) {
        PackageManager packageManager = MainApplication.getContext().getPackageManager();
        ArrayList<ShareTarget> targets = new ArrayList<>();
        // Flag 0 asks for no extra match options. The order is the package manager's, and no
        // matches give an empty list.
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(action).setType(type), 0)) {
            targets.add(new ShareTarget(info.activityInfo.packageName, info.activityInfo.name,
                    String.valueOf(info.loadLabel(packageManager))));
        }
        return targets;
    }
}
