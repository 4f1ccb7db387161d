/*
 * Draws the same crop twice, once plain and once flipped across the dividing line; the crop's
 * aspect matches the half, so neither copy is stretched.
 */
package com.fennomex.camera.lite.mirror;

import android.graphics.Canvas;

/** Mode 1: the left half and its mirror image on the right; mode 2: the top half and its mirror below. */
public class HalfMirrorStyle extends CropMirrorStyle {

    @Override
    CropMirrorStyle create() {
        return new HalfMirrorStyle();
    }

    @Override
    int modeCount() {
        return 2;
    }

    @Override
    float cropAspect() {
        // 0.5 fits mode 1's half, half as wide as tall; 2 fits mode 2's wide half.
        return mode == 1 ? 0.5f : 2f;
    }

    @Override
    void drawPieces(Canvas canvas) {
        float half = size / 2f;
        if (mode == 1) {
            drawPiece(canvas, 0, 0, half, size, false, false);
            drawPiece(canvas, half, 0, size, size, true, false);
        } else {
            drawPiece(canvas, 0, 0, size, half, false, false);
            drawPiece(canvas, 0, half, size, size, false, true);
        }
    }
}
