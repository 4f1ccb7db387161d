package com.fennomex.camera.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fennomex.camera.lite.prefs.PrefUtils;
import com.fennomex.camera.lite.services.AceImageScanService;
import com.fennomex.camera.lite.utils.EffectSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachRowTapTogglesItsStoredSwitch() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        EffectSettings effects = EffectSettings.getInstance();
        CompoundButton notifySwitch = settings.findViewById(R.id.status_notify_switch);
        assertTrue(notifySwitch.isChecked());
        assertEquals("Photo tools in the notification bar", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());

        settings.findViewById(R.id.settings_notify_toolbar).performClick();
        assertFalse(PrefUtils.getBoolean("key_notify_toolbar", true));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AceImageScanService.class.getName(), service.getComponent().getClassName());
        assertEquals(AceImageScanService.ACTION_TOOLS_NOTIFICATION, service.getAction());

        boolean flashEye = effects.isFlashEyeEnabled();
        settings.findViewById(R.id.settings_flash_eye).performClick();
        assertEquals(!flashEye, effects.isFlashEyeEnabled());
        settings.findViewById(R.id.settings_flash_eye).performClick();
        assertEquals(flashEye, effects.isFlashEyeEnabled());

        View swipeGuide = settings.findViewById(R.id.settings_swipe_guide);
        assertEquals("Filter swipe hint on the camera", ((TextView) swipeGuide.findViewById(R.id.title)).getText().toString());
        boolean swipe = effects.shouldShowSwipeGuide();
        swipeGuide.performClick();
        assertEquals(!swipe, effects.shouldShowSwipeGuide());

        View cameraGuide = settings.findViewById(R.id.settings_camera_guide);
        boolean guide = effects.isGuideMode();
        cameraGuide.performClick();
        assertEquals(!guide, effects.isGuideMode());
        assertEquals(guide ? View.GONE : View.VISIBLE, cameraGuide.findViewById(R.id.indicator_view).getVisibility());

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) reopened.findViewById(R.id.status_notify_switch)).isChecked());
        assertEquals(!swipe, ((CompoundButton) reopened.findViewById(R.id.settings_swipe_guide).findViewById(R.id.settings_sikuliy_switch)).isChecked());
    }
}
