/*
 * Reports a chosen filter; the item-tap callback has an empty default, so implementing it is
 * optional.
 */
package com.fennomex.camera.lite.listener;

import android.view.View;

import com.fennomex.camera.lite.model.filter.helper.Filter;

/** A tap on a filter cell. */
public interface FilterActionListener {
    void onFilterSelected(Filter filter);

    default void onItemClick(View view, int position) {
    }
}
