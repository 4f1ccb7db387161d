/*
 * Application that stores the application context for static lookups. Once per process it
 * registers the popup receivers, installs the square's configuration, sets up sharing with a
 * FileProvider authority and creates the notification channels. SquareConfiguration answers the
 * square module's questions: no retries, a page size from SquareConfig, pages opened as view
 * intents and missions handed to the editor.
 */
package com.fennomex.camera.lite;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.notification.NotificationChannels;
import com.fennomex.camera.lite.socialshare.ShareConfig;
import com.fennomex.camera.lite.socialshare.ShareManager;
import com.fennomex.camera.lite.square.SquareHelper;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.config.SquareConfig;
import com.fennomex.camera.lite.stats.ServiceConfig;

import nox.popup.NoxActionReceiver;
import nox.popup.PackageAddedReceiver;

public class MainApplication extends Application {

    /**
     * The application context, so holding it statically keeps no activity alive; it is null until
     * onCreate runs, which ResourceTextUtils and getAppName rely on.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        NoxActionReceiver.register(this);
        PackageAddedReceiver.register(this);
        SquareHelper.setConfiguration(new SquareConfiguration());
        // The authority is the package name plus ".fileprovider" and has to match a FileProvider
        // authority the app declares, or shared files do not resolve.
        ShareManager.initialize(this).setShareConfig(new ShareConfig(getPackageName() + ".fileprovider"))
                .setServiceConfig(new ServiceConfig());
        // Notification channels exist only from API 26 (O); older versions show notifications
        // without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
    }

    private void createNotificationChannels() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        for (String id : new String[]{NotificationChannels.C_ID_NEW_PHOTO, NotificationChannels.C_ID_NEW_PHOTO_FLOATINGPERMISSIONS,
                NotificationChannels.C_ID_COMMUNITY_NEW_UPDATE, NotificationChannels.C_ID_STORE_RES,
                NotificationChannels.C_ID_COMMUNITY_PRAISE, NotificationChannels.CUT_TOOLS_NOTIFICATION}) {
            // Creating a channel whose id already exists leaves the user's settings for it
            // unchanged, so repeating this on every start keeps their changes.
            manager.createNotificationChannel(NotificationChannels.createChannel(this, id));
        }
    }

    static final class SquareConfiguration implements SquareHelper.IConfiguration {

        @Override
        public int getRetryCount() {
            return 0;
        }

        @Override
        public int getPageSize() {
            return SquareConfig.getBfListCount();
        }

        @Override
        public void openPage(Activity activity, String page) {
            // The page string is parsed as a URI for any app that can view it; with no such app,
            // startActivity throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        }

        /** Hands the mission to the editor; which photo it edits is the editor's to choose. */
        @Override
        public void openMission(Activity activity, Mission mission) {
            activity.startActivity(new Intent(activity, EditActivity.class)
                    .putExtra(EditActivity.EXTRA_MISSION_ID, mission.id));
        }

        @Override
        public String getAppName() {
            return sContext.getString(R.string.app_name);
        }

        @Override
        public int getAppIcon() {
            return R.drawable.ic_launcher;
        }
    }
}
