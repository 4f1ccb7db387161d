package com.fennomex.camera.lite.render;

import android.graphics.Bitmap;

import com.fennomex.camera.lite.gpu.GpuThumbnailImage;

/** Stand-in for the offscreen GL surface: it renders its processor's picture at its size. */
public class OutputRenderer {
    private final GpuThumbnailImage image;

    public OutputRenderer(int width, int height) {
        image = new GpuThumbnailImage(width, height);
    }

    public void setProcessor(FilterProcessor processor) {
        image.setFilter(processor.filter);
    }

    public Bitmap getBitmap() {
        return image.getBitmap();
    }

    public void release() {
        image.release();
    }
}
