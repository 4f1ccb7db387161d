/*
 * Finishes the PopupActivity when its dialog is dismissed, so the activity closes together with
 * its dialog.
 */
package nox.popup;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final PopupActivity activity;

    FinishOnDismissListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
