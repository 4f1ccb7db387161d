/*
 * Hands a debounced saturation-button click to AdjustControlView, which carries out the response;
 * this listener keeps no mutable state.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdjustSaturationClickListener extends DebouncingOnClickListener{
      final AdjustControlView_ViewBinding binding;
      final AdjustControlView adjustControlView;

      AdjustSaturationClickListener(AdjustControlView_ViewBinding binding,AdjustControlView adjustControlView){
            this.binding = binding;
            this.adjustControlView = adjustControlView;
      }

      /**
       * Entered from the base onClick only after its debounce check passes.
       */
      public void doClick(View view){
            adjustControlView.onSaturationButtonClick();
      }
}
