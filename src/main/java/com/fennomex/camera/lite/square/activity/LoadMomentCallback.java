/*
 * Completes a moment load for MomentDetailActivity. Both outcomes set loadTaskId to -1 to mark
 * that no load is running. Success then stores and binds the artifact and hides the error view,
 * while failure shows it.
 */
package com.fennomex.camera.lite.square.activity;

import android.view.View;

import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.square.bean.Artifact;

/** Shows the loaded moment on the card, or the error view with retry. */
class LoadMomentCallback implements DataQuery.DataQueryCallback<Artifact> {
    final MomentDetailActivity activity;

    LoadMomentCallback(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Artifact artifact) {
        activity.loadTaskId = -1;
        activity.artifact = artifact;
        activity.momentCardView.bindArtifact(artifact);
        activity.pageLoadErrorView.setLoading(false);
        activity.pageLoadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.loadTaskId = -1;
        // Network and response errors pick error state 1; any other code picks 3.
        boolean network = errorCode == DataQuery.ERROR_NETWORK || errorCode == DataQuery.ERROR_RESPONSE;
        activity.pageLoadErrorView.setErrorState(true, network ? 1 : 3);
        activity.pageLoadErrorView.setVisibility(View.VISIBLE);
    }
}
