/*
 * Holds only Callback, through which a caller is told to stop the camera preview.
 */
package com.fennomex.camera.lite.params;

/** The camera parameter changes that need the preview stopped first. */
public final class CameraParamsHelper {
    private CameraParamsHelper() {
    }

    public interface Callback {
        void onStopPreview();
    }
}
