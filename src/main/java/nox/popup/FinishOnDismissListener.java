package nox.popup;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final PopupActivity activity;

    FinishOnDismissListener(PopupActivity outerClass) {
        activity = outerClass;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
