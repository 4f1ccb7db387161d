/*
 * Moves the selection forward or back and returns the filter now chosen. The nested listener
 * requires only onFilterChanged, since its selected and applied hooks default to doing nothing.
 */
package com.fennomex.camera.lite.listener;

import com.fennomex.camera.lite.model.filter.helper.Filter;

/** Steps through a filter list; both directions wrap around. */
public interface FilterManager {
    Filter selectNextFilter();

    Filter selectPreviousFilter();

    interface FilterChangeListener {
        void onFilterChanged(Filter filter);

        default void onFilterSelected(Filter filter) {
        }

        default void onFilterApplied(Filter filter) {
        }
    }
}
