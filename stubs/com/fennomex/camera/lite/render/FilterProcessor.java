package com.fennomex.camera.lite.render;

import android.graphics.Bitmap;

import com.fennomex.camera.lite.model.filter.effect.FilterEffect;

/** Stand-in for the offscreen GL filter pass: it hands the input, unchanged, to its output renderer. */
public class FilterProcessor {
    private final FilterEffect effect;
    OutputRenderer output;

    public FilterProcessor(FilterEffect effect) {
        this.effect = effect;
    }

    /** flip turns the picture upside down, as GL's bottom-up rows would. */
    public void process(Bitmap input, boolean flip) {
        if (output != null) {
            output.render(input, flip);
        }
    }

    public void release() {
        output = null;
    }
}
