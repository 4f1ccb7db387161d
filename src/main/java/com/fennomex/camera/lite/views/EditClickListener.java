/*
 * Debounced click listener that FilterListView_ViewBinding sets on the edit close button; the base
 * class filters rapid repeat clicks and doClick forwards the rest to
 * FilterListView.onClickEditIndividual.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditClickListener extends DebouncingOnClickListener {
    final FilterListView_ViewBinding binding;
    final FilterListView view;

    EditClickListener(FilterListView_ViewBinding filterListView_ViewBinding, FilterListView filterListView) {
        this.binding = filterListView_ViewBinding;
        this.view = filterListView;
    }

    @Override
    public void doClick(View view) {
        this.view.onClickEditIndividual();
    }
}
