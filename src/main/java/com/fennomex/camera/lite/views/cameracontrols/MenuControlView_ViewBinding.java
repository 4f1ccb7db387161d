/*
 * Finds each of the menu view's required child views by id and stores it in the view's
 * package-visible field. Each button is given its own click listener object, built with this
 * binding and the target. Every view that gets a listener is also kept in clickViews so that
 * unbind can remove all the listeners in one loop. unbind can run only once: it clears the stored
 * target first, then removes the listeners and nulls every bound field. After that, any view
 * method that touches those fields throws NullPointerException.
 */
package com.fennomex.camera.lite.views.cameracontrols;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

/** Sets MenuControlView's buttons from the source view and sends each button's click to its handler. */
public class MenuControlView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind relies on that to refuse a second call.
   */
  private MenuControlView target;
  /**
   * Every view that was given a listener above; a view missing from this array keeps its listener
   * after unbind.
   */
  private View[] clickViews;

  @UiThread
  public MenuControlView_ViewBinding(MenuControlView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field and method, when the id is missing or the view is not a
    // TextView.
    target.homeButton = Utils.findRequiredViewAsType(source, R.id.home_button, "field 'homeButton' and method 'onHomeButtonClick'", TextView.class);
    // Each listener object gets both this binding and the target.
    target.homeButton.setOnClickListener(new HomeButtonClickListener(this, target));
    target.aspectButton = Utils.findRequiredViewAsType(source, R.id.aspect_button, "field 'aspectButton' and method 'onclickAspectButton'", TextView.class);
    target.aspectButton.setOnClickListener(new AspectButtonClickListener(this, target));
    target.flashButton = Utils.findRequiredViewAsType(source, R.id.flash_button, "field 'flashButton' and method 'onclickFlashButton'", TextView.class);
    target.flashButton.setOnClickListener(new FlashButtonClickListener(this, target));
    target.timerToggleButton = Utils.findRequiredViewAsType(source, R.id.timer_button, "field 'timerToggleButton' and method 'onClickTimerButton'", TextView.class);
    target.timerToggleButton.setOnClickListener(new TimerButtonClickListener(this, target));
    target.switchCamera = Utils.findRequiredViewAsType(source, R.id.switch_camera_button, "field 'switchCamera' and method 'onClickSwitchCamera'", TextView.class);
    target.switchCamera.setOnClickListener(new SwitchCameraClickListener(this, target));
    target.beautyToggleButton = Utils.findRequiredViewAsType(source, R.id.beauty_button, "field 'beautyToggleButton' and method 'onClickBeautyButton'", TextView.class);
    target.beautyToggleButton.setOnClickListener(new BeautyButtonClickListener(this, target));
    target.posterListButton = Utils.findRequiredViewAsType(source, R.id.poster_list_button, "field 'posterListButton' and method 'onClickPosterList'", TextView.class);
    target.posterListButton.setOnClickListener(new PosterListButtonClickListener(this, target));
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreButton' and method 'onClickMoreButton'", TextView.class);
    target.moreButton.setOnClickListener(new MoreButtonClickListener(this, target));
    target.hdrButton = Utils.findRequiredViewAsType(source, R.id.hdr_button, "field 'hdrButton' and method 'onclickHDRButton'", TextView.class);
    target.hdrButton.setOnClickListener(new HdrButtonClickListener(this, target));
    target.touchButton = Utils.findRequiredViewAsType(source, R.id.touch_button, "field 'touchButton' and method 'onClickTouchButton'", TextView.class);
    target.touchButton.setOnClickListener(new TouchButtonClickListener(this, target));
    target.blurButton = Utils.findRequiredViewAsType(source, R.id.blur_button, "field 'blurButton' and method 'onClickBlurButton'", TextView.class);
    target.blurButton.setOnClickListener(new BlurButtonClickListener(this, target));
    target.vignetteButton = Utils.findRequiredViewAsType(source, R.id.vignette_button, "field 'vignetteButton' and method 'onClickVignette'", TextView.class);
    target.vignetteButton.setOnClickListener(new VignetteButtonClickListener(this, target));
    target.settingButton = Utils.findRequiredViewAsType(source, R.id.setting_button, "field 'settingButton' and method 'onClickSetting'", TextView.class);
    target.settingButton.setOnClickListener(new SettingButtonClickListener(this, target));
    // The panel is looked up as a plain View, gets no click listener, and so is not in clickViews.
    target.morePanel = Utils.findRequiredView(source, R.id.more_panel, "field 'morePanel'");
    clickViews = new View[]{target.homeButton, target.aspectButton, target.flashButton, target.timerToggleButton, target.switchCamera, target.beautyToggleButton, target.posterListButton, target.moreButton, target.hdrButton, target.touchButton, target.blurButton, target.vignetteButton, target.settingButton};
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuControlView target = this.target;
    // A second call lands here, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the call is already marked done while the clean-up below runs.
    this.target = null;

    // Removing the listeners drops their references to the binding and the target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    // Every field set in the constructor is cleared, including morePanel.
    target.homeButton = null;
    target.aspectButton = null;
    target.flashButton = null;
    target.timerToggleButton = null;
    target.switchCamera = null;
    target.beautyToggleButton = null;
    target.posterListButton = null;
    target.moreButton = null;
    target.hdrButton = null;
    target.touchButton = null;
    target.blurButton = null;
    target.vignetteButton = null;
    target.settingButton = null;
    target.morePanel = null;
  }
}
