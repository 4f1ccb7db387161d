/*
 * Finishes the poster strip's fade-out. When the animation ends, the view is set GONE so it gives
 * up its layout space and stops taking clicks, then the optional completion callback runs.
 */
package com.fennomex.camera.lite.poster.view;

import android.view.View;
import android.view.animation.Animation;

import com.fennomex.camera.lite.common.AnimationListenerAdapter;
import com.fennomex.camera.lite.listener.CompletionCallback;

class HideAnimationListener extends AnimationListenerAdapter {

    final PosterScrollView scrollView;
    final CompletionCallback listener;

    HideAnimationListener(PosterScrollView scrollView, CompletionCallback listener) {
        this.scrollView = scrollView;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.scrollView.setVisibility(View.GONE);
        this.scrollView.setClickable(false);
        // The callback may be null; handleBackPressed passes null.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
