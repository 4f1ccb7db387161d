/*
 * Passes a debounced hand-button click to PaintBrushListView.handPaint, using the list view
 * captured by the constructor.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaintBrushHandClickListener extends DebouncingOnClickListener {
      final PaintBrushListView_ViewBinding binding;
      final PaintBrushListView paintBrushListView;

      PaintBrushHandClickListener(PaintBrushListView_ViewBinding binding, PaintBrushListView paintBrushListView){
            this.binding = binding;
            this.paintBrushListView = paintBrushListView;
      }

      /**
       * The inherited debounce lets only one of several rapid taps reach this call.
       */
      public void doClick(View view){
            paintBrushListView.handPaint();
      }
}
