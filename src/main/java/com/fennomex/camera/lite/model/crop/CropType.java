/*
 * Each constant carries a fixed AspectRatio, or null for the free crop, read through a static
 * getter; the portrait and landscape forms of a ratio are separate constants.
 */
package com.fennomex.camera.lite.model.crop;

import com.fennomex.camera.lite.model.AspectRatio;

/** The crop shapes: free, or a fixed width:height ratio. */
public enum CropType {
    CROP_TYPE_FREE(null),
    CROP_TYPE_1_1(AspectRatio.of(1, 1)),
    CROP_TYPE_3_4(AspectRatio.of(3, 4)),
    CROP_TYPE_4_3(AspectRatio.of(4, 3)),
    CROP_TYPE_9_16(AspectRatio.of(9, 16)),
    CROP_TYPE_16_9(AspectRatio.of(16, 9));

    private final AspectRatio ratio;

    CropType(AspectRatio ratio) {
        this.ratio = ratio;
    }

    /** The ratio as width:height (4:3 gives 4/3), or null for a free crop. */
    public static AspectRatio getAspectRatio(CropType type) {
        // The type must not be null.
        return type.ratio;
    }
}
