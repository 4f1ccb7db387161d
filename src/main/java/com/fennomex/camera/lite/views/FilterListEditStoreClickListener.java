/*
 * Receives clicks through ButterKnife's DebouncingOnClickListener, which calls doClick, and
 * forwards each one to FilterListEditView.onClickStore.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FilterListEditStoreClickListener extends DebouncingOnClickListener {
  final FilterListEditView_ViewBinding binding;
  final FilterListEditView view;

  FilterListEditStoreClickListener(FilterListEditView_ViewBinding binding, FilterListEditView view) {
    this.binding = binding;
    this.view = view;
  }

  public void doClick(View v) {
    view.onClickStore();
  }
}
