/*
 * Debounced click listener holding a TextStickerView and its binding; each click that the base
 * class lets through calls the view's closeSticker method.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TextStickerCloseListener extends DebouncingOnClickListener {
    final TextStickerView_ViewBinding binding;
    final TextStickerView view;

    TextStickerCloseListener(TextStickerView_ViewBinding textStickerView_ViewBinding, TextStickerView textStickerView) {
        this.binding = textStickerView_ViewBinding;
        this.view = textStickerView;
    }

    @Override
    public void doClick(View view) {
        this.view.closeSticker();
    }
}
