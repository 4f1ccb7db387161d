/*
 * Relays a moment upload's result to BaseUploadActivity.
 */
package com.fennomex.camera.lite.square.activity;

import com.fennomex.camera.lite.data.DataQuery;

/** Hands the upload's outcome to the screen; a finished upload can no longer be cancelled. */
class MomentUploadCallback implements DataQuery.FileUploadCallback {
    final BaseUploadActivity activity;

    MomentUploadCallback(BaseUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String momentId) {
        // The flag is set before onUploadSuccess runs, so the screen already sees the upload as
        // done; a failure leaves the flag as it was.
        activity.uploadDone = true;
        activity.onUploadSuccess(momentId);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.onUploadFailure(errorCode, errorMessage);
    }
}
