/*
 * Builds an AlertDialog whose buttons all report to one Listener. The positive button calls
 * onConfirm, while the negative button and a cancel by back press or outside touch both call
 * onCancel. The title is set only when it is not empty, and display shows the dialog through
 * DialogUtils.
 */
package com.fennomex.camera.lite.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.fennomex.camera.common.dialog.DialogUtils;
import com.fennomex.camera.lite.R;

/** A message with a confirm and a cancel button; cancelling the dialog counts as cancel. */
public class ConfirmDialog extends AlertDialog {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final Listener listener;

    public ConfirmDialog(Context context, CharSequence message, String title, Listener listener) {
        super(context);
        this.listener = listener;
        setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setConfirmText(context.getString(R.string.confirm));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> listener.onCancel());
        // Without this, a back press or an outside touch would close the dialog and the listener
        // would never hear about it.
        setOnCancelListener(dialog -> listener.onCancel());
    }

    /**
     * Each call replaces the positive button's text, since setButton keeps one button per slot;
     * its click still goes to onConfirm.
     */
    public void setConfirmText(String text) {
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> listener.onConfirm());
    }

    public void display() {
        DialogUtils.showSafely(this);
    }
}
