/*
 * A vertical bar of camera controls, inflated from a layout and bound by ButterKnife, which also
 * sends the buttons' clicks to the handlers here. Each click changes one private field, calls
 * showStates to redraw every button from those fields, and then tells the listener. Timer changes
 * tell no one, and the camera reads them back through getTimerSeconds. The getters let the camera
 * read the current choices at any time. showStates needs the bound views, so binding must come
 * before it.
 */
package com.fennomex.camera.lite.views.cameracontrols;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.SettingsActivity;
import com.fennomex.camera.lite.config.CropTypeDefaults;
import com.fennomex.camera.lite.model.crop.CropType;

/**
 * The camera's menu bar: crop, flash, timer, camera switch, beauty, poster list and more; "more"
 * opens a second row with HDR, touch focus, blur, vignette and the settings. It keeps each
 * button's state and tells its listener what changed; home and settings act by themselves.
 */
public class MenuControlView extends LinearLayout {
    /**
     * Values are in seconds, and 0 means no timer. timerIndex walks this array.
     */
    static final int[] TIMER_SECONDS = {0, 3, 10};
    /**
     * One label per flash mode. Its length sets how many modes the button cycles through, and
     * flashMode is an index into it.
     */
    private static final int[] FLASH_LABELS = {R.string.camera_flash_off, R.string.camera_flash_on,
            R.string.camera_flash_auto};

    public interface Listener {
        void onCropTypeChanged(CropType type);

        void onFlashModeChanged(int mode);

        void onSwitchCamera();

        /** Touch focus, HDR, beauty, blur or vignette was switched. */
        void onEffectChanged();

        void onPosterListClicked();
    }

    TextView homeButton;
    TextView aspectButton;
    TextView flashButton;
    TextView timerToggleButton;
    TextView switchCamera;
    TextView beautyToggleButton;
    TextView posterListButton;
    TextView moreButton;
    View morePanel;
    TextView hdrButton;
    TextView touchButton;
    TextView blurButton;
    TextView vignetteButton;
    TextView settingButton;
    /**
     * Kept so that closeMore can restore the switch button's visibility.
     */
    boolean canSwitchCamera;

    private Listener listener;
    /**
     * Starts at the configured default crop type; touch focus starts on and every other effect
     * starts off.
     */
    private CropType cropType = CropTypeDefaults.DEFAULT_CROP_TYPE;
    private int flashMode;
    private int timerIndex;
    private boolean touchFocus = true;
    private boolean hdr;
    private boolean beauty;
    private boolean blur;
    private boolean vignette;

