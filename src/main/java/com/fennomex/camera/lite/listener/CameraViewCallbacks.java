/*
 * Callbacks from the preview renderer to the camera view: the camera texture, surface readiness,
 * state changes and finished bitmaps.
 */
package com.fennomex.camera.lite.listener;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

/** What the preview renderer tells the camera view. */
public interface CameraViewCallbacks {
    /** The texture the camera's frames go to; the camera starts once it is there. */
    void setSurfaceTexture(SurfaceTexture surface);

    void onSurfaceReady();

    void onStateChanged(int newState);

    void onBitmapReady(Bitmap bitmap);
}
