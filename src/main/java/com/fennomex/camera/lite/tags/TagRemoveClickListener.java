/*
 * Delete-button handler bound per row by TagListAdapter.bindView; it removes the item at the
 * position captured when that row was bound.
 */
package com.fennomex.camera.lite.tags;

import android.view.View;

final class TagRemoveClickListener implements View.OnClickListener {
    final TagListAdapter adapter;
    final int position;

    @Override
    public final void onClick(View it) {
        TagListAdapter.removeTagAt(this.adapter, this.position);
    }

    TagRemoveClickListener(TagListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