    public MenuControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_menu_control, this);
        ButterKnife.bind(this);
        // Draws the initial labels and selections from the default fields, using the views that
        // bind has just set.
        showStates();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCanSwitchCamera(boolean canSwitch) {
        canSwitchCamera = canSwitch;
        // When switching is not allowed, the button is GONE and takes no space in the row.
        switchCamera.setVisibility(canSwitch ? VISIBLE : GONE);
    }

    public CropType getCropType() {
        return cropType;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public int getTimerSeconds() {
        // For example, a timerIndex of 2 returns 10.
        return TIMER_SECONDS[timerIndex];
    }

    public boolean isTouchFocusEnabled() {
        return touchFocus;
    }

    public boolean isHdrEnabled() {
        return hdr;
    }

    public boolean isBeautyEnabled() {
        return beauty;
    }

    public boolean isBlurEnabled() {
        return blur;
    }

    public boolean isVignetteEnabled() {
        return vignette;
    }

    /** 4:3, then 1:1, then 16:9, then 4:3 again. */
    void onclickAspectButton() {
        // The lookup turns the current type's ordinal into a case number. A type that maps to
        // neither 1 nor 2 becomes 4:3.
        switch (CropTypeSwitchMap.switchMapCropType[cropType.ordinal()]) {
            case 1:
                cropType = CropType.CROP_TYPE_1_1;
                break;
            case 2:
                cropType = CropType.CROP_TYPE_16_9;
                break;
            default:
                cropType = CropType.CROP_TYPE_4_3;
                break;
        }
        // The label is redrawn before the listener runs, so the listener sees the button already
        // updated.
        showStates();
        if (listener != null) {
            listener.onCropTypeChanged(cropType);
        }
    }

    /** Off, on, auto. */
    void onclickFlashButton() {
        // With three labels the mode goes 0, 1, 2, 0. The listener receives the label index, not a
        // camera constant.
        flashMode = (flashMode + 1) % FLASH_LABELS.length;
        showStates();
        if (listener != null) {
            listener.onFlashModeChanged(flashMode);
        }
    }

    /** Off, 3 s, 10 s. */
    void onClickTimerButton() {
        // Only redraws the label: there is no listener call, so the camera must read
        // getTimerSeconds when it needs the value.
        timerIndex = (timerIndex + 1) % TIMER_SECONDS.length;
        showStates();
    }

    void onClickSwitchCamera() {
        // Ignored unless switching was allowed through setCanSwitchCamera.
        if (canSwitchCamera && listener != null) {
            listener.onSwitchCamera();
        }
    }

    void onClickTouchButton() {
        // The listener is not told which effect changed, so it has to read the getters.
        touchFocus = !touchFocus;
        effectChanged();
    }

    void onclickHDRButton() {
        hdr = !hdr;
        effectChanged();
    }

    void onClickBeautyButton() {
        beauty = !beauty;
        effectChanged();
    }

    void onClickBlurButton() {
        // Goes through the public setter, which already redraws; effectChanged then redraws again
        // and notifies the listener.
        setBlurEnabled(!blur);
        effectChanged();
    }

    void onClickVignette() {
        setVignetteEnabled(!vignette);
        effectChanged();
    }

    /**
     * Unlike the click handler, this does not notify the listener.
     */
    public void setBlurEnabled(boolean enabled) {
        blur = enabled;
        showStates();
    }

    public void setVignetteEnabled(boolean enabled) {
        vignette = enabled;
        showStates();
    }

    private void effectChanged() {
        showStates();
        if (listener != null) {
            listener.onEffectChanged();
        }
    }

    void onClickPosterList() {
        if (listener != null) {
            listener.onPosterListClicked();
        }
    }

    void onClickSetting() {
        // Starts the settings screen from this view's context, without going through the listener.
        getContext().startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    /**
     * The cast needs the view's context to be an Activity, or it throws ClassCastException.
     */
    void onHomeButtonClick() {
        ((Activity) getContext()).finish();
    }

    /** Opens the second row; the first row's buttons hide as its animation starts. */
    void onClickMoreButton() {
        // The panel is made visible before its fade starts, so the fade is seen.
        morePanel.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.short_fade_in);
        animation.setAnimationListener(new HideButtonsAnimationListener(this));
        morePanel.startAnimation(animation);
    }

    /** Closes the second row and brings the first row back; false when it was not open. */
    public boolean closeMore() {
        // When the panel is not shown there is nothing to undo.
        if (morePanel.getVisibility() != VISIBLE) {
            return false;
        }
        // Stops any fade still running before the panel is hidden.
        morePanel.clearAnimation();
        morePanel.setVisibility(GONE);
        // Brings back these first-row buttons and makes them clickable again; aspect, flash and
        // switch camera are not in this list.
        for (View button : new View[]{homeButton, posterListButton, moreButton, beautyToggleButton, timerToggleButton}) {
            button.setVisibility(VISIBLE);
            button.setClickable(true);
        }
        // Goes through setCanSwitchCamera so that the button stays GONE when switching is not
        // allowed.
        setCanSwitchCamera(canSwitchCamera);
        switchCamera.setClickable(true);
        return true;
    }

    private void showStates() {
        // Shows the ratio as x:y from the crop type's aspect ratio.
        aspectButton.setText(CropType.getAspectRatio(cropType).getX() + ":" + CropType.getAspectRatio(cropType).getY());
        flashButton.setText(FLASH_LABELS[flashMode]);
        // Index 0 shows the off label. For example, index 1 formats the seconds string with 3.
        timerToggleButton.setText(timerIndex == 0 ? getContext().getString(R.string.camera_timer_off)
                : getContext().getString(R.string.camera_timer_seconds, getTimerSeconds()));
        touchButton.setSelected(touchFocus);
        hdrButton.setSelected(hdr);
        beautyToggleButton.setSelected(beauty);
        blurButton.setSelected(blur);
        vignetteButton.setSelected(vignette);
    }
}
