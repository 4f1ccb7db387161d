/*
 * Sets a view's outline to a rounded rectangle moved by the offsets, so the shadow cast by its
 * elevation falls offset; the elevation is shadowRadius pixels. The shadow colours are applied
 * only on Android P and later, and earlier versions keep the default shadow.
 */
package com.fennomex.camera.lite.widget;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Gives a view rounded corners and a soft shadow of a colour, raised by shadowRadius and offset. */
public final class RoundCornerHelper {
    private RoundCornerHelper() {
    }

    public static void applyShadow(View view, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline uses the view's size each time it is asked for. Only the outline is
                // set; setClipToOutline is not called here.
                outline.setRoundRect(offsetX, offsetY, v.getWidth() + offsetX, v.getHeight() + offsetY, cornerRadius);
            }
        });
        view.setElevation(shadowRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
