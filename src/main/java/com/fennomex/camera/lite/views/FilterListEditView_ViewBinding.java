/*
 * Binds FilterListEditView's annotated fields to views in the inflated hierarchy and wires three
 * click targets to its handler methods through debouncing listeners. The constructor looks up each
 * required id and fails if one is absent. It keeps its own references to the clickable views so
 * unbind can detach their listeners. unbind clears both the target's fields and those references,
 * and throws on a second call.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class FilterListEditView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses that to detect a second call.
   */
  private FilterListEditView target;

  private View saveButtonView;

  private View editButtonView;

  private View storeButtonView;

  @UiThread
  public FilterListEditView_ViewBinding(final FilterListEditView target, View source) {
    this.target = target;

    View view;
    target.filterList = Utils.findRequiredViewAsType(source, R.id.rvFilterList, "field 'filterList'", RecyclerView.class);
    target.mGroups = Utils.findRequiredViewAsType(source, R.id.tabGroups, "field 'mGroups'", LinearLayout.class);
    target.viewSpit = Utils.findRequiredView(source, R.id.view_split, "field 'viewSpit'");
    target.editControlContainer = Utils.findRequiredView(source, R.id.llEditContainer, "field 'editControlContainer'");
    // The save view is both a bound field and a click target, so it is stored in target.saveButton
    // and in saveButtonView.
    view = Utils.findRequiredView(source, R.id.iv_edit_save, "field 'saveButton' and method 'onClickEditIndividualSave'");
    target.saveButton = view;
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditIndividualSave();
      }
    });
    target.mainStore = Utils.findRequiredViewAsType(source, R.id.iv_main_store, "field 'mainStore'", ImageView.class);
    // The edit and store ids are click targets only; no field of the target points at them.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClickEditIndividual'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditIndividual();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_store, "method 'onClickStore'");
    storeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListEditView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterList = null;
    target.mGroups = null;
    target.viewSpit = null;
    target.editControlContainer = null;
    target.saveButton = null;
    target.mainStore = null;

    // Listeners are removed through the references kept here, because the target's own fields were
    // already set to null above.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    storeButtonView.setOnClickListener(null);
    storeButtonView = null;
  }
}
