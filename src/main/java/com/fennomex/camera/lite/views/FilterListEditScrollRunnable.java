/*
 * Posted to run later, it resolves the filter's index only when it runs; smoothScrollBy then moves
 * by the computed distance from the current offset.
 */
package com.fennomex.camera.lite.views;

import com.fennomex.camera.lite.model.filter.helper.Filter;

/**
 * Scrolls filterList horizontally only, by computeScrollPosition's distance for this filter's
 * index.
 */
class FilterListEditScrollRunnable implements Runnable {
  final FilterListEditView owner;
  final Filter filter;

  FilterListEditScrollRunnable(FilterListEditView filterListEditView, Filter filter) {
    this.owner = filterListEditView;
    this.filter = filter;
  }

  @Override
  public void run() {
    int filterIndex = this.owner.findFilterIndex(this.filter);
    this.owner.filterList.smoothScrollBy(this.owner.computeScrollPosition(filterIndex), 0);
  }
}
