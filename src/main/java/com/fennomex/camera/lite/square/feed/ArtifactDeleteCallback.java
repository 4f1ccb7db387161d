/*
 * Handles the result of a moment deletion started by SquareMainPresenter.deleteArtifact. On either
 * outcome it shows a toast, and while the activity is still alive it closes the progress dialog
 * that deleteArtifact opened. Only success also removes the moment from the feed fragment.
 */
package com.fennomex.camera.lite.square.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennomex.camera.lite.data.DataQuery.DataQueryCallback;
import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.bean.Artifact;
import com.fennomex.camera.lite.utils.ToastUtils;

class ArtifactDeleteCallback implements DataQueryCallback<Boolean> {
    final SquareMainPresenter presenter;
    final Artifact artifact;

    ArtifactDeleteCallback(SquareMainPresenter squareMainPresenter, Artifact artifact) {
        this.presenter = squareMainPresenter;
        this.artifact = artifact;
    }

    @Override
    public void onSuccess(@NonNull Boolean deleted) {
        // The application context is used so the toast does not depend on the activity, which may
        // already be finishing.
        ToastUtils.show(this.presenter.activity.getApplicationContext(), R.string.square_user_delete_ret_tip_succeed);
        if (!this.presenter.activity.isFinishing() && !this.presenter.activity.isDestroyed()) {
            this.presenter.activity.dismissDialog();
            this.presenter.activity.getBrightFragment().removeArtifact(this.artifact.id);
        }
    }

    @Override
    public void onError(int errorCode, @Nullable String errorMessage) {
        ToastUtils.show(this.presenter.activity.getApplicationContext(), R.string.square_user_delete_ret_tip_failed);
        if (!this.presenter.activity.isFinishing() && !this.presenter.activity.isDestroyed()) {
            this.presenter.activity.dismissDialog();
        }
    }
}
