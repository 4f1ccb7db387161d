/*
 * Fills SeekBarView's three bound fields from the inflated hierarchy and clears them again on
 * unbind. Utils.findRequiredViewAsType throws, naming the field, if an id is missing or its view
 * has another type.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class SeekBarView_ViewBinding implements Unbinder {
  private SeekBarView target;

  @UiThread
  public SeekBarView_ViewBinding(SeekBarView target, View source) {
    this.target = target;

    target.progressCount = Utils.findRequiredViewAsType(source, R.id.progress_count, "field 'progressCount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", AceSeekbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekBarView target = this.target;
    // A second unbind throws, since target is nulled on the first call. The local copy keeps the
    // fields reachable so they can be cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressCount = null;
    target.title = null;
    target.seekbar = null;
  }
}
