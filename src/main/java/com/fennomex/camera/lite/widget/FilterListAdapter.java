/*
 * Recycler adapter for the filter list that binds each FilterItem with the currently selected
 * filter and an optional overlay bitmap. setFilter sends a range change with a payload, so the
 * payload bind path refreshes only selection state instead of rebinding whole rows. Every row is
 * inflated from the same layout as a FilterItemViewHolder whatever its view type, and rows past
 * rotateStartPosition get their badge icons rotated.
 */
package com.fennomex.camera.lite.widget;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.model.item.AdItem;
import com.fennomex.camera.lite.model.item.NormalItem;
import com.fennomex.camera.lite.model.FilterItem;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.model.filter.helper.FilterHelper;
import com.fennomex.camera.lite.views.FilterViewHolder;
import com.fennomex.camera.lite.views.FilterItemViewHolder;
import com.fennomex.camera.lite.listener.FilterActionListener;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    private List<FilterItem> items = null;
    /**
     * With both values at zero, rows after the first have their badge icons set to 0 degrees.
     */
    private int rotateStartPosition = 0;
    private int rotationAngle = 0;

    private Filter filter = FilterHelper.DEFAULT_FILTER;

    private Bitmap overlayBitmap = null;

    private FilterActionListener listener;
    private final int TYPE_AD = 0;
    private final int TYPE_ITEM = 1;
    private boolean showLabel;

    public FilterListAdapter(FilterActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // Only FilterItemViewHolder rows take the dark-text flag; it is applied before bind on
        // each full rebind.
        if(holder instanceof FilterItemViewHolder) {
            ((FilterItemViewHolder) holder).setDarkText(showLabel);
        }
        holder.bind(items.get(position), filter, overlayBitmap);
        rotateIcons(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 stands for no matching type; onCreateViewHolder builds the same holder for every type
        // value.
        if (items == null) {
            return -1;
        }

        if (items.get(position) instanceof AdItem) {
            return TYPE_AD;
        } else if (items.get(position) instanceof NormalItem) {
            return TYPE_ITEM;
        }
        return -1;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_list, parent, false);
        return new FilterItemViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, such as the false sent by
        // setFilter, only updates the selection against the current filter.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.updateSelection(items.get(position), filter);
        }
    }

    @Override
    public void onViewRecycled(FilterViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release what it bound before the view is reused for another position.
        holder.recycle();
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
        // Keeps the caller's list by reference, so later changes to it show up on the next bind.
        notifyDataSetChanged();
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        if (items != null) {
            // Example: with 12 items, positions 0 to 11 are marked changed with payload false,
            // which routes each to the payload overload.
            notifyItemRangeChanged(0, items.size(), false);
        }
    }

    private void rotateIcons(View anchor, int position) {
        // Strictly greater, so the row at rotateStartPosition keeps its icons unrotated; all three
        // icon ids must exist in the row layout or findViewById returns null.
        if (position > rotateStartPosition) {
            anchor.findViewById(R.id.hot_icon).setRotation(rotationAngle);
            anchor.findViewById(R.id.store_icon).setRotation(rotationAngle);
            anchor.findViewById(R.id.new_icon).setRotation(rotationAngle);
        }
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        // Read only on later binds; no refresh is requested here.
        this.overlayBitmap = overlayBitmap;
    }

    public Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }
}
