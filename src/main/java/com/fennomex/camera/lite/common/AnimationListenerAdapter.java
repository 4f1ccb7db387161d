/*
 * Implements all three AnimationListener calls as empty, so a subclass overrides only the ones it
 * needs.
 */
package com.fennomex.camera.lite.common;

import android.view.animation.Animation;

/** An animation listener that hears nothing until a subclass overrides a call. */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
