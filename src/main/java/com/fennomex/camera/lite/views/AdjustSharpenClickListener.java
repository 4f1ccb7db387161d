/*
 * Forwards debounced sharpen-button clicks to AdjustControlView.onSharpenButtonClick, using the
 * target view captured at construction.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdjustSharpenClickListener extends DebouncingOnClickListener {
      final AdjustControlView_ViewBinding binding;
      final AdjustControlView adjustControlView;

      AdjustSharpenClickListener(AdjustControlView_ViewBinding binding,AdjustControlView adjustControlView){
            this.binding = binding;
            this.adjustControlView = adjustControlView;
      }

      /**
       * The base class filters rapid repeat taps before this runs, so one burst means one call.
       */
      public void doClick(View view){
            adjustControlView.onSharpenButtonClick();
      }
}
