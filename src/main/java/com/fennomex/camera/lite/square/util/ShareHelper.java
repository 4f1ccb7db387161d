/*
 * Builds share text from a moment or a mission and sends it, by explicit class name, to the app's
 * share-picker activity. Extras mark the share as text-only and coming from a moment. Both public
 * methods end in share, which adds the new-task flag when the context is not an activity.
 */
package com.fennomex.camera.lite.square.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.bean.Mission;

/** Hands a moment or a mission, as text, to the app's share sheet. */
public final class ShareHelper {
    static final String SHARE_SHEET = "com.fennomex.camera.lite.socialshare.PickShareAppActivity";

    private ShareHelper() {
    }

    public static void shareArtifact(Activity activity, Artifact artifact) {
        // The high-density URL is preferred; the thumbnail is used when it is null or empty.
        String url = TextUtils.isEmpty(artifact.highDensityUrl) ? artifact.thumbnailUrl : artifact.highDensityUrl;
        // A moment with no author shares with an empty name instead of failing on the null.
        String author = artifact.author == null ? "" : artifact.author.name;
        share(activity, activity.getString(R.string.square_share_moment_text, author, url));
    }

    public static void shareMission(Context context, Mission mission) {
        share(context, context.getString(R.string.square_share_mission_text, mission.name));
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent().setClassName(context, SHARE_SHEET)
                .putExtra("share_only_text", true)
                .putExtra("text_to_show", text)
                .putExtra("share_from_moment", true);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
