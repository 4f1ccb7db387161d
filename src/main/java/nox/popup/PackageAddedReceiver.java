/*
 * Receives package install and replace broadcasts. For an added package with a recorded update
 * request, it logs a user upgrade event and notifies NoxCore. The recorded installer, previous
 * version and request time act as gates, and the records are cleared once all gates pass. Replace
 * broadcasts are registered for but fall through without action.
 */
package nox.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.nox.core.NoxCore;
import com.nox.data.NoxInfo;
import com.nox.update.UpdateInfo;
import com.nox.update.UpdateRecords;

import internal.util.EventLogger;
import internal.util.EventParams;

import org.sdk.base.SdkInfo;
import org.sdk.base.util.PackageUtils;

public class PackageAddedReceiver extends BroadcastReceiver {

    private PackageAddedReceiver() {
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageAddedReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The package name is the scheme-specific part of the package data URI;
            // "package:com.example.app" gives "com.example.app".
            String pkg = intent.getData().getSchemeSpecificPart();
            String installer = UpdateRecords.getInstaller(context, pkg);
            if (TextUtils.isEmpty(installer)) {
                return;
            }
            int previousVersion = UpdateRecords.getPreviousVersion(context, pkg);
            // A recorded previous version of Integer.MIN_VALUE ends handling, as does an installed
            // version lower than the recorded one, so a downgrade is never counted.
            if (previousVersion == Integer.MIN_VALUE) {
                return;
            }
            int ver = PackageUtils.getVersionCode(context, pkg);
            if (ver < previousVersion) {
                return;
            }
            long installTime = UpdateRecords.getRequestTime(context, pkg);
            // The install must come within 3600000 ms, one hour, of the recorded request; a
            // request made 61 minutes earlier is ignored and its records are kept.
            if (System.currentTimeMillis() - installTime > 3600000L) {
                return;
            }

            EventLogger.log(67285109,
                    EventParams.build("user_upgrade", SdkInfo.getTimestamp(),
                            context.getPackageManager().getInstallerPackageName(pkg), 0L, ver, pkg),
                    false);
            UpdateInfo updateInfo = UpdateRecords.getUpdateInfo(context, pkg);
            // onUpdated runs only for a state above -1; a failure to read the package info is
            // swallowed, and the records are still cleared below.
            if (updateInfo.state > -1) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                    NoxCore.getInstance().onUpdated(context, new NoxInfo(updateInfo, info));
                } catch (Exception e) {
                }
            }

            UpdateRecords.clear(context, pkg);
        }
    }
}
