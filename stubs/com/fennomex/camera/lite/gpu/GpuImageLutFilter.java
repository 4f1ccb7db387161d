package com.fennomex.camera.lite.gpu;

import android.graphics.Bitmap;

import com.fennomex.camera.lite.model.data.lut.LutTexture;

/**
 * Stand-in for the OpenGL lookup-table filter: it keeps the input picture and how it is to be
 * scaled; the colours are left as they are.
 */
public class GpuImageLutFilter {
    public enum ScaleType {
        CENTER_CROP
    }

    private Bitmap bitmap;

    public GpuImageLutFilter(LutTexture texture) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    public void destroy() {
        bitmap = null;
    }
}
