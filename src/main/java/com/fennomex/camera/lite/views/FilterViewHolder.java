/*
 * Sets the contract for filter cells: subclasses bind an item with the selected filter and a base
 * bitmap, refresh only the selection, and drop their image. updateSelection and recycle just
 * forward to bindSelection and clearImage.
 */
package com.fennomex.camera.lite.views;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.model.FilterItem;

/** A cell of a filter strip: bound whole, or only its selection mark refreshed. */
public abstract class FilterViewHolder extends RecyclerView.ViewHolder {

    public FilterViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(FilterItem item, Object selectedFilter, Bitmap base);

    public abstract void bindSelection(FilterItem item, Object selectedFilter);

    public abstract void clearImage();

    public void updateSelection(FilterItem item, Object selectedFilter) {
        bindSelection(item, selectedFilter);
    }

    public void recycle() {
        clearImage();
    }
}
