/*
 * Connects AdjustControlView's annotated fields and click handlers to the views of its inflated
 * layout. The constructor finds each required id under source, casts it to the field's type and
 * stores it in the target's field. For the nine clickable views it also keeps its own reference
 * and attaches a listener object built with this binding and the target. unbind reverses this: it
 * clears every target field, removes the click listeners and drops its references, and works only
 * once per binding.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class AdjustControlView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private AdjustControlView target;

  /**
   * Own references to the clickable views, kept so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View brightnessView;

  private View contrastView;

  private View sharpenView;

  private View saturationView;

  private View temperatureView;

  private View vignetteView;

  private View blurView;

  private View saveView;

  private View closeView;

  /**
   * ButterKnife.bind in AdjustControlView.initViews creates this with the view itself as both
   * target and source. Each Utils lookup throws IllegalStateException quoting its descriptive
   * string when the id is missing or the view has the wrong type, so a layout change that drops or
   * retypes one of these ids fails here.
   */
  @UiThread public AdjustControlView_ViewBinding(final AdjustControlView target, View source) {
    this.target = target;

    target.scrollLayout =
        Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'scrollLayout'", HorizontalScrollView.class);
    // The local view is reused for each clickable id: fetched untyped, cast for the field,
    // remembered for unbind, then given its listener.
    View view = Utils.findRequiredView(source, R.id.brightnessBtn, "field 'brightnessBtn' and method 'onBrightnessButtonClick'");
    target.brightnessBtn = Utils.castView(view, R.id.brightnessBtn, "field 'brightnessBtn'", RelativeLayout.class);
    brightnessView = view;
    view.setOnClickListener(new AdjustBrightnessClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.contrastBtn, "field 'contrastBtn' and method 'onContrastButtonClick'");
    target.contrastBtn = Utils.castView(view, R.id.contrastBtn, "field 'contrastBtn'", RelativeLayout.class);
    contrastView = view;
    view.setOnClickListener(new AdjustContrastClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.sharpenBtn, "field 'sharpenBtn' and method 'onSharpenButtonClick'");
    target.sharpenBtn = Utils.castView(view, R.id.sharpenBtn, "field 'sharpenBtn'", RelativeLayout.class);
    sharpenView = view;
    view.setOnClickListener(new AdjustSharpenClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.saturationBtn, "field 'saturationBtn' and method 'onSaturationButtonClick'");
    target.saturationBtn = Utils.castView(view, R.id.saturationBtn, "field 'saturationBtn'", RelativeLayout.class);
    saturationView = view;
    view.setOnClickListener(new AdjustSaturationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.temperatureBtn, "field 'temperatureBtn' and method 'onTemperatureButtonClick'");
    target.temperatureBtn = Utils.castView(view, R.id.temperatureBtn, "field 'temperatureBtn'", RelativeLayout.class);
    temperatureView = view;
    view.setOnClickListener(new AdjustTemperatureClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.vignetteBtn, "field 'vignetteBtn' and method 'onVignetteButtonClick'");
    target.vignetteBtn = Utils.castView(view, R.id.vignetteBtn, "field 'vignetteBtn'", RelativeLayout.class);
    vignetteView = view;
    view.setOnClickListener(new AdjustVignetteClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.blurBtn, "field 'blurBtn' and method 'onBlurButtonClick'");
    target.blurBtn = Utils.castView(view, R.id.blurBtn, "field 'blurBtn'", RelativeLayout.class);
    blurView = view;
    view.setOnClickListener(new AdjustBlurClickListener(this, target));
    target.tv_brightness =
        Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tv_brightness'", TextView.class);
    target.tv_contrast =
        Utils.findRequiredViewAsType(source, R.id.tv_contrast, "field 'tv_contrast'", TextView.class);
    target.tv_sharpen =
        Utils.findRequiredViewAsType(source, R.id.tv_sharpen, "field 'tv_sharpen'", TextView.class);
    target.tv_saturation =
        Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'tv_saturation'", TextView.class);
    target.tv_temperature =
        Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_vignette =
        Utils.findRequiredViewAsType(source, R.id.tv_vignette, "field 'tv_vignette'", TextView.class);
    target.tv_blur = Utils.findRequiredViewAsType(source, R.id.tv_blur, "field 'tv_blur'", TextView.class);
    // saveButton and closeButton are plain View fields, so they are stored without a cast.
    view = Utils.findRequiredView(source, R.id.cv_adjust_save, "field 'saveButton' and method 'onClickEditIndividualSave'");
    target.saveButton = view;
    saveView = view;
    view.setOnClickListener(new AdjustIndividualSaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cv_edit_individual, "field 'closeButton' and method 'onClickEditIndividual'");
    target.closeButton = view;
    closeView = view;
    view.setOnClickListener(new AdjustIndividualClickListener(this, target));
  }

  /**
   * Overrides must call super. target is nulled first, so a second call finds null and throws
   * instead of clearing again.
   */
  @CallSuper @Override public void unbind() {
    AdjustControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.brightnessBtn = null;
    target.contrastBtn = null;
    target.sharpenBtn = null;
    target.saturationBtn = null;
    target.temperatureBtn = null;
    target.vignetteBtn = null;
    target.blurBtn = null;
    target.tv_brightness = null;
    target.tv_contrast = null;
    target.tv_sharpen = null;
    target.tv_saturation = null;
    target.tv_temperature = null;
    target.tv_vignette = null;
    target.tv_blur = null;
    target.saveButton = null;
    target.closeButton = null;

    // Removing the listeners releases the listener objects, which hold references to this binding
    // and the target.
    brightnessView.setOnClickListener(null);
    brightnessView = null;
    contrastView.setOnClickListener(null);
    contrastView = null;
    sharpenView.setOnClickListener(null);
    sharpenView = null;
    saturationView.setOnClickListener(null);
    saturationView = null;
    temperatureView.setOnClickListener(null);
    temperatureView = null;
    vignetteView.setOnClickListener(null);
    vignetteView = null;
    blurView.setOnClickListener(null);
    blurView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
