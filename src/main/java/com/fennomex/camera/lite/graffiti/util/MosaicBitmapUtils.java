/*
 * Builds a pixelated copy by reading every source pixel into one array, overwriting each block
 * with its channel averages in place, and then writing the array to the output bitmap.
 */
package com.fennomex.camera.lite.graffiti.util;

import android.graphics.Bitmap;

import java.util.Arrays;

/** Pixelated copies of photos. */
public final class MosaicBitmapUtils {
    private MosaicBitmapUtils() {
    }

    /**
     * The source split into block x block squares, each filled with its average colour; written
     * into out when it is given (of the source's size), else into a new bitmap.
     */
    public static Bitmap createMosaicBitmap(Bitmap source, Bitmap out, int block) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                // Edge blocks are cut to the image: a 10-pixel-wide image with block 4 has columns
                // of 4, 4 and 2 pixels.
                int bottom = Math.min(top + block, height);
                int right = Math.min(left + block, width);
                // The sums are long so a block's total stays exact even for very large blocks.
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = pixels[y * width + x];
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                    }
                }
                long n = (long) (bottom - top) * (right - left);
                // Each channel is averaged separately with integer division, which rounds down,
                // and the results are packed back as ARGB.
                int average = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = top; y < bottom; y++) {
                    Arrays.fill(pixels, y * width + left, y * width + right, average);
                }
            }
        }
        Bitmap result = out != null ? out : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
