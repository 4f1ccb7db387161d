/*
 * Handles the agree button of AgreementDialog by reading the dialog's agreeListener when the click
 * happens, so a listener set after this handler was made is still used.
 */
package com.fennomex.camera.lite.widget;

import android.view.View;

import com.fennomex.camera.common.dialog.DialogUtils;

/** The agreement's agree button: tells the listener and closes the dialog. */
class AgreeClickHandler implements View.OnClickListener {

    private final AgreementDialog dialog;

    AgreeClickHandler(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.agreeListener != null) {
            dialog.agreeListener.onAgree();
        }
        // The dialog is dismissed only after the callback returns, so the listener runs while the
        // dialog is still showing.
        DialogUtils.dismissSafely(dialog);
    }
}
