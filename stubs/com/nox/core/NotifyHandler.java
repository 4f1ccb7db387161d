package com.nox.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nox.data.NoxInfo;

/** Stand-in for the update kit's notification presenter: posts a notification that opens the popup. */
public class NotifyHandler extends Presenter {

    private static final String CHANNEL = "nox_update";
    public NotifyHandler(Context context, String requestType) {
        super(context, requestType);
    }

    @Override
    public void present(NoxInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Updates", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent().setClassName(context.getPackageName(), "com.dckaz.DazActivityWrapper")
                .putExtra("extra_data", info).putExtra("extra_source", requestType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = info.package_name.hashCode();
        PendingIntent open = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(info.title)
                .setContentText(info.text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
