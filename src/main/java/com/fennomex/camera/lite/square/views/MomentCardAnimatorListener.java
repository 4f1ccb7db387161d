/*
 * Drives the like-button animation on a moment card. When the animation starts, the static like
 * button is made invisible and the animation view is shown. When it ends or is cancelled, the
 * animation view is hidden, the button is shown again and its state is refreshed from the card's
 * artifact. End and cancel do nothing while the host Activity is finishing or destroyed.
 */
package com.fennomex.camera.lite.square.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

class MomentCardAnimatorListener extends AnimatorListenerAdapter {

    final MomentCardView owner;

    MomentCardAnimatorListener(MomentCardView view) {
        super();
        owner = view;
    }


    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);

        // skip when the host activity is finishing or destroyed
        if (owner.context instanceof Activity) {
            Activity activity = (Activity) owner.context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Cancel restores exactly what end restores, so an interrupted animation still leaves the
        // button, not the animation view, on screen.
        owner.likeAnimView.setVisibility(View.GONE);
        owner.likeButton.setVisibility(View.VISIBLE);
        owner.updateLikeState(owner.artifact);
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // skip when the host activity is finishing or destroyed
        if (owner.context instanceof Activity) {
            Activity activity = (Activity) owner.context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        owner.likeAnimView.setVisibility(View.GONE);
        owner.likeButton.setVisibility(View.VISIBLE);
        owner.updateLikeState(owner.artifact);
    }


    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // INVISIBLE rather than GONE keeps the button's space in the layout while the animation
        // view is shown.
        owner.likeButton.setVisibility(View.INVISIBLE);
        owner.likeAnimView.setVisibility(View.VISIBLE);
    }
}
