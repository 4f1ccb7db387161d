/*
 * Inflates its layout into itself and switches among three displays: spinner only, a fixed error
 * icon with a message chosen by type, or a caller-given icon and message. Every mode except ending
 * the loading sets the visibility of the icon, message and retry button together through show().
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

/**
 * A page's load state over its content: a spinner while loading, or an icon and a message with a
 * retry button when the load failed. Error type 1 is a network error; other types a failed load.
 */
public class PageLoadErrorView extends FrameLayout {
    private final View progress;
    private final ImageView icon;
    private final TextView message;
    private final View retry;

    public PageLoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must hold the four ids found below; the fields are final and are used without
        // null checks.
        LayoutInflater.from(context).inflate(R.layout.page_load_error_view, this);
        progress = findViewById(R.id.page_load_progress);
        icon = findViewById(R.id.page_load_icon);
        message = findViewById(R.id.page_load_message);
        retry = findViewById(R.id.page_load_retry);
    }

    public void setLoadingState(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        // Turning loading off only hides the spinner; the icon, message and retry keep what they
        // showed before.
        if (loading) {
            show(false, false, false);
        }
    }

    public void setLoading(boolean loading) {
        setLoadingState(loading);
    }

    public void setErrorState(boolean error, int type) {
        progress.setVisibility(GONE);
        if (error) {
            icon.setImageResource(R.drawable.page_load_error_ikon);
            message.setText(type == 1 ? R.string.page_load_network_error : R.string.page_load_failed);
        }
        // A false error hides the icon, message and retry, leaving the view blank; a true one
        // shows all three, retry included.
        show(error, error, error);
    }

    public void showMessage(int iconRes, int textRes, boolean showRetry) {
        progress.setVisibility(GONE);
        icon.setImageResource(iconRes);
        message.setText(textRes);
        // Unlike in the error state, the retry button here is shown only when the caller asks for
        // it.
        show(true, true, showRetry);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
    }

    private void show(boolean showIcon, boolean showMessage, boolean showRetry) {
        icon.setVisibility(showIcon ? VISIBLE : GONE);
        message.setVisibility(showMessage ? VISIBLE : GONE);
        retry.setVisibility(showRetry ? VISIBLE : GONE);
    }
}
