/*
 * Relays a debounced back click to PaintMosaicListView.backPaint, leaving the mosaic list view to
 * decide what stepping back changes.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaintMosaicBackClickListener extends DebouncingOnClickListener {
      final PaintMosaicListView_ViewBinding binding;
      final PaintMosaicListView paintMosaicListView;

      PaintMosaicBackClickListener(PaintMosaicListView_ViewBinding binding,PaintMosaicListView paintMosaicListView){
            this.binding = binding;
            this.paintMosaicListView = paintMosaicListView;
      }

      /**
       * Called from the inherited onClick only when its debounce lets the tap through.
       */
      public void doClick(View view){
            paintMosaicListView.backPaint();
      }
}
