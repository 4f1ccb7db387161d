/*
 * Inflates a loading layout and switches one text line between a loading message and a load-failed
 * message, showing the progress bar only while loading. The constructor hides the progress bar, so
 * nothing spins until showLoading is called; showEmpty and showRetry both hide it and show the
 * same failure string.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

public class LoadingStateView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView messageText;

    public LoadingStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.loading_state_view, this);
        progressBar = findViewById(R.id.progress_bar);
        messageText = findViewById(R.id.error_loading_text);
        progressBar.setVisibility(GONE);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        messageText.setText(R.string.loading);
    }

    public void showEmpty() {
        progressBar.setVisibility(GONE);
        messageText.setText(R.string.error_load_content_failed);
    }

    public void showRetry() {
        progressBar.setVisibility(GONE);
        messageText.setText(R.string.error_load_content_failed);
    }
}
