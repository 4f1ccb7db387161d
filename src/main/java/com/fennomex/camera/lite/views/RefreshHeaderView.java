/*
 * Header for pull-to-refresh with four display states set from outside: pulling, released, loading
 * and idle. The arrow flips between directions through two 180 ms half-turn rotations about its
 * centre, which keep their end angle because fillAfter is set. Loading hides the arrow and shows
 * the progress bar instead. Each state clears any running or held arrow rotation before applying
 * its own.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

public class RefreshHeaderView extends FrameLayout {
    private TextView statusText;
    private ProgressBar progressBar;
    private TextView hintText;
    private ImageView arrowView;

    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    public RefreshHeaderView(Context context) {
        super(context);

        LayoutInflater.from(context)
                .inflate(R.layout.refresh_header_view, this);
        statusText = findViewById(R.id.text_latest_news);
        progressBar = findViewById(R.id.progress_refresh);
        hintText = findViewById(R.id.hint_refresh);
        arrowView = findViewById(R.id.iv_refresh_arrow);

        // Turns from 0 to -180 degrees (a counter-clockwise half turn) about the point at half the
        // view's width and height.
        rotateUpAnimation = new RotateAnimation(
                0, -180,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(180);
        // fillAfter keeps the arrow at -180 after the animation ends; without it the arrow would
        // snap back to 0.
        rotateUpAnimation.setFillAfter(true);

        // The reverse turn, from -180 back to 0.
        rotateDownAnimation = new RotateAnimation(
                -180, 0,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);
    }

    public void showPulling() {
        statusText.setText(R.string.latest_news);
        // Clearing drops a held rotation so the new one starts from its own fromDegrees; after
        // showReleased left the arrow at -180, pulling animates it from -180 back to 0.
        arrowView.clearAnimation();
        arrowView.setVisibility(VISIBLE);
        arrowView.startAnimation(rotateDownAnimation);
        progressBar.setVisibility(GONE);
    }

    public void showLoading() {
        statusText.setText(R.string.refreshing);
        arrowView.clearAnimation();
        // The arrow is hidden while loading; a later showPulling, showReleased or showIdle makes
        // it visible again.
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showReleased() {
        statusText.setText(R.string.release_update);
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.startAnimation(rotateUpAnimation);
    }

    public void showIdle() {
        statusText.setText(R.string.latest_news);
        arrowView.setVisibility(VISIBLE);
        // Clearing without starting a new animation draws the arrow at 0 degrees straight away,
        // with no animation.
        arrowView.clearAnimation();
        progressBar.setVisibility(GONE);
    }
}
