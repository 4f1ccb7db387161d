/*
 * Delayed task from FilterListView.onClick that scrolls the filter list horizontally by the
 * distance to the clicked group's first filter.
 */
package com.fennomex.camera.lite.views;

class FilterScrollTask implements Runnable {
    final FilterListView view;
    final String group;

    FilterScrollTask(FilterListView view, String group) {
        this.view = view;
        this.group = group;
    }

    @Override
    public void run() {
        int groupPosition = view.getGroupPosition(group);
        int distance = FilterListView.scrollDistanceOf(view, groupPosition);
        view.filterList.smoothScrollBy(distance, 0);
    }
}
