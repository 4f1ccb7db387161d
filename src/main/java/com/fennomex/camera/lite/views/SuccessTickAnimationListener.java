/*
 * Waits for the end of an animation and then asks the fragment to dismiss itself.
 */
package com.fennomex.camera.lite.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Closes the progress dialog once its success tick is drawn. */
class SuccessTickAnimationListener extends AnimatorListenerAdapter {
    private final ProgressDialogFragment fragment;

    SuccessTickAnimationListener(ProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the fragment has left its activity, and in that case
        // dismissal is skipped.
        if (fragment.isAdded()) {
            fragment.dismissFragment();
        }
    }
}
