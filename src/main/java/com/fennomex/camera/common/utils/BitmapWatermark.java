/*
 * Draws the configured watermark text near a photo's bottom right corner, in white with a dark
 * shadow. When no text is set, the app name is drawn instead.
 */
package com.fennomex.camera.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.EffectSettings;

/** Writes the watermark text into the bottom right corner of a photo. */
public final class BitmapWatermark {
    private BitmapWatermark() {
    }

    /** Draws into the (mutable) bitmap of width x height, bottomSpace pixels above its bottom. */
    public static void drawWatermark(Bitmap bitmap, int width, int height, int bottomSpace, Context context) {
        String text = EffectSettings.getInstance().getWatermarkText();
        if (text == null || text.isEmpty()) {
            text = context.getString(R.string.app_name);
        }
        // The size scales with the shorter side. For 1080 x 1920 it is 67.5 px, so the text's
        // right edge sits at 1046.25 and its baseline 33.75 px above the bottomSpace line.
        float size = Math.min(width, height) / 16f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setShadowLayer(size / 8, 0, 0, 0x99000000);
        // Canvas needs a mutable bitmap; width and height are used as passed, not read from the
        // bitmap.
        new Canvas(bitmap).drawText(text, width - size / 2, height - bottomSpace - size / 2, paint);
    }
}
