/*
 * Gives 4 columns when classifyId1 is exactly 900000 and 3 otherwise; for example, 900001 gives 3.
 */
package com.fennomex.camera.lite.store.util;

/** Columns of a category's material grid: stickers are small and go four to a row, the rest three. */
public final class GridSpanCalculator {

    private GridSpanCalculator() {
    }

    public static int getSpanCount(int classifyId1) {
        return classifyId1 == 900000 ? 4 : 3;
    }
}
