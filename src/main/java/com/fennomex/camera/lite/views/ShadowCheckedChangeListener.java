/*
 * Passes the switch's checked value straight to the sticker view's stickerFunction.setShadow.
 */
package com.fennomex.camera.lite.views;

import android.widget.CompoundButton;

/** The shadow switch gives the sticker's text its shadow or takes it away. */
class ShadowCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TextStickerView view;

    ShadowCheckedChangeListener(TextStickerView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // setChecked called from code also fires this, so changing the switch from code changes
        // the shadow as well.
        view.stickerFunction.setShadow(checked);
    }
}
