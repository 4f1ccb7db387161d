package com.fennomex.camera.lite.gpu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for the offscreen OpenGL surface that renders a filter at a given size: it draws the
 * filter's input picture, centre-cropped and scaled to that size, on a new picture, which stays
 * blank without an input.
 */
public class GpuThumbnailImage {
    private final int width;
    private final int height;
    private GpuImageLutFilter filter;

    public GpuThumbnailImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFilter(GpuImageLutFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmap() {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap source = filter == null ? null : filter.getBitmap();
        if (source != null) {
            float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
            int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
            int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
            int left = (source.getWidth() - cropWidth) / 2;
            int top = (source.getHeight() - cropHeight) / 2;
            new Canvas(result).drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                    new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return result;
    }

    public void release() {
        filter = null;
    }
}
