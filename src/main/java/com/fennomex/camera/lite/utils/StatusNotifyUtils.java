/*
 * Builds the two texts of the photo notification setting from string resources of the application
 * context. One is a comma-joined list of tool names; the other is a warning that depends on the
 * system notification switch.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.R;

/** The texts of the photo notification setting. */
public final class StatusNotifyUtils {

    private StatusNotifyUtils() {
    }

    /** The tools the notification's buttons open. */
    public static String getInfoText() {
        Context context = MainApplication.getContext();
        // Joins six names in a fixed order with ", ", leaving nothing after the last.
        return context.getString(R.string.tool_camera) + ", " + context.getString(R.string.tool_editor) + ", "
                + context.getString(R.string.tool_square) + ", " + context.getString(R.string.tool_store) + ", "
                + context.getString(R.string.tool_user_center) + ", " + context.getString(R.string.tool_settings);
    }

    /** A warning when the system blocks the app's notifications, else empty. */
    public static String getWarningText() {
        Context context = MainApplication.getContext();
        // Checked on every call, so the text follows the switch whenever the user changes it in
        // system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
                ? "" : context.getString(R.string.photo_notification_blocked);
    }
}
