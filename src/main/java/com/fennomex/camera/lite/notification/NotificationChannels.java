/*
 * Builds Android notification channel objects (API 26 and up) for a fixed set of channel id
 * constants, taking each channel's localized name and description from string resources.
 * createChannel only builds the channel; it does not register it with the system.
 * getDefaultChannelId supplies the store resource channel id.
 */
package com.fennomex.camera.lite.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.fennomex.camera.lite.R;

public class NotificationChannels {
    public static final String C_ID_NEW_PHOTO = "c_id_new_photo";
    public static final String C_ID_NEW_PHOTO_FLOATINGPERMISSIONS = "c_id_new_photo_floating_permissions";
    public static final String C_ID_COMMUNITY_NEW_UPDATE = "c_id_community_new_update";
    public static final String C_ID_STORE_RES = "c_id_store_res";
    public static final String C_ID_COMMUNITY_PRAISE = "c_id_community_praise";
    public static final String CUT_TOOLS_NOTIFICATION = "cut_tools_notification";


    /**
     * Needs API 26 because NotificationChannel does not exist below it. An id matching none of the
     * constants falls to the default branch, so the channel keeps that id but gets empty name and
     * description and default importance. The store, photo, floating-photo and cut-tools channels
     * stay at low importance, and the two community channels are raised to default.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(Context context, String channelId) {
        String channelName = "";
        String channelDescription = "";
        // Low importance is the baseline; only the community cases and the default branch change
        // it.
        int importance = NotificationManager.IMPORTANCE_LOW;
        switch (channelId) {
            case C_ID_STORE_RES:
                channelName = context.getResources().getString(R.string.channel_store_res_name);
                channelDescription = context.getResources().getString(R.string.channel_store_res_desc);
                break;
            case C_ID_COMMUNITY_NEW_UPDATE:
                channelName = context.getResources().getString(R.string.channel_community_new_update_name);
                channelDescription = context.getResources().getString(R.string.channel_community_new_update_desc);
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
            case C_ID_COMMUNITY_PRAISE:
                channelName = context.getResources().getString(R.string.channel_community_praise_name);
                channelDescription = context.getResources().getString(R.string.channel_community_praise_desc);
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
            case C_ID_NEW_PHOTO:
                channelName = context.getResources().getString(R.string.channel_new_photo_name);
                channelDescription = context.getResources().getString(R.string.channel_new_photo_desc);
                break;
            case C_ID_NEW_PHOTO_FLOATINGPERMISSIONS:
                channelName = context.getResources().getString(R.string.channel_new_photo_floating_name);
                channelDescription = context.getResources().getString(R.string.channel_new_photo_floating_desc);
                break;
            case CUT_TOOLS_NOTIFICATION:
                channelName = context.getResources().getString(R.string.channel_cut_tools_name);
                channelDescription = context.getResources().getString(R.string.channel_cut_tools_desc);
                break;
            default:
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
        }

        // The id is used exactly as passed, which is why an unmatched id still yields a channel
        // under that id.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);
        return notificationChannel;
    }


    /**
     * Ignores type and returns the store resource channel id for every value.
     */
    public static String getDefaultChannelId(int type) {
        return C_ID_STORE_RES;
    }
}
