/*
 * Click handler that passes a debounced tap on to onClickCrop43 of the CropOptionListView given at
 * construction.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropOption43Listener extends DebouncingOnClickListener {
  final CropOptionListView_ViewBinding binding;
  final CropOptionListView view;

  CropOption43Listener(CropOptionListView_ViewBinding cropOptionListView_ViewBinding,
      CropOptionListView cropOptionListView) {
    this.binding = cropOptionListView_ViewBinding;
    this.view = cropOptionListView;
  }

  /**
   * The parameter shadows the field, so this.view targets the stored list view.
   */
  public void doClick(View view) {
    this.view.onClickCrop43();
  }
}
