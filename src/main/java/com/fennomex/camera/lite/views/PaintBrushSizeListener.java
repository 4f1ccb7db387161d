/*
 * Turns the size bar's index into a width through the SIZES table and passes that width to the
 * panel's graffiti view.
 */
package com.fennomex.camera.lite.views;

import com.fennomex.camera.lite.widget.PaintSizeChoiceBar;

/** Gives the doodle pen the size chosen in the panel's size bar. */
class PaintBrushSizeListener implements PaintSizeChoiceBar.Listener {
    /** Pen widths in view pixels, by the bar's index; the default (index 1) is 10. */
    static final float[] SIZES = {5, 10, 20, 30, 40};

    final PaintBrushListView view;

    PaintBrushSizeListener(PaintBrushListView view) {
        this.view = view;
    }

    @Override
    public void onSizeSelected(int index) {
        // For example, index 3 sets a width of 30. Any index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        view.graffitiView.setPaintSize(SIZES[index]);
    }
}
