/*
 * Click handler that passes a debounced tap on to onClickEditIndividual of the CropOptionListView
 * it was built with.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropOptionEditIndividualListener extends DebouncingOnClickListener {
  final CropOptionListView_ViewBinding binding;
  final CropOptionListView view;

  CropOptionEditIndividualListener(
      CropOptionListView_ViewBinding cropOptionListView_ViewBinding,
      CropOptionListView cropOptionListView) {
    this.binding = cropOptionListView_ViewBinding;
    this.view = cropOptionListView;
  }

  /**
   * The parameter shadows the field, so this.view is what reaches the stored list view.
   */
  public void doClick(View view) {
    this.view.onClickEditIndividual();
  }
}
