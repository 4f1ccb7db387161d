/*
 * Sends a debounced click on the individual-edit save control to
 * AdjustControlView.onClickEditIndividualSave; both references are final.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdjustIndividualSaveClickListener extends DebouncingOnClickListener {
      final AdjustControlView_ViewBinding binding;
      final AdjustControlView adjustControlView;

      AdjustIndividualSaveClickListener(AdjustControlView_ViewBinding binding,AdjustControlView adjustControlView){
            this.binding = binding;
            this.adjustControlView = adjustControlView;
      }

      /**
       * Debouncing in the superclass means quick repeated taps on save reach this method once.
       */
      public void doClick(View view){
            adjustControlView.onClickEditIndividualSave();
      }
}
