/*
 * Holds the camera's starting crop and a shared map from photo orientation to the watermark's
 * bottom space. The map starts empty.
 */
package com.fennomex.camera.lite.config;

import android.util.SparseIntArray;

import com.fennomex.camera.lite.model.crop.CropType;

/** The crop the camera starts with, and the space a watermark keeps above a photo's bottom edge. */
public final class CropTypeDefaults {
    public static final CropType DEFAULT_CROP_TYPE = CropType.CROP_TYPE_4_3;

    /** Pixels kept free under the watermark, by the photo's orientation in degrees; none is 0. */
    public static final SparseIntArray bottomSpaces = new SparseIntArray();

    private CropTypeDefaults() {
    }
}
