package com.fennomex.camera.lite.views;

/**
 * Same horizontal scroll as FilterListEditScrollRunnable, but the target is located by group name.
 */
class FilterNameScrollRunnable implements Runnable {
  final FilterListEditView owner;
  final String filterName;

  FilterNameScrollRunnable(FilterListEditView filterListEditView, String filterName) {
    this.owner = filterListEditView;
    this.filterName = filterName;
  }

  @Override
  public void run() {
    this.owner.filterList.smoothScrollBy(this.owner.computeScrollPosition(this.owner.findGroupPosition(this.filterName)), 0);
  }
}
