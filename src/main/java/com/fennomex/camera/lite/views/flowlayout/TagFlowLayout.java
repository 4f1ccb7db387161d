/*
 * Stores the adapter in its own field before handing it to setTagAdapter, so getAdapter returns
 * the adapter last set, or null before any is set.
 */
package com.fennomex.camera.lite.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.fennomex.camera.lite.widget.FlowTagLayout;

/** A {@link FlowTagLayout} whose adapter can be read back. */
public class TagFlowLayout extends FlowTagLayout {
    private TagAdapter adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        // Stored first, so code reached from setTagAdapter that calls getAdapter already sees the
        // new adapter.
        this.adapter = adapter;
        setTagAdapter(adapter);
    }
}
