/*
 * Posted as a runnable, it looks up the group's position and scroll distance only when it runs, so
 * it uses the list's layout at that moment rather than when it was created.
 */
package com.fennomex.camera.lite.views;

/**
 * Same horizontal scroll as FilterListEditScrollRunnable, but the target is located by group name.
 */
class FilterGroupScrollRunnable implements Runnable {
  final FilterListEditView owner;
  final String groupName;

  FilterGroupScrollRunnable(FilterListEditView filterListEditView, String groupName) {
    this.owner = filterListEditView;
    this.groupName = groupName;
  }

  @Override
  public void run() {
    this.owner.filterList.smoothScrollBy(this.owner.computeScrollPosition(this.owner.findGroupPosition(this.groupName)), 0);
  }
}
