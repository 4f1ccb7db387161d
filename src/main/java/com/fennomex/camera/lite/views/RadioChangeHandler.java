/*
 * Turns the size bar's index into a brush width through its own SIZES table and gives that width
 * to the mosaic panel's graffiti view.
 */
package com.fennomex.camera.lite.views;

import com.fennomex.camera.lite.widget.PaintSizeChoiceBar;

/** Gives the mosaic brush the size chosen in the panel's size bar. */
class RadioChangeHandler implements PaintSizeChoiceBar.Listener {
    /** Brush widths in view pixels, by the bar's index; the default (index 1) is 45. */
    static final float[] SIZES = {15, 45, 70, 90, 110};

    final PaintMosaicListView view;

    RadioChangeHandler(PaintMosaicListView view) {
        this.view = view;
    }

    @Override
    public void onSizeSelected(int index) {
        // For example, index 4 sets 110. Any index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        view.graffitiView.setPaintSize(SIZES[index]);
    }
}
