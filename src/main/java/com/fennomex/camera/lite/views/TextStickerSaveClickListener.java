/*
 * Receives clicks through ButterKnife's DebouncingOnClickListener, which calls doClick, and
 * forwards each one to TextStickerView.saveSticker.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TextStickerSaveClickListener extends DebouncingOnClickListener {
  final TextStickerView_ViewBinding binding;
  final TextStickerView view;

  TextStickerSaveClickListener(TextStickerView_ViewBinding binding, TextStickerView view) {
    this.binding = binding;
    this.view = view;
  }

  public void doClick(View v) {
    view.saveSticker();
  }
}
