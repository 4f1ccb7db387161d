/*
 * Calls the activity's loadMoment again from the error view; LoadMomentCallback later hides that
 * view or shows it again.
 */
package com.fennomex.camera.lite.square.activity;

import android.view.View;

/** Loads the moment again after a failed load. */
class RetryClickListener implements View.OnClickListener {
    final MomentDetailActivity activity;

    RetryClickListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMoment();
    }
}
