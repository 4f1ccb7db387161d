/*
 * Handles the refused-upload dialog. Confirm passes the upload failure text to
 * MissionTimeFormatter.shareName, then does the same as cancel, so both buttons set result 1002
 * and close the upload screen.
 */
package com.fennomex.camera.lite.square.activity;

import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.square.util.MissionTimeFormatter;
import com.fennomex.camera.lite.widget.ConfirmDialog;

/** After a refused upload: contact writes to the community team; either way the upload ends failed. */
class PermissionForbiddenListener implements ConfirmDialog.Listener {
    final UploadMomentActivity activity;

    PermissionForbiddenListener(UploadMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MissionTimeFormatter.shareName(activity, activity.getString(R.string.square_moment_upload_failed));
        onCancel();
    }

    @Override
    public void onCancel() {
        // The result has to be set before the activity finishes for the caller to receive it.
        activity.setResult(1002);
        activity.closeActivity();
    }
}
