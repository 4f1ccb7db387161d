/*
 * Draws the top-left piece four times, turning the canvas a further quarter about the square's
 * centre each time; the flips come from the mode and are the same for every copy.
 */
package com.fennomex.camera.lite.mirror;

import android.graphics.Canvas;

/**
 * A square crop in the top left quarter, turned by a quarter about the centre into each other
 * quarter. Mode 2 flips the crop left to right first, mode 3 upside down, mode 4 both.
 */
public class RotateMirrorStyle extends CropMirrorStyle {

    @Override
    CropMirrorStyle create() {
        return new RotateMirrorStyle();
    }

    @Override
    void drawPieces(Canvas canvas) {
        float half = size / 2f;
        for (int turn = 0; turn < 4; turn++) {
            canvas.save();
            // Turn 1 carries the top left quarter to top right, turn 2 to bottom right, turn 3 to
            // bottom left.
            canvas.rotate(90 * turn, half, half);
            drawPiece(canvas, 0, 0, half, half, mode == 2 || mode == 4, mode == 3 || mode == 4);
            canvas.restore();
        }
    }
}
