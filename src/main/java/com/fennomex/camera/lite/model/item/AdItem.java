/*
 * Adds to the icon a filter and a flag choosing between its preset thumbnail and a rendered one,
 * all three fixed at construction.
 */
package com.fennomex.camera.lite.model.item;

import com.fennomex.camera.lite.model.FilterItem;
import com.fennomex.camera.lite.model.filter.helper.Filter;

/** A filter cell: the filter, and whether its thumbnail is the preset icon or a render. */
public class AdItem extends FilterItem {
    public final Filter filter;
    public final boolean usePresetThumbnail;

    public AdItem(int iconResId, Filter filter, boolean usePresetThumbnail) {
        this.iconResId = iconResId;
        this.filter = filter;
        this.usePresetThumbnail = usePresetThumbnail;
    }
}
