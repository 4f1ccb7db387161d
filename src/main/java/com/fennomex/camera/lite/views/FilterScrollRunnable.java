package com.fennomex.camera.lite.views;

import com.fennomex.camera.lite.model.filter.helper.Filter;

/**
 * Smooth-scrolls filterList horizontally only (dy is 0) to the given filter. The index and
 * distance are computed when run, not when created.
 */
class FilterScrollRunnable implements Runnable {
  final FilterListView view;
  final Filter filter;

  FilterScrollRunnable(FilterListView view, Filter filter) {
    this.view  = view;
      this.filter = filter;
  }

  @Override
  public void run() {
      // position of the filter in the list, then the horizontal distance to scroll to it
      int index = FilterListView.filterPositionOf(this.view, this.filter);
      int dx = FilterListView.scrollDistanceOf(this.view, index);
      this.view.filterList.smoothScrollBy(dx, 0);
  }
}
