/*
 * Runs once when the slide-in starts: it detaches itself, and if the activity is already finishing
 * it ends the animation and leaves the sheet hidden, otherwise it makes the sheet visible.
 */
package com.fennomex.camera.lite.socialshare;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShareAnimatorListener extends AnimatorListenerAdapter {
    final PickShareAppActivity activity;

    ShareAnimatorListener(PickShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.slideAnimator.removeListener(this);
        if (activity.isFinishing()) {
            activity.slideAnimator.end();
            return;
        }
        activity.shareContent.setVisibility(View.VISIBLE);
    }
}
