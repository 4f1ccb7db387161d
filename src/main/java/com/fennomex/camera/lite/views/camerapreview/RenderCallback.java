/*
 * An animation listener that reacts only to an animation's end, by sending message 8 to the
 * handler it was built with. Start and repeat are ignored.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.view.animation.Animation;

/** When the capture animation ends, restarts the preview (message 8). */
class RenderCallback implements Animation.AnimationListener {
    private final CameraFaceSwapView.MainHandler handler;

    RenderCallback(CameraFaceSwapView.MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Sent as an empty message, so the handler sees only what=8, with no arguments.
        handler.sendEmptyMessage(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
