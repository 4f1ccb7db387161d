/*
 * Lays the crop into the four quarters, flipping each tile across any axis where its column or row
 * differs from the plain tile's.
 */
package com.fennomex.camera.lite.mirror;

import android.graphics.Canvas;

/**
 * Four square crops in a 2 x 2 grid, each the mirror image of its neighbours. The mode puts the
 * unflipped one top left (1), top right (2), bottom left (3) or bottom right (4).
 */
public class GridMirrorStyle extends CropMirrorStyle {

    @Override
    CropMirrorStyle create() {
        return new GridMirrorStyle();
    }

    @Override
    void drawPieces(Canvas canvas) {
        float half = size / 2f;
        // Example: mode 3 gives column 0 and row 1, so bottom left is plain, bottom right flipped
        // sideways, top left upside down and top right both ways.
        int plainColumn = (mode - 1) % 2;
        int plainRow = (mode - 1) / 2;
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 2; column++) {
                drawPiece(canvas, column * half, row * half, (column + 1) * half, (row + 1) * half,
                        column != plainColumn, row != plainRow);
            }
        }
    }
}
