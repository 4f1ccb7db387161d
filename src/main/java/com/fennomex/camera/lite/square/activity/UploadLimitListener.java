/*
 * Dismisses the activity's upload dialog on confirm. When never-remind is ticked it first stores
 * an upload count of 2 in MissionRecordStore; otherwise the count is left alone.
 */
package com.fennomex.camera.lite.square.activity;

import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.square.dialog.UploadLimitDialog;
import com.fennomex.camera.lite.square.store.MissionRecordStore;

/** Closes the upload limit notice; asked not to remind, it is not shown again. */
class UploadLimitListener implements UploadLimitDialog.Listener {
    final UploadMomentActivity activity;
    final MissionRecordStore store;

    UploadLimitListener(UploadMomentActivity activity, MissionRecordStore store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void onConfirm(boolean neverRemind) {
        if (neverRemind) {
            store.setUploadCount(2);
        }
        DialogUtils.dismissSafely(activity.uploadDialog);
    }
}
