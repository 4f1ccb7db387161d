/*
 * Animator listener that ties a Lottie view's lifetime to an animation on a moment card. The view
 * is shown when the animation starts and hidden if it is cancelled. When the animation ends, the
 * view is hidden and removed from its parent, unless the card's context is an Activity that is
 * finishing or destroyed.
 */
package com.fennomex.camera.lite.square.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

class LottieFadeOutListener extends AnimatorListenerAdapter {

    final MomentCardView owner;
    final LottieAnimationView lottieView;

    LottieFadeOutListener(MomentCardView view, LottieAnimationView animationView) {
        super();
        owner = view;
        lottieView = animationView;
    }


    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        lottieView.setVisibility(View.GONE);
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // If the host Activity is finishing or destroyed, end returns early, so the view is
        // neither hidden nor detached. Cancel has no such check and always hides it.
        if (owner.context instanceof Activity) {
            Activity activity = (Activity)owner.context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // hide and detach the animation view
        lottieView.setVisibility(View.GONE);
        // Checking the parent first lets end run safely on a view that has already been detached,
        // instead of casting a null parent.
        if (lottieView.getParent() != null) {
            ((ViewGroup) lottieView.getParent()).removeView(lottieView);
        }
    }


    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        lottieView.setVisibility(View.VISIBLE);
    }
}
