/*
 * Turns an array of seven values, indexed by the constants, into a new bitmap in a fixed order.
 * Blur comes first, by shrinking the photo and enlarging it again. One colour matrix then applies
 * saturation, contrast, brightness and temperature. A darkening radial vignette follows, and a
 * sharpen pass on the result's pixels comes last. The source is never drawn into; a fresh
 * ARGB_8888 bitmap of the same size is always returned.
 */
package com.fennomex.camera.lite.edit.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Applies the seven adjustments of the adjust panel to a photo, indexed by their type: brightness,
 * contrast, sharpen, saturation, vignette, temperature and blur.
 */
final class AdjustRenderer {
    static final int BRIGHTNESS = 0;
    static final int CONTRAST = 1;
    static final int SHARPEN = 2;
    static final int SATURATION = 3;
    static final int VIGNETTE = 4;
    static final int TEMPERATURE = 5;
    static final int BLUR = 6;

    /** The values that leave a photo as it is. */
    static float[] neutral() {
        // Contrast and saturation are multipliers, so they are neutral at 1; the others add or
        // blend, so they are neutral at 0.
        return new float[]{0, 1, 0, 1, 0, 0, 0};
    }

    private AdjustRenderer() {
    }

    static Bitmap apply(Bitmap source, float[] values) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap input = source;
        if (values[BLUR] > 0) {
            // BLUR 4 gives a factor of 2, so a 1000×800 photo goes down to 500×400 and back up,
            // losing fine detail; Math.max keeps each side at least 1 pixel.
            float factor = 1 + values[BLUR] / 4;
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width / factor)),
                    Math.max(1, Math.round(height / factor)), true);
            input = Bitmap.createScaledBitmap(small, width, height, true);
        }
        float contrast = values[CONTRAST];
        // Contrast scales around mid grey: with contrast 1.5 the shift is 128 × (1 − 1.5) = −64,
        // so grey 128 stays at 128 × 1.5 − 64 = 128. Brightness adds value × 255 to every channel.
        float shift = values[BRIGHTNESS] * 255 + 128 * (1 - contrast);
        // Temperature adds to red and takes from blue; 0.1 moves them by ±25.5.
        float warm = values[TEMPERATURE] * 255;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(values[SATURATION]);
        // postConcat makes this matrix act after the saturation matrix, so contrast, brightness
        // and warmth work on the desaturated colours.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift + warm,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift - warm,
                0, 0, 0, 1, 0}));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(input, 0, 0, paint);
        if (values[VIGNETTE] > 0) {
            Paint shade = new Paint();
            // The radius is half the diagonal, so the gradient reaches the corners. The inner half
            // stays clear, then darkens toward black at alpha VIGNETTE × 255; 0.5 gives 128.
            shade.setShader(new RadialGradient(width / 2f, height / 2f, (float) Math.hypot(width, height) / 2,
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(Math.round(values[VIGNETTE] * 255), 0, 0, 0)},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, shade);
        }
        if (values[SHARPEN] != 0) {
            // The slider value is divided by 8 before use as the sharpen amount.
            sharpen(result, values[SHARPEN] / 8);
        }
        return result;
    }

    /** Each pixel minus amount times the Laplacian of its four neighbours; below 0 it softens. */
    private static void sharpen(Bitmap bitmap, float amount) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        // The border rows and columns are never written in the loop, so they keep their original
        // pixels from this copy.
        int[] out = in.clone();
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                int[] around = {in[i - 1], in[i + 1], in[i - width], in[i + width]};
                // Alpha is kept; only the three colour channels are sharpened.
                int pixel = in[i] & 0xFF000000;
                // Shifts 0, 8 and 16 pick the blue, green and red bytes.
                for (int shiftBits = 0; shiftBits < 24; shiftBits += 8) {
                    int centre = (in[i] >> shiftBits) & 0xFF;
                    int sum = 0;
                    for (int neighbour : around) {
                        sum += (neighbour >> shiftBits) & 0xFF;
                    }
                    // Reads only from the unchanged input, so earlier output pixels never feed
                    // later ones. For example, amount 0.25, centre 100 and a neighbour sum of 320
                    // give 100 × 2 − 0.25 × 320 = 120, clamped to 0..255.
                    int value = Math.round(centre * (1 + 4 * amount) - amount * sum);
                    pixel |= Math.max(0, Math.min(255, value)) << shiftBits;
                }
                out[i] = pixel;
            }
        }
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
    }
}
