/*
 * Posts and removes an ongoing notification with one button per entry of
 * HomeActivity.TOOL_BUTTONS. Each tap sends AceImageScanService an intent carrying that button's
 * operation number, and handleOperation turns the number into a launch of HomeActivity. The static
 * enabled flag is shared by all instances and is changed by show and cancel, not by update.
 */
package com.fennomex.camera.lite.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fennomex.camera.lite.HomeActivity;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.services.AceImageScanService;

/**
 * The ongoing tools notification: one button per tool, each sending its operation (1..7, in the
 * order of HomeActivity.TOOL_BUTTONS) back to AceImageScanService, which opens the tool through
 * the home screen.
 */
public class ToolsNotificationManager {

    /** Whether the notification is up. */
    public static boolean enabled;

    static final int NOTIFICATION_ID = 1107;

    private final Context context;

    public ToolsNotificationManager(Context context) {
        this.context = context;
    }

    public void show() {
        enabled = true;
        update(context);
    }

    /**
     * Builds a fresh view on every call and posts it under the same id, so a repeat call replaces
     * the notification rather than adding a second one.
     */
    public void update(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_tools);
        for (int i = 0; i < HomeActivity.TOOL_BUTTONS.length; i++) {
            Intent intent = new Intent(context, AceImageScanService.class)
                    .setAction(AceImageScanService.ACTION_TOOLS_NOTIFICATION)
                    .putExtra(AceImageScanService.EXTRA_TOOLS_NOTIFY_OPERATION, i + 1);
            // The request code i + 1 keeps each button's PendingIntent separate. Extras are not
            // compared when matching PendingIntents, so with one shared code FLAG_UPDATE_CURRENT
            // would make every button send the last operation. For example, the third button (i =
            // 2) sends operation 3.
            views.setOnClickPendingIntent(HomeActivity.TOOL_BUTTONS[i], PendingIntent.getService(context, i + 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(context, NotificationChannels.CUT_TOOLS_NOTIFICATION)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getString(R.string.tools_notification_title))
                        .setCustomContentView(views)
                        .setOngoing(true)
                        .build());
    }

    public void cancel() {
        enabled = false;
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }

    public void handleOperation(int operation, Context context) {
        // NEW_TASK lets a service context start the activity, and CLEAR_TOP with SINGLE_TOP hands
        // the operation to a running HomeActivity instead of stacking a new one.
        context.startActivity(new Intent(context, HomeActivity.class)
                .putExtra(AceImageScanService.EXTRA_TOOLS_NOTIFY_OPERATION, operation)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
