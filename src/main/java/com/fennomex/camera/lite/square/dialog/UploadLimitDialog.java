/*
 * Dialog whose OK button reports the state of a never-remind checkbox to a listener that is set
 * after construction.
 */
package com.fennomex.camera.lite.square.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;

import com.fennomex.camera.lite.square.R;

/** The notice on upload limits shown after an upload; its button tells whether to show it again. */
public class UploadLimitDialog extends Dialog {
    public interface Listener {
        void onConfirm(boolean neverRemind);
    }

    /**
     * May stay null. A click before setListener then does nothing.
     */
    private Listener listener;

    public UploadLimitDialog(Context context) {
        super(context);
        setContentView(R.layout.square_upload_limit_dialog);
        CheckBox neverRemind = findViewById(R.id.upload_limit_never);
        findViewById(R.id.upload_limit_ok).setOnClickListener(v -> {
            if (listener != null) {
                // The checkbox is read at click time, so the value passed is the state the user
                // last left it in. Nothing here dismisses the dialog.
                listener.onConfirm(neverRemind.isChecked());
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
