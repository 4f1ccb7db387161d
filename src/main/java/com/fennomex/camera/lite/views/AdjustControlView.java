/*
 * Shows a horizontal strip of seven image-adjustment buttons plus a save and a close button, and
 * keeps one current value for each adjustment. A tap on an adjustment button builds an
 * AdjustParams with that adjustment's range, default and stored value. It highlights the button's
 * label through setSelectedIndex and passes the params to the AdjustListener. The owner reports
 * edited values back through the set...CurrentVal methods, so the next tap reopens the adjustment
 * at that value. setViewVisibility(VISIBLE) enables the buttons and resets every value, which also
 * reselects brightness and notifies the listener. Save and close taps go to the
 * EditLevel2Listener.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.model.AdjustParams;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.DrawableUtils;

public class AdjustControlView extends RelativeLayout {
  /**
   * Receives the range, default, current value, title and type of the adjustment just chosen; the
   * type uses the same 0–6 numbering as setSelectedIndex.
   */
  public interface AdjustListener {
    void onAdjust(AdjustParams params);
  }

  @BindView(R.id.scrollLayout) HorizontalScrollView scrollLayout;
  @BindView(R.id.brightnessBtn) RelativeLayout brightnessBtn;
  @BindView(R.id.contrastBtn) RelativeLayout contrastBtn;
  @BindView(R.id.sharpenBtn) RelativeLayout sharpenBtn;
  @BindView(R.id.saturationBtn) RelativeLayout saturationBtn;
  @BindView(R.id.temperatureBtn) RelativeLayout temperatureBtn;
  @BindView(R.id.vignetteBtn) RelativeLayout vignetteBtn;
  @BindView(R.id.blurBtn) RelativeLayout blurBtn;

  @BindView(R.id.tv_brightness) TextView tv_brightness;
  @BindView(R.id.tv_contrast) TextView tv_contrast;
  @BindView(R.id.tv_sharpen) TextView tv_sharpen;
  @BindView(R.id.tv_saturation) TextView tv_saturation;
  @BindView(R.id.tv_temperature) TextView tv_temperature;
  @BindView(R.id.tv_vignette) TextView tv_vignette;
  @BindView(R.id.tv_blur) TextView tv_blur;

  private AdjustListener adjustListener = null;
  @BindView(R.id.cv_adjust_save) View saveButton;
  @BindView(R.id.cv_edit_individual) View closeButton;
  /**
   * Last values reported through the set...CurrentVal methods; each click handler copies its value
   * into AdjustParams as the current value. They start at 0, but resetAdjustments sets contrast
   * and saturation to 1, which is the default their params declare.
   */
  private float brightnessValue = 0;
  private float contrastValue = 0;
  private float sharpenValue = 0;
  private float saturationValue = 0;
  private float temperatureValue = 0;
  private float vignetteValue = 0;
  private float blurValue = 0;
  /**
   * Index of the highlighted label, 0–6 as in setSelectedIndex, or -1 when nothing is highlighted
   * yet, so the first call has no label to restore.
   */
  private int selectedIndex = -1;

  /**
   * Only the XML-inflation constructor exists; initViews inflates the layout and binds all
   * annotated fields right away, so they are set once construction returns.
   */
  public AdjustControlView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Brightness range is -0.5 to 0.5 around 0. Unlike the tap handlers this has no click throttle,
   * so resetAdjustments can call it directly; it also scrolls the strip back to its start
   * position.
   */
  private void selectBrightness() {
    AdjustParams params = new AdjustParams();
    params.setMinValue(-0.5f);
    params.setMaxValue(0.5f);
    params.setDefaultValue(0f);
    params.setCurrentValue(brightnessValue);
    params.setTitle(getResources().getString(R.string.adjust_brightness));
    params.setType(0);
    setSelectedIndex(0);
    if (adjustListener != null) {
      adjustListener.onAdjust(params);
    }
    scrollLayout.scrollTo(0, 0);
  }

  private void restoreBrightness() {
    selectBrightness();
  }

  /**
   * Maps 0 brightness, 1 contrast, 2 sharpen, 3 saturation, 4 vignette, 5 temperature, 6 blur; any
   * other index only clears the old highlight. E.g. going from 0 to 1 first redraws the brightness
   * label with its plain icon and normal text colour, stores 1, then tints the contrast icon and
   * text.
   */
  public void setSelectedIndex(int selectionIndex) {
    // Restore the previously selected label, then highlight the new one.
    switch (selectedIndex) {
      case 0:
        updateLabelStyle(tv_brightness, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_brightness, false);
        break;
      case 1:
        updateLabelStyle(tv_contrast, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_contrast, false);
        break;
      case 2:
        updateLabelStyle(tv_sharpen, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_sharpen, false);
        break;
      case 3:
        updateLabelStyle(tv_saturation, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_saturation, false);
        break;
      case 4:
        updateLabelStyle(tv_vignette, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_vignette, false);
        break;
      case 5:
        updateLabelStyle(tv_temperature, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_temperature, false);
        break;
      case 6:
        updateLabelStyle(tv_blur, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_blur, false);
        break;
      default:
        break;
    }
    selectedIndex = selectionIndex;
    switch (selectionIndex) {
      case 0:
        updateLabelStyle(tv_brightness, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_brightness, true);
        break;
      case 1:
        updateLabelStyle(tv_contrast, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_contrast, true);
        break;
      case 2:
        updateLabelStyle(tv_sharpen, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_sharpen, true);
        break;
      case 3:
        updateLabelStyle(tv_saturation, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_saturation, true);
        break;
      case 4:
        updateLabelStyle(tv_vignette, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_vignette, true);
        break;
      case 5:
        updateLabelStyle(tv_temperature, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_temperature, true);
        break;
      case 6:
        updateLabelStyle(tv_blur, R.drawable.com_facebook_button_send_icon_white, R.drawable.ic_adjust_blur, true);
        break;
      default:
        break;
    }
  }

  /**
   * Changes only the seven adjustment buttons; save and close keep their state. setViewVisibility
   * switches between this and disableButtons.
   */
  public void enableButtons() {
    brightnessBtn.setClickable(true);
    contrastBtn.setClickable(true);
    sharpenBtn.setClickable(true);
    saturationBtn.setClickable(true);
    temperatureBtn.setClickable(true);
    vignetteBtn.setClickable(true);
    blurBtn.setClickable(true);
  }

  /**
   * Contrast and saturation go to 1 because their params use 1 as the neutral default; the rest go
   * to 0. Ends by reselecting brightness, which sends the listener params with current value 0.
   */
  public void resetAdjustments() {
    brightnessValue = 0;
    contrastValue = 1;
    sharpenValue = 0;
    saturationValue = 1;
    temperatureValue = 0;
    vignetteValue = 0;
    blurValue = 0;
    restoreBrightness();
  }

  @OnClick(R.id.blurBtn) void onBlurButtonClick() {
    // The handler returns early when ClickUtils.isClickAllowed() says no, so rapid repeat taps do not
    // resend params.
    if (!ClickUtils.isClickAllowed()) return;
    // Blur range is 0 to 40 with default 0, and both type and selected index are 6; the current
    // value is whatever setBlurCurrentVal stored last.
    AdjustParams params = new AdjustParams();
    params.setMinValue(0);
    params.setMaxValue(40);
    params.setDefaultValue(0);
    params.setCurrentValue(blurValue);
    params.setTitle(getResources().getString(R.string.adjust_blur));
    params.setType(6);
    setSelectedIndex(6);
    if (adjustListener != null) {
      adjustListener.onAdjust(params);
    }
  }

  @OnClick(R.id.brightnessBtn) void onBrightnessButtonClick() {
    if (!ClickUtils.isClickAllowed()) return;
    selectBrightness();
  }

  /**
   * editLevel2Listener is used without a null check, so setEditViewLevel2Listener must be called
   * before the close or save button can be tapped.
   */
  @OnClick(R.id.cv_edit_individual) void onClickEditIndividual() {
    if (!ClickUtils.isClickAllowed()) return;
    editLevel2Listener.onClose();
  }

  @OnClick(R.id.cv_adjust_save) void onClickEditIndividualSave() {
    if (!ClickUtils.isClickAllowed()) return;
    editLevel2Listener.onSave();
  }

  @OnClick(R.id.contrastBtn) void onContrastButtonClick() {
    if (!ClickUtils.isClickAllowed()) return;
    // Contrast range is 0 to 2 with default 1, so 1 means unchanged; type and index are 1.
    AdjustParams params = new AdjustParams();
    params.setMinValue(0);
    params.setMaxValue(2);
    params.setDefaultValue(1);
    params.setCurrentValue(contrastValue);
    params.setTitle(getResources().getString(R.string.adjust_contrast));
    params.setType(1);
    setSelectedIndex(1);
    if (adjustListener != null) {
      adjustListener.onAdjust(params);
    }
  }

  @OnClick(R.id.saturationBtn) void onSaturationButtonClick() {
    if (!ClickUtils.isClickAllowed()) return;
    // Saturation uses the same 0 to 2 range and default 1 as contrast; type and index are 3.
    AdjustParams params = new AdjustParams();
    params.setMinValue(0);
    params.setMaxValue(2);
    params.setDefaultValue(1);
    params.setCurrentValue(saturationValue);
    params.setTitle(getResources().getString(R.string.adjust_saturation));
    params.setType(3);
    setSelectedIndex(3);
    if (adjustListener != null) {
      adjustListener.onAdjust(params);
    }
  }

  @OnClick(R.id.sharpenBtn) void onSharpenButtonClick() {
    if (!ClickUtils.isClickAllowed()) return;
    // Sharpen range is -2 to 2 with default 0; type and index are 2.
    AdjustParams params = new AdjustParams();
    params.setMinValue(-2);
    params.setMaxValue(2);
    params.setDefaultValue(0);
    params.setCurrentValue(sharpenValue);
    params.setTitle(getResources().getString(R.string.adjust_sharpen));
    params.setType(2);
    setSelectedIndex(2);
    if (adjustListener != null) {
      adjustListener.onAdjust(params);
    }
  }

  @OnClick(R.id.temperatureBtn) void onTemperatureButtonClick() {
    if (!ClickUtils.isClickAllowed()) return;
    // Temperature range is -0.2 to 0.2 with default 0; type and index are 5, since 4 belongs to
    // vignette.
    AdjustParams params = new AdjustParams();
    params.setMinValue(-0.2f);
    params.setMaxValue(0.2f);
    params.setDefaultValue(0);
    params.setCurrentValue(temperatureValue);
    params.setTitle(getResources().getString(R.string.adjust_temperature));
    params.setType(5);
    setSelectedIndex(5);
    if (adjustListener != null) {
      adjustListener.onAdjust(params);
    }
  }

  @OnClick(R.id.vignetteBtn) void onVignetteButtonClick() {
    if (!ClickUtils.isClickAllowed()) return;
    // Vignette range is 0 to 1 with default 0; type and index are 4.
    AdjustParams params = new AdjustParams();
    params.setMinValue(0);
    params.setMaxValue(1);
    params.setDefaultValue(0);
    params.setCurrentValue(vignetteValue);
    params.setTitle(getResources().getString(R.string.adjust_vignette));
    params.setType(4);
    setSelectedIndex(4);
    if (adjustListener != null) {
      adjustListener.onAdjust(params);
    }
  }

  public void setAdjustListener(AdjustListener listener) {
    adjustListener = listener;
  }

  /**
   * Each setter stores the value the editor reports for one adjustment and, when it differs from
   * the value in its check, calls setSaveButtonState(true); the next tap on that button opens the
   * adjustment at this value.
   */
  public void setBlurCurrentVal(float val) {
    if (val != 0) {
      setSaveButtonState(true);
    }
    blurValue = val;
  }

  public void setBrightnessCurrentVal(float val) {
    if (val != 1) {
      setSaveButtonState(true);
    }
    brightnessValue = val;
  }

  /**
   * Contrast and saturation compare against 1, the default their params declare.
   */
  public void setContrastCurrentVal(float val) {
    if (val != 1) {
      setSaveButtonState(true);
    }
    contrastValue = val;
  }

  private EditLevel2Listener editLevel2Listener;

  public void setEditViewLevel2Listener(EditLevel2Listener editLevel2Listener) {
    this.editLevel2Listener = editLevel2Listener;
  }

  public void setSaturationCurrentVal(float val) {
    if (val != 1) {
      setSaveButtonState(true);
    }
    saturationValue = val;
  }

  public void setSharpenCurrentVal(float val) {
    if (val != 0) {
      setSaveButtonState(true);
    }
    sharpenValue = val;
  }

  public void setTemperatureCurrentVal(float val) {
    if (val != 0) {
      setSaveButtonState(true);
    }
    temperatureValue = val;
  }

  /**
   * VISIBLE shows the strip, enables the buttons and resets all values, which reselects brightness
   * and calls the listener. Any other value, INVISIBLE included, disables the buttons and sets
   * GONE. Both branches then set the save button state to false.
   */
  public void setViewVisibility(int visibility) {
    if (visibility == View.VISIBLE) {
      setVisibility(View.VISIBLE);
      enableButtons();
      resetAdjustments();
    } else {
      disableButtons();
      setVisibility(GONE);
    }
    setSaveButtonState(false);
  }

  private void setSaveButtonState(boolean enable) {

  }

  public void setVignetteCurrentVal(float val) {
    if (val != 0) {
      setSaveButtonState(true);
    }
    vignetteValue = val;
  }

  /**
   * Selected labels get their icon tinted through DrawableUtils with the colour resolved from
   * color, and text in that colour; unselected labels get the untinted icon and edit_text_normal
   * text. setBounds is needed because setCompoundDrawables draws with the drawable's own bounds,
   * which are empty for a freshly loaded drawable.
   */
  private void updateLabelStyle(TextView textView, int color, int resId, boolean selected) {
    if (selected) {
      Drawable icon = DrawableUtils.tintDrawable(MainApplication.getContext(), resId, getResources().getColor(color));
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      textView.setCompoundDrawables(null, icon, null, null);
      textView.setTextColor(getResources().getColor(color));
    } else {
      Drawable icon = getResources().getDrawable(resId);
      icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      textView.setCompoundDrawables(null, icon, null, null);
      textView.setTextColor(getResources().getColor(R.color.edit_text_normal));
    }
  }

  private void initViews(final Context context) {
    // The layout must be inflated before ButterKnife.bind, because binding looks up the ids among
    // the inflated children and throws on any missing required id.
    inflate(context, R.layout.view_adjust_control, this);

    ButterKnife.bind(this);

    WindowManager windowManager = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    // Each button gets screen width / 5.5, e.g. 1080 px gives 196 px after truncation, so five and
    // a half buttons span the screen and the rest scroll.
    int width = (int)((double)screenWidth / 5.5);

    // The one LayoutParams object taken from brightnessBtn, with its width changed, is also set on
    // contrast, sharpen, saturation, vignette and temperature, so they share that instance; the
    // cast requires the buttons' parent to be a LinearLayout.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) brightnessBtn.getLayoutParams();
    lp.width = width;
    brightnessBtn.setLayoutParams(lp);

    contrastBtn.setLayoutParams(lp);
    sharpenBtn.setLayoutParams(lp);
    saturationBtn.setLayoutParams(lp);
    vignetteBtn.setLayoutParams(lp);
    temperatureBtn.setLayoutParams(lp);
  }

  public void disableButtons() {
    brightnessBtn.setClickable(false);
    contrastBtn.setClickable(false);
    sharpenBtn.setClickable(false);
    saturationBtn.setClickable(false);
    temperatureBtn.setClickable(false);
    vignetteBtn.setClickable(false);
    blurBtn.setClickable(false);
  }
}
