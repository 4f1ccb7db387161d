/*
 * Reuses the stroke layer as a mask. The layer starts opaque black and is laid over the photo with
 * DST_IN, so the photo shows, and is kept by getResult, only where the layer is opaque. The eraser
 * clears the mask, and the hand paints with an ordinary pen, bringing the photo back where its
 * colour is opaque.
 */
package com.fennomex.camera.lite.graffiti;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

/**
 * The cut-out mask painter: the photo is shown, and cut out, through a mask that starts whole.
 * The eraser takes parts of the photo away; the hand brings them back.
 */
public class GraffitiView2 extends GraffitiView {

    public enum Pen {
        HAND, ERASER
    }

    private Pen pen = Pen.ERASER;

    public GraffitiView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        layerBase = Color.BLACK;
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setPen(pen);
    }

    public void setPen(Pen pen) {
        this.pen = pen;
        setPen(pen == Pen.ERASER ? PenType.ERASER : PenType.PEN);
    }

    public Pen getPen() {
        return pen;
    }
}
