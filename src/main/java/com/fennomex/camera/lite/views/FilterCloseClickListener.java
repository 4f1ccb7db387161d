/*
 * Click listener built with a FilterListEditView binding and view; ButterKnife's debouncing base
 * hands accepted clicks to doClick, which calls the view's onClickEditIndividual.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterCloseClickListener extends DebouncingOnClickListener {
  final FilterListEditView_ViewBinding binding;
  final FilterListEditView view;

  FilterCloseClickListener(FilterListEditView_ViewBinding binding, FilterListEditView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override public void doClick(View v) {
    view.onClickEditIndividual();
  }
}
