/*
 * Connects FilterRenderer's three package-private view fields to views found by id in source, and
 * clears them again in unbind. Utils.findRequiredViewAsType fails when a view is absent or of
 * another type, so the inflated layout must contain all three ids with matching types.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class FilterRenderer_ViewBinding implements Unbinder {
  private FilterRenderer target;

  @UiThread
  public FilterRenderer_ViewBinding(FilterRenderer target, View source) {
    this.target = target;

    target.selectedFilterParent = Utils.findRequiredViewAsType(source, R.id.selected_filter_parent, "field 'selectedFilterParent'", LinearLayout.class);
    target.selectedFilterTitle = Utils.findRequiredViewAsType(source, R.id.selected_filter_title, "field 'selectedFilterTitle'", TextView.class);
    target.selectedFilterGroup = Utils.findRequiredViewAsType(source, R.id.selected_filter_group, "field 'selectedFilterGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterRenderer target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedFilterParent = null;
    target.selectedFilterTitle = null;
    target.selectedFilterGroup = null;
  }
}
