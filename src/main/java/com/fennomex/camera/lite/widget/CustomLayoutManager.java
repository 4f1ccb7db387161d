/*
 * A LinearLayoutManager fixed to horizontal, non-reversed order, so callers pass only the context.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The horizontal layout of the filter strips. */
public class CustomLayoutManager extends LinearLayoutManager {
    public CustomLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
