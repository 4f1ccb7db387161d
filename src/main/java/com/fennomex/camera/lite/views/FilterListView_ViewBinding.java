/*
 * ButterKnife binding for FilterListView, found by ButterKnife.bind through its _ViewBinding name.
 * The constructor looks up each view in source and assigns it to the target's fields. It also
 * wraps the five clickable views in debouncing listeners that call the target's handlers. Those
 * views are kept here so unbind can detach them. unbind clears every field and listener and may
 * run only once.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.views.cameracontrols.MultiToggleViewGroup;

public class FilterListView_ViewBinding implements Unbinder {
  private FilterListView target;
  private View viewSave;
  private View viewClose;
  private View viewStore;
  private View viewAnjiao;
  private View viewBlur;

  @UiThread
  public FilterListView_ViewBinding(FilterListView target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the id is missing from the
    // inflated layout.
    target.filterList = Utils.findRequiredViewAsType(source, R.id.filterList, "field 'filterList'", RecyclerView.class);
    target.mGroups = Utils.findRequiredViewAsType(source, R.id.llGroups, "field 'mGroups'", LinearLayout.class);
    target.viewSpit = Utils.findRequiredView(source, R.id.view_spit, "field 'viewSpit'");
    target.editControlContainer = Utils.findRequiredView(source, R.id.edit_control_container, "field 'editControlContainer'");
    View view = Utils.findRequiredView(source, R.id.edit_control_save, "field 'saveButton' and method 'onClickEditIndividualSave'");
    target.saveButton = view;
    viewSave = view;
    view.setOnClickListener(new SaveClickListener(this, target));
    target.storeLayout = Utils.findRequiredView(source, R.id.store_layout, "field 'storeLayout'");
    target.blruLayout = Utils.findRequiredView(source, R.id.blru_layout, "field 'blruLayout'");
    view = Utils.findRequiredView(source, R.id.edit_control_close, "field 'editControlClose' and method 'onClickEditIndividual'");
    target.editControlClose = Utils.castView(view, R.id.edit_control_close, "field 'editControlClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new EditClickListener(this, target));
    target.mainAnjiaoBtn = Utils.findRequiredViewAsType(source, R.id.anjiao_btn, "field 'mainAnjiaoBtn'", MultiToggleViewGroup.class);
    target.mianBlurBtn = Utils.findRequiredViewAsType(source, R.id.blur_btn, "field 'mianBlurBtn'", MultiToggleViewGroup.class);
    view = Utils.findRequiredView(source, R.id.edit_main_store, "field 'mainStore' and method 'onClickMainStoreBtn'");
    target.mainStore = Utils.castView(view, R.id.edit_main_store, "field 'mainStore'", ImageView.class);
    viewStore = view;
    view.setOnClickListener(new StoreClickListener(this, target));
    // Anjiao and blur were already bound as fields above; they are looked up again only to attach
    // their click listeners.
    view = Utils.findRequiredView(source, R.id.anjiao_btn, "method 'onClickMainAnjiaoBtn'");
    viewAnjiao = view;
    view.setOnClickListener(new AnjiaoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.blur_btn, "method 'onClickMainBlurBtn'");
    viewBlur = view;
    view.setOnClickListener(new BlurClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterList = null;
    target.mGroups = null;
    target.viewSpit = null;
    target.editControlContainer = null;
    target.saveButton = null;
    target.storeLayout = null;
    target.blruLayout = null;
    target.editControlClose = null;
    target.mainAnjiaoBtn = null;
    target.mianBlurBtn = null;
    target.mainStore = null;

    // Removing the listeners also drops their references to the target.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewStore.setOnClickListener(null);
    viewStore = null;
    viewAnjiao.setOnClickListener(null);
    viewAnjiao = null;
    viewBlur.setOnClickListener(null);
    viewBlur = null;
  }
}
