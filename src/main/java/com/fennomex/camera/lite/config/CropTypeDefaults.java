package com.fennomex.camera.lite.config;

import com.fennomex.camera.lite.model.crop.CropType;

/** The crop the camera starts with. */
public final class CropTypeDefaults {
    public static final CropType DEFAULT_CROP_TYPE = CropType.CROP_TYPE_4_3;

    private CropTypeDefaults() {
    }
}
