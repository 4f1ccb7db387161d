/*
 * ButterKnife finds this class by the target's name, and it wires CropOptionListView to its
 * inflated layout. The constructor looks up each required view, stores it in the target's fields,
 * and attaches one click listener per button that forwards to the matching handler on the target.
 * unbind reverses this: it clears the target's fields and detaches every listener. It can run only
 * once per binding.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class CropOptionListView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private CropOptionListView target;

  /**
   * The binding keeps its own references so unbind can detach listeners, including those on
   * showEdit and select_ok, which are not stored on the target.
   */
  private View cropFreeButtonParentView;
  private View crop34ButtonParentView;
  private View crop11ButtonParentView;
  private View crop43ButtonParentView;
  private View crop916ButtonParentView;
  private View crop169ButtonParentView;
  private View editIndividualView;
  private View editIndividualSaveView;

  @UiThread
  public CropOptionListView_ViewBinding(final CropOptionListView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, with the quoted description in its message, when the id is
    // missing from source or the view is not a TextView.
    target.cropFreeButton = Utils.findRequiredViewAsType(source, R.id.crop_free_button, "field 'cropFreeButton'", TextView.class);
    target.crop34Button = Utils.findRequiredViewAsType(source, R.id.crop_34_button, "field 'crop34Button'", TextView.class);
    target.crop11Button = Utils.findRequiredViewAsType(source, R.id.crop_11_button, "field 'crop11Button'", TextView.class);
    target.crop43Button = Utils.findRequiredViewAsType(source, R.id.crop_43_button, "field 'crop43Button'", TextView.class);
    target.crop916Button = Utils.findRequiredViewAsType(source, R.id.crop_916_button, "field 'crop916Button'", TextView.class);
    target.crop169Button = Utils.findRequiredViewAsType(source, R.id.crop_169_button, "field 'crop169Button'", TextView.class);
    // Each parent view is stored on the target for enabling and disabling, kept here for unbind,
    // and given a listener that calls the named handler.
    view = Utils.findRequiredView(source, R.id.crop_free_button_parent, "field 'cropFreeButtonParent' and method 'onClickCropFree'");
    target.cropFreeButtonParent = view;
    cropFreeButtonParentView = view;
    view.setOnClickListener(new CropFreeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.crop_34_button_parent, "field 'crop34ButtonParent' and method 'onClickCrop34'");
    target.crop34ButtonParent = view;
    crop34ButtonParentView = view;
    view.setOnClickListener(new CropOption34Listener(this, target));
    view = Utils.findRequiredView(source, R.id.crop_11_button_parent, "field 'crop11ButtonParent' and method 'onClickCrop11'");
    target.crop11ButtonParent = view;
    crop11ButtonParentView = view;
    view.setOnClickListener(new CropOption11Listener(this, target));
    view = Utils.findRequiredView(source, R.id.crop_43_button_parent, "field 'crop43ButtonParent' and method 'onClickCrop43'");
    target.crop43ButtonParent = view;
    crop43ButtonParentView = view;
    view.setOnClickListener(new CropOption43Listener(this, target));
    view = Utils.findRequiredView(source, R.id.crop_916_button_parent, "field 'crop916ButtonParent' and method 'onClickCrop916'");
    target.crop916ButtonParent = view;
    crop916ButtonParentView = view;
    view.setOnClickListener(new CropOption916Listener(this, target));
    view = Utils.findRequiredView(source, R.id.crop_169_button_parent, "field 'crop169ButtonParent' and method 'onClickCrop169'");
    target.crop169ButtonParent = view;
    crop169ButtonParentView = view;
    view.setOnClickListener(new CropOption169Listener(this, target));
    // These two views are wired for clicks only, and no target field receives them.
    view = Utils.findRequiredView(source, R.id.showEdit, "method 'onClickEditIndividual'");
    editIndividualView = view;
    view.setOnClickListener(new CropOptionEditIndividualListener(this, target));
    view = Utils.findRequiredView(source, R.id.select_ok_layout, "method 'onClickEditIndividualSave'");
    editIndividualSaveView = view;
    view.setOnClickListener(new CropOptionEditIndividualSaveListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CropOptionListView target = this.target;
    // A second unbind on the same binding throws here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so even a partly finished unbind counts as done.
    this.target = null;

    target.cropFreeButton = null;
    target.crop34Button = null;
    target.crop11Button = null;
    target.crop43Button = null;
    target.crop916Button = null;
    target.crop169Button = null;
    target.cropFreeButtonParent = null;
    target.crop34ButtonParent = null;
    target.crop11ButtonParent = null;
    target.crop43ButtonParent = null;
    target.crop916ButtonParent = null;
    target.crop169ButtonParent = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // listener objects, which point back to the target.
    cropFreeButtonParentView.setOnClickListener(null);
    cropFreeButtonParentView = null;
    crop34ButtonParentView.setOnClickListener(null);
    crop34ButtonParentView = null;
    crop11ButtonParentView.setOnClickListener(null);
    crop11ButtonParentView = null;
    crop43ButtonParentView.setOnClickListener(null);
    crop43ButtonParentView = null;
    crop916ButtonParentView.setOnClickListener(null);
    crop916ButtonParentView = null;
    crop169ButtonParentView.setOnClickListener(null);
    crop169ButtonParentView = null;
    editIndividualView.setOnClickListener(null);
    editIndividualView = null;
    editIndividualSaveView.setOnClickListener(null);
    editIndividualSaveView = null;
  }
}
