/*
 * When run, this scrolls the FilterListView's layout manager straight back to the first item,
 * position 0.
 */
package com.fennomex.camera.lite.views;

class ScrollToTopRunnable implements Runnable {
  final FilterListView view;

  ScrollToTopRunnable(FilterListView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.layoutManager.scrollToPosition(0);
  }
}
