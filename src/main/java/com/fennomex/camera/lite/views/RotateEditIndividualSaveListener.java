/*
 * Click handler that passes a debounced tap on to onClickEditIndividualSave of the RotateListView
 * it was built with.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RotateEditIndividualSaveListener extends DebouncingOnClickListener {
  final RotateListView_ViewBinding binding;
  final RotateListView view;

  RotateEditIndividualSaveListener(
      RotateListView_ViewBinding rotateListView_ViewBinding, RotateListView rotateListView) {
    this.binding = rotateListView_ViewBinding;
    this.view = rotateListView;
  }

  /**
   * Runs only for clicks the ButterKnife base class lets through; the View argument is unused.
   */
  public void doClick(View view) {
    this.view.onClickEditIndividualSave();
  }
}
