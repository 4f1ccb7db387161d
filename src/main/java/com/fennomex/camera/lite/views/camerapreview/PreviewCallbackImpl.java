/*
 * A one-shot preview callback: on the first frame it removes itself from the camera and sends
 * message 2 to the view's main handler. The frame data is ignored.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.hardware.Camera;

/** Hears the first frame of each preview start, and marks the preview started (message 2). */
class PreviewCallbackImpl implements Camera.PreviewCallback {
    private final CameraFaceSwapView view;

    PreviewCallbackImpl(CameraFaceSwapView view) {
        this.view = view;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Unregistering at once stops later frames from sending the message again.
        camera.setPreviewCallback(null);
        view.mainHandler.sendEmptyMessage(2);
    }
}
