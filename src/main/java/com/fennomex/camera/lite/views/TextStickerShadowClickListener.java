/*
 * Receives clicks through ButterKnife's DebouncingOnClickListener, which calls doClick, and
 * forwards each one to TextStickerView.wordShadowChange.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TextStickerShadowClickListener extends DebouncingOnClickListener {
  final TextStickerView_ViewBinding binding;
  final TextStickerView view;

  TextStickerShadowClickListener(TextStickerView_ViewBinding binding, TextStickerView view) {
    this.binding = binding;
    this.view = view;
  }

  public void doClick(View v) {
    view.wordShadowChange();
  }
}
