/*
 * Turns a debounced click into a call to AdjustControlView.onClickEditIndividual, so the view
 * rather than this listener handles the individual edit.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdjustIndividualClickListener extends DebouncingOnClickListener {
      final AdjustControlView_ViewBinding binding;
      final AdjustControlView adjustControlView;

      AdjustIndividualClickListener(AdjustControlView_ViewBinding binding,AdjustControlView adjustControlView){
            this.binding = binding;
            this.adjustControlView = adjustControlView;
      }

      /**
       * The inherited onClick invokes this only for taps that pass its debounce filter.
       */
      public void doClick(View view){
            adjustControlView.onClickEditIndividual();
      }
}
