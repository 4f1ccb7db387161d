/*
 * Finds the colour a drawable shows. A ColorDrawable gives its own colour directly; anything else
 * is drawn into a small bitmap and its middle pixel is read.
 */
package com.fennomex.camera.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Colours of drawables. */
public final class ColorUtils2 {
    /**
     * An odd size makes PROBE / 2 = 4 the exact centre pixel of the 9x9 probe.
     */
    private static final int PROBE = 9;

    private ColorUtils2() {
    }

    /** The colour a swatch drawable shows at its centre. */
    public static int colorOf(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        Bitmap probe = Bitmap.createBitmap(PROBE, PROBE, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, PROBE, PROBE);
        drawable.draw(new Canvas(probe));
        int color = probe.getPixel(PROBE / 2, PROBE / 2);
        probe.recycle();
        return color;
    }
}
