package com.fennomex.camera.lite.render;

import android.graphics.Bitmap;

import com.fennomex.camera.lite.gpu.GpuImageLutFilter;
import com.fennomex.camera.lite.model.filter.effect.FilterEffect;

/** Stand-in for the offscreen GL filter pass: the input reaches the output renderer unchanged. */
public class FilterProcessor {
    final GpuImageLutFilter filter = new GpuImageLutFilter(null);

    public FilterProcessor(FilterEffect effect) {
    }

    public void process(Bitmap input, boolean flip) {
        filter.setBitmap(input, false);
    }

    public void release() {
        filter.destroy();
    }
}
