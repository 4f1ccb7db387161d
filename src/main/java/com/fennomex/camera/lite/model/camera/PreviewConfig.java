/*
 * One mutable field, NV21 unless changed, applied by the proxy's setPreviewConfig.
 */
package com.fennomex.camera.lite.model.camera;

/** What the preview is set up with: the image format of its frames. */
public class PreviewConfig {
    public int previewFormat = android.graphics.ImageFormat.NV21;
}
