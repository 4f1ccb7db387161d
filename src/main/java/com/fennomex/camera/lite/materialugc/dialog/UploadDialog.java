/*
 * Switches one dialog between three states by setting the state text and choosing which of the
 * retry and cancel buttons show. The caller drives it through showUploadingState,
 * setProgressPercent, showSuccessState and showRetryState, while the buttons and the back key
 * report to the listener.
 */
package com.fennomex.camera.lite.materialugc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fennomex.camera.lite.materialugc.R;

/**
 * The upload's progress: uploading with its count and a cancel button, then success, or a failure
 * that offers retry and cancel. Back does not close it; the listener hears it.
 */
public class UploadDialog extends Dialog {
    private final TextView stateView;
    private final TextView progressView;
    private final View retryView;
    private final View cancelView;
    private OnOperationListener listener;

    public interface OnOperationListener {
        void onBackClick();

        void onUploadCancel();

        void onUploadResume();
    }

    private UploadDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_material_upload);
        // Not cancelable, so back and taps outside never dismiss it; onBackPressed only passes
        // back to the listener.
        setCancelable(false);
        stateView = findViewById(R.id.upload_state);
        progressView = findViewById(R.id.upload_progress);
        retryView = findViewById(R.id.upload_retry);
        cancelView = findViewById(R.id.upload_cancel);
        // The listener must be set before these buttons can be tapped.
        retryView.setOnClickListener(v -> listener.onUploadResume());
        cancelView.setOnClickListener(v -> listener.onUploadCancel());
    }

    public static UploadDialog create(Activity activity) {
        return new UploadDialog(activity);
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void showUploadingState() {
        show(R.string.mugc_uploading, false, true);
    }

    public void showSuccessState() {
        show(R.string.material_ugc_upload_success, false, false);
    }

    public void showRetryState() {
        show(R.string.square_moment_upload_failed, true, true);
    }

    /**
     * Example: showRetryState gives the failure text with both retry and cancel shown;
     * showSuccessState hides both, leaving no button.
     */
    private void show(int state, boolean retry, boolean cancel) {
        stateView.setText(state);
        retryView.setVisibility(retry ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(cancel ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes ready-made text; formatting the percent is left to the caller.
     */
    public void setProgressPercent(String progress) {
        progressView.setText(progress);
    }

    @Override
    public void onBackPressed() {
        // With no listener set, back does nothing at all.
        if (listener != null) {
            listener.onBackClick();
        }
    }
}
