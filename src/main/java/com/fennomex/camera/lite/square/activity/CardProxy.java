/*
 * Routes the card's actions for MomentDetailActivity. Sharing goes to ShareHelper, reporting opens
 * MomentReportActivity, and liking goes back to the activity. Deletion runs through
 * MomentRepository behind a progress dialog.
 */
package com.fennomex.camera.lite.square.activity;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.square.data.MomentRepository;
import com.fennomex.camera.lite.square.feed.BaseSquareNavigator;
import com.fennomex.camera.lite.square.util.ShareHelper;
import com.fennomex.camera.lite.utils.ToastUtils;

/** The moment screen's answers to its card: share, delete (then close), report and like. */
class CardProxy extends BaseSquareNavigator {
    final MomentDetailActivity activity;

    CardProxy(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareArtifact(Artifact artifact) {
        ShareHelper.shareArtifact(activity, artifact);
    }

    @Override
    public void deleteArtifact(Artifact artifact) {
        activity.showDialog(activity, activity.getString(R.string.deleting));
        // The task id the repository returns is kept on the activity in extraTaskId; the dialog is
        // dismissed on both outcomes, and only success closes the screen.
        activity.extraTaskId = MomentRepository.getInstance().deleteArtifact(artifact, new DataQuery.DataQueryCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                activity.dismissDialog();
                ToastUtils.show(activity.getApplicationContext(), R.string.square_user_delete_ret_tip_succeed);
                activity.finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                activity.dismissDialog();
                ToastUtils.show(activity.getApplicationContext(), R.string.square_user_delete_ret_tip_failed);
            }
        });
    }

    @Override
    public void reportArtifact(Artifact artifact) {
        // A moment with no mission passes -1 as the mission id.
        MomentReportActivity.companion.start(activity, artifact.id, artifact.mission == null ? -1 : artifact.mission.id);
    }

    @Override
    public void likeArtifact(Artifact artifact, boolean like) {
        activity.likeArtifact(artifact, like);
    }
}
