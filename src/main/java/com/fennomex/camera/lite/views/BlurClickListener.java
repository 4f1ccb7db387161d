/*
 * Debounced click listener that FilterListView_ViewBinding sets on the blur toggle; it is the only
 * click gate on this path, and doClick forwards each accepted click to onClickMainBlurBtn.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BlurClickListener extends DebouncingOnClickListener {
    final FilterListView_ViewBinding binding;
    final FilterListView view;

    BlurClickListener(FilterListView_ViewBinding filterListView_ViewBinding, FilterListView filterListView) {
        this.binding = filterListView_ViewBinding;
        this.view = filterListView;
    }

    @Override
    public void doClick(View view) {
        this.view.onClickMainBlurBtn();
    }
}
