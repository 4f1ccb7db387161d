/*
 * Debounced click listener that FilterListView_ViewBinding sets on the store icon; the base class
 * filters rapid repeat clicks and doClick forwards the rest to onClickMainStoreBtn.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StoreClickListener extends DebouncingOnClickListener {
    final FilterListView_ViewBinding binding;
    final FilterListView view;

    StoreClickListener(FilterListView_ViewBinding filterListView_ViewBinding, FilterListView filterListView) {
        this.binding = filterListView_ViewBinding;
        this.view = filterListView;
    }

    @Override
    public void doClick(View view) {
        this.view.onClickMainStoreBtn();
    }
}
