/*
 * Debounced click handler that forwards a tap on the promotion dialog's action button to its
 * onActionButClick, keeping the view binding alongside the dialog.
 */
package com.fennomex.camera.lite.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActionClickListener extends DebouncingOnClickListener {
  final HomePromotionDialog_ViewBinding binding;
  final HomePromotionDialog dialog;

  ActionClickListener(HomePromotionDialog_ViewBinding binding, HomePromotionDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  public void doClick(View view) {
    this.dialog.onActionButClick();
  }
}
