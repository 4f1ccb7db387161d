/*
 * Routes each colour from the picker bar by the view's shadowState: any value other than 2, not
 * only 1, goes to the shadow. The colour is also stored in the view's textColor or shadowColor
 * field.
 */
package com.fennomex.camera.lite.views;

import com.fennomex.camera.lite.widget.ColorPickerBar;

/** The picked colour goes to the shadow (state 1) or to the text (state 2) of the sticker. */
class ColorPickerChangeListener implements ColorPickerBar.OnColorChangedListener {
    final TextStickerView view;

    ColorPickerChangeListener(TextStickerView view) {
        this.view = view;
    }

    @Override
    public void onColorChanged(int color) {
        if (view.shadowState == 2) {
            view.textColor = color;
            view.stickerFunction.setTextColor(color);
        } else {
            view.shadowColor = color;
            view.stickerFunction.setShadowColor(color);
        }
    }
}
