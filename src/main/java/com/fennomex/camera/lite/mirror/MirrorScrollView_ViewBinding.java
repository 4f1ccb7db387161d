/*
 * Finds the required child views of a MirrorScrollView by id, stores them in its fields and wires
 * the close and save buttons to debounced listeners; unbind undoes all of this exactly once.
 */
package com.fennomex.camera.lite.mirror;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class MirrorScrollView_ViewBinding implements Unbinder {
  private MirrorScrollView target;

  private View closeView;

  private View saveView;

  @UiThread
  public MirrorScrollView_ViewBinding(final MirrorScrollView target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method when a required view cannot be found.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomActionContainer = Utils.findRequiredViewAsType(source, R.id.bottom_action_container, "field 'bottomActionContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.poster_edit_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.poster_edit_save, "method 'onSave'");
    saveView = view;
    view.setOnClickListener(new SaveClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MirrorScrollView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bottomActionContainer = null;

    // Removing the listeners drops their references to this binding and the target.
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
