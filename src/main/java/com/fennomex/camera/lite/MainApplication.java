package com.fennomex.camera.lite;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.fennomex.camera.lite.notification.NotificationChannels;

import nox.popup.NoxActionReceiver;
import nox.popup.PackageAddedReceiver;

public class MainApplication extends Application {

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
    }

    private void createNotificationChannels() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        for (String id : new String[]{NotificationChannels.C_ID_NEW_PHOTO, NotificationChannels.C_ID_NEW_PHOTO_FLOATINGPERMISSIONS,
                NotificationChannels.C_ID_COMMUNITY_NEW_UPDATE, NotificationChannels.C_ID_STORE_RES,
                NotificationChannels.C_ID_COMMUNITY_PRAISE, NotificationChannels.CUT_TOOLS_NOTIFICATION}) {
            manager.createNotificationChannel(NotificationChannels.createChannel(this, id));
        }
    }
}
