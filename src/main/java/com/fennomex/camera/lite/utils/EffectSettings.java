package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennomex.camera.lite.MainApplication;

/** The camera's and editor's stored effect switches. */
public final class EffectSettings {

    private static final EffectSettings INSTANCE = new EffectSettings();

    private EffectSettings() {
    }

    public static EffectSettings getInstance() {
        return INSTANCE;
    }

    /** The camera guide shows until the first picture is taken. */
    public boolean isGuideMode() {
        return prefs().getBoolean("guide_mode", true);
    }

    public void setGuideMode(boolean guideMode) {
        prefs().edit().putBoolean("guide_mode", guideMode).apply();
    }

    public void onPictureTaken() {
        setGuideMode(false);
    }

    public boolean shouldShowSwipeGuide() {
        return prefs().getBoolean("show_swipe_guide", true);
    }

    public void setShowSwipeGuide(boolean show) {
        prefs().edit().putBoolean("show_swipe_guide", show).apply();
    }

    public boolean isFlashEyeEnabled() {
        return prefs().getBoolean("flash_eye_enabled", true);
    }

    public void setFlashEyeEnabled(boolean enabled) {
        prefs().edit().putBoolean("flash_eye_enabled", enabled).apply();
    }

    public boolean isFlashEyeNew() {
        return prefs().getBoolean("flash_eye_new", true);
    }

    public void setFlashEyeNew(boolean isNew) {
        prefs().edit().putBoolean("flash_eye_new", isNew).apply();
    }

    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences("effect_settings", Context.MODE_PRIVATE);
    }
}
