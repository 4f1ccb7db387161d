/*
 * Measures the filter list once, just before the next draw after this listener is added, then
 * hides the FilterListView so it starts out gone with its screen position already known.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot listener: it stores the list's screen y in verticalPosition and then hides the whole
 * FilterListView.
 */
class FilterListViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FilterListView view;

    FilterListViewPreDrawListener(FilterListView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps later frames from repeating the measurement and the hide.
        view.filterList.getViewTreeObserver().removeOnPreDrawListener(view.preDrawListener);
        int[] position = new int[2];
        view.filterList.getLocationOnScreen(position);

        int x = position[0];
        int y = position[1];
        view.verticalPosition = y;

        view.setVisibility(View.GONE);

        // Returning true lets the current frame draw.
        return true;
    }
}
