/*
 * Builds tinted copies of drawable resources for views that need a colour other than the one the
 * resource carries.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Tinted copies of drawables. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A mutated copy of the drawable, tinted with the colour; the resource stays as it is. */
    public static Drawable tintDrawable(Context context, int resId, int color) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Gives the same result as tintDrawable, so each call loads and tints a fresh copy.
     */
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        return tintDrawable(context, resId, color);
    }
}
