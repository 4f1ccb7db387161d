package com.fennomex.camera.lite.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Stand-in for the offscreen GL surface: it keeps a copy of what its processor renders, at its size. */
public class OutputRenderer {
    private final int width;
    private final int height;
    private Bitmap bitmap;

    public OutputRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setProcessor(FilterProcessor processor) {
        processor.output = this;
    }

    void render(Bitmap input, boolean flip) {
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / input.getWidth(), (flip ? -1f : 1f) * height / input.getHeight());
        bitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap = null;
    }
}
