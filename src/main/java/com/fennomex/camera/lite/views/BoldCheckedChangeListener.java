/*
 * Forwards the bold switch's state straight to the sticker function of the owning TextStickerView,
 * storing nothing in the view itself.
 */
package com.fennomex.camera.lite.views;

import android.widget.CompoundButton;

/** The bold switch sets the sticker's text bold or plain. */
class BoldCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TextStickerView view;

    BoldCheckedChangeListener(TextStickerView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        view.stickerFunction.setBold(checked);
    }
}
