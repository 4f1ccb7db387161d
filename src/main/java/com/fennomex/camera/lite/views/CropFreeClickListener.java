/*
 * Forwards a debounced free-crop click to CropOptionListView.onClickCropFree, with the target list
 * view set at construction.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropFreeClickListener extends DebouncingOnClickListener {
      final CropOptionListView_ViewBinding binding;
      final CropOptionListView cropOptionListView;

      CropFreeClickListener(CropOptionListView_ViewBinding binding,CropOptionListView cropOptionListView){
            this.binding = binding;
            this.cropOptionListView = cropOptionListView;
      }

      /**
       * The base onClick debounces, so rapid taps reach this method once.
       */
      public void doClick(View view){
            cropOptionListView.onClickCropFree();
      }
}
