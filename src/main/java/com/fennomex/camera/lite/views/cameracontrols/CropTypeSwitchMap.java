/*
 * Builds a lookup from a CropType ordinal to a fixed case number: 4:3 gives 1, 1:1 gives 2 and
 * 16:9 gives 3.
 */
package com.fennomex.camera.lite.views.cameracontrols;

import com.fennomex.camera.lite.model.crop.CropType;

class CropTypeSwitchMap {

    /**
     * The array has one slot per CropType constant, and any slot not set below stays 0, which
     * matches none of the numbered cases.
     */
    static final int[] switchMapCropType = new int[CropType.values().length];

    static {
        // Each assignment has its own try, so a constant that is absent at run time
        // (NoSuchFieldError) leaves only its own slot at 0.
        try {
            switchMapCropType[CropType.CROP_TYPE_4_3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapCropType[CropType.CROP_TYPE_1_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapCropType[CropType.CROP_TYPE_16_9.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
