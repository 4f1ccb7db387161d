package com.fennomex.camera.lite.model.item;

import com.fennomex.camera.lite.model.FilterItem;

/** A filter-strip cell that holds no filter. */
public class NormalItem extends FilterItem {
}
