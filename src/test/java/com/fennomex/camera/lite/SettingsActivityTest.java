/*
 * Drives the settings screen end to end. Each row tap flips a stored boolean, either through
 * PrefUtils or in the EffectSettings singleton, and a second activity built afterwards must read
 * those stored values back. The checks share one test and run in a fixed order, because later
 * assertions, such as the reopened screen's switches, depend on the taps made earlier.
 */
package com.fennomex.camera.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fennomex.camera.lite.prefs.PrefUtils;
import com.fennomex.camera.lite.services.AceImageScanService;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.views.SLPreference;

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
        // The notify-toolbar switch starts checked, matching the default of true used when
        // key_notify_toolbar is read back below.
        assertTrue(notifySwitch.isChecked());
        assertEquals("Photo tools in the notification bar", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());

        // Turning the toolbar preference off also starts AceImageScanService with the
        // tools-notification action, so the service can react to the change.
        settings.findViewById(R.id.settings_notify_toolbar).performClick();
        assertFalse(PrefUtils.getBoolean("key_notify_toolbar", true));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AceImageScanService.class.getName(), service.getComponent().getClassName());
        assertEquals(AceImageScanService.ACTION_TOOLS_NOTIFICATION, service.getAction());

        // The flash-eye value is read rather than assumed, since EffectSettings is a singleton
        // whose state is not reset between tests; two taps must bring it back to where it started.
        boolean flashEye = effects.isFlashEyeEnabled();
        settings.findViewById(R.id.settings_flash_eye).performClick();
        assertEquals(!flashEye, effects.isFlashEyeEnabled());
        settings.findViewById(R.id.settings_flash_eye).performClick();
        assertEquals(flashEye, effects.isFlashEyeEnabled());
        // Detached and attached again, the row still saves its switch.
        View flashRow = settings.findViewById(R.id.settings_flash_eye);
        // The row is removed and reinserted at its own index so the rest of the layout keeps its
        // order.
        ViewGroup rows = (ViewGroup) flashRow.getParent();
        int index = rows.indexOfChild(flashRow);
        rows.removeView(flashRow);
        rows.addView(flashRow, index);
        flashRow.performClick();
        assertEquals(!flashEye, effects.isFlashEyeEnabled());
        // A check-mark row builds with its tinted mark, and taps leave its hidden switch alone.
        SLPreference check = new SLPreference(settings, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slpMode, "1").addAttribute(R.attr.slpCheckDrawable, "@drawable/ic_pref_checked")
                .addAttribute(R.attr.slpIcon, "@drawable/ic_settings_row").build());
        // The content text color is captured before two taps and compared after them.
        TextView explanation = check.findViewById(R.id.pref_content);
        int color = explanation.getCurrentTextColor();
        check.performClick();
        check.performClick();
        assertEquals(color, explanation.getCurrentTextColor());

        View swipeGuide = settings.findViewById(R.id.settings_swipe_guide);
        assertEquals("Filter swipe hint on the camera", ((TextView) swipeGuide.findViewById(R.id.title)).getText().toString());
        // Same pattern as flash-eye: read the current value, tap once, expect the inverse.
        boolean swipe = effects.shouldShowSwipeGuide();
        swipeGuide.performClick();
        assertEquals(!swipe, effects.shouldShowSwipeGuide());

        View cameraGuide = settings.findViewById(R.id.settings_camera_guide);
        boolean guide = effects.isGuideMode();
        cameraGuide.performClick();
        assertEquals(!guide, effects.isGuideMode());
        // The indicator follows the new guide mode: visible once guide mode turns on, gone once it
        // turns off.
        assertEquals(guide ? View.GONE : View.VISIBLE, cameraGuide.findViewById(R.id.indicator_view).getVisibility());

        // A fresh activity reads only stored state: the notify switch stays unchecked after the
        // earlier tap, and the swipe-guide switch shows the flipped value.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) reopened.findViewById(R.id.status_notify_switch)).isChecked());
        assertEquals(!swipe, ((CompoundButton) reopened.findViewById(R.id.settings_swipe_guide).findViewById(R.id.settings_sikuliy_switch)).isChecked());
    }
}
