/*
 * Routes a debounced temperature-button click to AdjustControlView.onTemperatureButtonClick, using
 * the view reference given to the constructor.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdjustTemperatureClickListener extends DebouncingOnClickListener {
      final AdjustControlView_ViewBinding binding;
      final AdjustControlView adjustControlView;

      AdjustTemperatureClickListener(AdjustControlView_ViewBinding binding,AdjustControlView adjustControlView){
            this.binding = binding;
            this.adjustControlView = adjustControlView;
      }

      /**
       * Only taps that pass the inherited debounce in onClick arrive here, so double taps call the
       * view once.
       */
      public void doClick(View view){
            adjustControlView.onTemperatureButtonClick();
      }
}
