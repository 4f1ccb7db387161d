/*
 * Click handler that passes a debounced tap on to eraserPaint of the SmartBrushListView it was
 * built with.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EraserClickListener extends DebouncingOnClickListener {
  final SmartBrushListView_ViewBinding binding;
  final SmartBrushListView view;

  EraserClickListener(SmartBrushListView_ViewBinding smartBrushListView_ViewBinding,
      SmartBrushListView smartBrushListView) {
    this.binding = smartBrushListView_ViewBinding;
    this.view = smartBrushListView;
  }

  /**
   * The parameter shadows the field, so this.view reaches the brush list view.
   */
  public void doClick(View view) {
    this.view.eraserPaint();
  }
}
