/*
 * Shows a single reward picture in a PreviewDialog titled with the reward title string. The
 * dialog's reported page index is dropped, and a join press reaches the callback as onJoinClick.
 */
package com.fennomex.camera.lite.square.preview;

import android.content.Context;

import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Award;

import java.util.Collections;

/** Shows a mission's reward large, with a join button while the mission can be joined. */
public final class RewardPreviewLauncher {
    public interface OnClickCallback {
        void onJoinClick();
    }

    private RewardPreviewLauncher() {
    }

    public static void launch(Context context, Award award, boolean joinable, OnClickCallback callback) {
        // A single-element list gives the pager exactly one page, so 0 is the only valid start
        // index.
        PreviewDialog dialog = new PreviewDialog(context, Collections.singletonList(award.thumbnailUrl), 0, joinable,
                shownIndex -> callback.onJoinClick());
        dialog.setTitle(R.string.square_reward_title);
        DialogUtils.showSafely(dialog);
    }
}
