/*
 * Acts once, just before the filter list's next draw. It unregisters the listener held in
 * editView.preDrawListener and records the list's on-screen y in editView.verticalPosition. It
 * then hides the whole edit view. Returning true lets that draw proceed.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.view.ViewTreeObserver;

class FilterListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    FilterListPreDrawListener(FilterListEditView view) {
        editView = view;
    }
    final FilterListEditView editView;
    @Override
    public boolean onPreDraw() {
        editView.filterList.getViewTreeObserver().removeOnPreDrawListener(editView.preDrawListener);
        final int[] location = new int[2];
        editView.filterList.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        editView.verticalPosition = y;
        editView.setVisibility(View.GONE);
        return true;
    }
}
