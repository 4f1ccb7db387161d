/*
 * Holds the view and forwards the camera's shutter event to its beginCapture, and does nothing
 * else.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.hardware.Camera;

/** At the shutter, plays the capture animation. */
class ShutterCallbackImpl implements Camera.ShutterCallback {
    private final CameraFaceSwapView view;

    ShutterCallbackImpl(CameraFaceSwapView view) {
        this.view = view;
    }

    @Override
    public void onShutter() {
        view.beginCapture();
    }
}
