/*
 * Closes the agreement by cancelling the dialog, which runs any cancel listener it has; this
 * handler never calls agreeListener.
 */
package com.fennomex.camera.lite.widget;

import android.view.View;

/** The agreement's close button: cancels the dialog without consent. */
class CloseClickHandler implements View.OnClickListener {

    private final AgreementDialog dialog;

    CloseClickHandler(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
