/*
 * Settings screen whose rows each read a stored value when created and write it back from a change
 * listener. The tools toolbar switch is stored in PrefUtils; flash eye, swipe guide and camera
 * guide are stored in EffectSettings. Changing the toolbar switch also starts the scan service
 * with the tools-notification action.
 */
package com.fennomex.camera.lite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.prefs.PrefUtils;
import com.fennomex.camera.lite.services.AceImageScanService;
import com.fennomex.camera.lite.settings.ActivityConfig;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.views.SLPreference;
import com.fennomex.camera.lite.views.StatusNotifyPreference;
import com.fennomex.camera.lite.widget.CAPreference;

/** One row per stored switch; a tap on a row toggles its switch, which is stored at once. */
public class SettingsActivity extends BaseActivity {

    static final String KEY_NOTIFY_TOOLBAR = "key_notify_toolbar";

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        EffectSettings effects = EffectSettings.getInstance();

        StatusNotifyPreference notifyToolbar = findViewById(R.id.settings_notify_toolbar);
        // Falls back to ActivityConfig's default when the key was never stored. setChecked runs
        // before the listener is set, so showing the stored value writes nothing and starts no
        // service.
        notifyToolbar.setChecked(PrefUtils.getBoolean(KEY_NOTIFY_TOOLBAR, ActivityConfig.isToolbarEnabledByDefault()));
        notifyToolbar.setOnCheckedChangeListener((button, checked) -> {
            PrefUtils.putBoolean(KEY_NOTIFY_TOOLBAR, checked);
            startService(new Intent(this, AceImageScanService.class).setAction(AceImageScanService.ACTION_TOOLS_NOTIFICATION));
        });
        // A tap anywhere on the row calls toggleSwitch; storing the value and starting the service
        // stay in the checked listener above.
        notifyToolbar.setOnClickListener(view -> notifyToolbar.toggleSwitch());

        SLPreference flashEye = findViewById(R.id.settings_flash_eye);
        flashEye.setChecked(effects.isFlashEyeEnabled());
        flashEye.setOnCheckedChangeListener((button, checked) -> effects.setFlashEyeEnabled(checked));

        CAPreference swipeGuide = findViewById(R.id.settings_swipe_guide);
        swipeGuide.setChecked(effects.shouldShowSwipeGuide());
        swipeGuide.setOnCheckedChangeListener((button, checked) -> effects.setShowSwipeGuide(checked));

        View cameraGuide = findViewById(R.id.settings_camera_guide);
        View guideIndicator = cameraGuide.findViewById(R.id.indicator_view);
        guideIndicator.setVisibility(effects.isGuideMode() ? View.VISIBLE : View.GONE);
        // Guide mode has no switch, only an indicator shown while it is on; each tap flips the
        // stored mode and rereads it for the indicator. CameraActivity reads this mode only when
        // it is created.
        cameraGuide.setOnClickListener(view -> {
            effects.setGuideMode(!effects.isGuideMode());
            guideIndicator.setVisibility(effects.isGuideMode() ? View.VISIBLE : View.GONE);
        });
    }
}
