/*
 * Drives one cell of a filter strip. bind() fills the name, badge, thumbnail or rendered preview
 * and the selection state; bindSelection() refreshes only the selection and badge; a click hands
 * the last bound filter to FilterActionListener. The filter field is the state these share, so a
 * cell always reports and badges whatever was bound into it most recently. The FlashEye "new" flag
 * lives in EffectSettings, so clearing it on a click reaches every cell bound or refreshed
 * afterwards.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.listener.FilterActionListener;
import com.fennomex.camera.lite.model.FilterItem;
import com.fennomex.camera.lite.model.item.AdItem;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.EffectSettings;

/**
 * Filter list cell showing name, thumbnail, "new" badge and selection mark. A click reports the
 * bound filter to the listener.
 */
public class FilterItemViewHolder extends FilterViewHolder implements
     View.OnClickListener {

  private FilterActionListener filterClickListener = null;
  /**
   * Set by bind and bindSelection; updateSelection reads it for the badge.
   */
  private Filter filter = null;
  ImageView thumbnail;
  private ImageView newBadge;
  private ImageView selectedMark;
  private TextView nameView;
  Context context = null;
  /**
   * Read only in bind, so setDarkText must come before bind to change the name colour.
   */
  private boolean darkText;

  public FilterItemViewHolder(View itemView, FilterActionListener filterClickListener) {
    super(itemView);
    context = itemView.getContext();
    this.filterClickListener = filterClickListener;
    this.thumbnail = itemView.findViewById(R.id.item_image);
    this.newBadge = itemView.findViewById(R.id.new_pin_image);
    this.selectedMark = itemView.findViewById(R.id.selected_image);
    this.nameView = itemView.findViewById(R.id.filter_name);
    // The whole cell is the click target.
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View itemView) {
    // Clicks refused by ClickUtils are dropped. A cell not yet bound has a null filter and does
    // nothing.
    if (!ClickUtils.isClickAllowed()) {
      return;
    }
    if (filter != null) {
      // Picking FlashEye clears its "new" flag, so the badge disappears at the next bind or
      // selection update.
      if ("FlashEye".equals(filter.name) && EffectSettings.getInstance().isFlashEyeNew()) {
        EffectSettings.getInstance().setFlashEyeNew(false);
      }
      if (filterClickListener != null) {
        filterClickListener.onFilterSelected(filter);
      }
    }
  }

  public void setDarkText(boolean darkText) {
    this.darkText = darkText;
  }

  @Override
  public void clearImage() {
    if (thumbnail != null) {
      // Drops the shown bitmap; FilterViewHolder.recycle calls this.
      thumbnail.setImageBitmap(null);
    }
  }

  @Override
  public void bind(FilterItem item, Object selectedFilter, Bitmap bitmap) {
    // item must be an AdItem and selectedFilter a Filter, or a ClassCastException follows. The
    // filter kept here is what a click reports.
    AdItem adItem = (AdItem) item;
    // adItem.filter must be non-null, since its name is read on the next line.
    filter = adItem.filter;
    String filterName = filter.name;
    nameView.setText(filterName);
    if (darkText) {
      // #B2000000 is black at alpha 0xB2 (178 of 255, about 70%); #FFFFFF is opaque white.
      nameView.setTextColor(Color.parseColor("#B2000000"));
    } else {
      nameView.setTextColor(Color.parseColor("#FFFFFF"));
    }

    // A preset thumbnail loads from iconResId when fromSource is 0 and from the online preview
    // path when it is 1. Any other value loads nothing. Without a preset, a preview is rendered
    // from bitmap.
    boolean loadThumbnail = adItem.usePresetThumbnail;
    // FlashEye stays badged while its new flag is set, even when isNewResource is false; other
    // filters follow isNewResource alone.
    if ("FlashEye".equals(filterName) && EffectSettings.getInstance().isFlashEyeNew()) {
      newBadge.setVisibility(View.VISIBLE);
    } else if (filter.isNewResource) {
      newBadge.setVisibility(View.VISIBLE);
    } else {
      newBadge.setVisibility(View.GONE);
    }

    if (loadThumbnail) {
      // For values other than 0 and 1 nothing is loaded, so the ImageView keeps whatever it last
      // held.
      int fromSource = filter.fromSource;
      if (fromSource == 0) {
        int resId = item.iconResId;
        // resId comes from the FilterItem's iconResId, not from the filter.
        loadThumbnail(thumbnail, resId);
      } else if (fromSource == 1) {
        // Remote previews skip the memory cache but are kept in the disk cache.
        Glide.with(context).load(filter.onLinePreviewPath)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .into(thumbnail);
      }
    } else {
      // Runs on every bind, so a rebound cell renders its preview again.
      loadPreview(filter, bitmap);
    }

    updateSelection(item, (Filter) selectedFilter);

  }

  @Override
  public void bindSelection(FilterItem item, Object selectedFilter) {
    // Only the filter field and the selection are refreshed; the name, colour and thumbnail stay
    // as the last bind set them.
    AdItem adItem = (AdItem) item;
    filter = adItem.filter;
    updateSelection(item, (Filter) selectedFilter);
  }

  /**
   * selectedFilter must not be null. The selected cell shows the mark and a fully opaque name, and
   * the others are at half opacity.
   */
  private void updateSelection(FilterItem item, Filter selectedFilter) {
    // The selected filter's equals decides which cell gets the mark.
    if (selectedFilter.equals(((AdItem) item).filter)) {
      selectedMark.setVisibility(View.VISIBLE);
      nameView.setAlpha(1f);
    } else {
      selectedMark.setVisibility(View.GONE);
      nameView.setAlpha(0.5f);
    }

    // 每次更新选中状态时刷新小红点
    if ("FlashEye".equals(filter.name) && EffectSettings.getInstance().isFlashEyeNew()) {
      newBadge.setVisibility(View.VISIBLE);
    } else if (filter.isNewResource) {
      newBadge.setVisibility(View.VISIBLE);
    } else {
      newBadge.setVisibility(View.GONE);
    }
  }

  /**
   * Width and height read the same dimension, so the preview is square. It renders in the
   * background, and PreviewResultContinuation runs on the UI thread only if the task does not
   * fault. A null result still reaches it.
   */
  private void loadPreview(Filter filter, Bitmap bitmap) {
    int width = context.getResources()
        .getDimensionPixelSize(R.dimen.filter_item_image_size);
    int height = context.getResources()
        .getDimensionPixelSize(R.dimen.filter_item_image_size);

    Task.callInBackground(new FilterBitmapTask(this
        ,filter, width, height, bitmap)).onSuccess(new PreviewResultContinuation(this), Task.UI_THREAD_EXECUTOR);
  }

  private void loadThumbnail(ImageView view, int resId) {
    // Unlike remote previews, resource thumbnails may use the memory cache as well as the disk
    // cache.
    Glide.with(context).load(resId)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false)
        .into(view);
  }
}
