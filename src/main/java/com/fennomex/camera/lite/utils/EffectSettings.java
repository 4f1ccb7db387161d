/*
 * Keeps effect flags and one-time hint flags in the "effect_settings" preferences file, behind one
 * lazily built instance tied to the application context. Each getter reads with its own default,
 * so a key that was never written reads as flash eye off, FlashEye still new, guide mode on and
 * swipe guide shown. Setters write with apply(), which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennomex.camera.lite.MainApplication;

/** The effect switches and one-time hints that outlive the screen, kept in preferences. */
public final class EffectSettings {
    private static final String FLASH_EYE = "flash_eye_enabled";
    private static final String FLASH_EYE_NEW = "flash_eye_new";
    private static final String GUIDE_MODE = "guide_mode";
    private static final String SWIPE_GUIDE = "show_swipe_guide";
    private static final String WATERMARK_TEXT = "watermark_text";
    private static EffectSettings instance;

    private final SharedPreferences prefs;

    private EffectSettings(Context context) {
        prefs = context.getSharedPreferences("effect_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers on different threads cannot build two instances;
     * MainApplication.getContext() must already return a context by then.
     */
    public static synchronized EffectSettings getInstance() {
        if (instance == null) {
            instance = new EffectSettings(MainApplication.getContext());
        }
        return instance;
    }

    public boolean isFlashEyeEnabled() {
        return prefs.getBoolean(FLASH_EYE, false);
    }

    public void setFlashEyeEnabled(boolean enabled) {
        prefs.edit().putBoolean(FLASH_EYE, enabled).apply();
    }

    public boolean isFlashEyeNew() {
        return prefs.getBoolean(FLASH_EYE_NEW, true);
    }

    public void setFlashEyeNew(boolean isNew) {
        prefs.edit().putBoolean(FLASH_EYE_NEW, isNew).apply();
    }

    /** True until the first picture is taken. */
    public boolean isGuideMode() {
        return prefs.getBoolean(GUIDE_MODE, true);
    }

    public void setGuideMode(boolean guideMode) {
        prefs.edit().putBoolean(GUIDE_MODE, guideMode).apply();
    }

    /**
     * Makes the same write as setGuideMode(false), so after the first picture guide mode stays off
     * until something sets it back.
     */
    public void onPictureTaken() {
        prefs.edit().putBoolean(GUIDE_MODE, false).apply();
    }

    public boolean shouldShowSwipeGuide() {
        return prefs.getBoolean(SWIPE_GUIDE, true);
    }

    public void setShowSwipeGuide(boolean show) {
        prefs.edit().putBoolean(SWIPE_GUIDE, show).apply();
    }

    /** The text the photo watermark shows; null until the user sets one. */
    public String getWatermarkText() {
        return prefs.getString(WATERMARK_TEXT, null);
    }

    public void setWatermarkText(String text) {
        prefs.edit().putString(WATERMARK_TEXT, text).apply();
    }

    /** True the first time only: a one-time hint of this name is then marked shown. */
    public boolean showOnce(String hint) {
        // The hint name is itself the key in this same file, so it must not match one of the keys
        // above; showOnce("x") gives true once and false on every later call.
        boolean first = prefs.getBoolean(hint, true);
        prefs.edit().putBoolean(hint, false).apply();
        return first;
    }
}
