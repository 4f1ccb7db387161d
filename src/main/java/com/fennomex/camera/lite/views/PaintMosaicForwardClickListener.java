/*
 * Forwards a debounced forward click to PaintMosaicListView.forwardPaint, the one action this
 * listener takes on behalf of that view.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaintMosaicForwardClickListener extends DebouncingOnClickListener {
      final PaintMosaicListView_ViewBinding binding;
      final PaintMosaicListView paintMosaicListView;

      PaintMosaicForwardClickListener(PaintMosaicListView_ViewBinding binding,PaintMosaicListView paintMosaicListView){
            this.binding = binding;
            this.paintMosaicListView = paintMosaicListView;
      }

      /**
       * Reached from the base onClick, which drops taps arriving in quick succession.
       */
      public void doClick(View view){
            paintMosaicListView.forwardPaint();
      }
}
