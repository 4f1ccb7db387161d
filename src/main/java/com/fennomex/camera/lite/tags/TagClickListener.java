/*
 * Click handler that TagListAdapter.bindView attaches to every tag row. Only the add entry reacts,
 * calling the adapter's add-tag listener when one is set; taps on ordinary tags do nothing.
 */
package com.fennomex.camera.lite.tags;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final TagListAdapter adapter;
    final FlowTagBean bean;

    @Override
    public final void onClick(View it) {
        if (this.bean.isAdd() && TagListAdapter.getAddTagListener(this.adapter) != null) {
            TagListAdapter.OnAddTagClickListener listener = TagListAdapter.getAddTagListener(this.adapter);
            if (listener == null) {
                throw new NullPointerException();
            }

            listener.onAddTagClick();
        }

    }

    TagClickListener(TagListAdapter adapter, FlowTagBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
}
