/*
 * Forwards a debounced forward click to PaintBrushListView.forwardPaint, the single action this
 * listener performs.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaintBrushForwardClickListener extends DebouncingOnClickListener {
      final PaintBrushListView_ViewBinding binding;
      final PaintBrushListView paintBrushListView;

      PaintBrushForwardClickListener(PaintBrushListView_ViewBinding binding,PaintBrushListView paintBrushListView){
            this.binding = binding;
            this.paintBrushListView = paintBrushListView;
      }

      /**
       * Reached from the base onClick, which drops taps made in quick succession.
       */
      public void doClick(View view){
            paintBrushListView.forwardPaint();
      }
}
