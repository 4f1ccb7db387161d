/*
 * Draws the crop over the first two thirds, then draws it again mirrored about the two-thirds line
 * and clipped to the rest, so the last third shows the middle third reversed.
 */
package com.fennomex.camera.lite.mirror;

import android.graphics.Canvas;

/**
 * The crop fills two thirds of the square; the last third mirrors the middle third. Mode 1 runs
 * left to right, mode 2 top to bottom.
 */
public class PartialMirrorStyle extends CropMirrorStyle {

    @Override
    CropMirrorStyle create() {
        return new PartialMirrorStyle();
    }

    @Override
    int modeCount() {
        return 2;
    }

    @Override
    float cropAspect() {
        // Matches the first piece: two thirds wide and full height in mode 1, and the reverse in
        // mode 2.
        return mode == 1 ? 2 / 3f : 1.5f;
    }

    @Override
    void drawPieces(Canvas canvas) {
        float edge = size * 2 / 3f;
        boolean across = mode == 1;
        drawPiece(canvas, 0, 0, across ? edge : size, across ? size : edge, false, false);
        canvas.save();
        if (across) {
            // The clip is set before the flip, in view coordinates: with size 300 and edge 200,
            // the mirrored copy spans 200..400, and the clip keeps 200..300, showing the crop's
            // 100..200 reversed.
            canvas.clipRect(edge, 0, size, size);
            canvas.scale(-1, 1, edge, 0);
        } else {
            canvas.clipRect(0, edge, size, size);
            canvas.scale(1, -1, 0, edge);
        }
        drawPiece(canvas, 0, 0, across ? edge : size, across ? size : edge, false, false);
        canvas.restore();
    }
}
