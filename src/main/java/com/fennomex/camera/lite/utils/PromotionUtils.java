/*
 * Looks up the promotion's target screen under the key promotion.target in the cloud property file
 * named by PromotionProp.FILE.
 */
package com.fennomex.camera.lite.utils;

import com.fennomex.camera.lite.globalprop.PromotionProp;

import org.cloud.library.property.CloudProperties;

public final class PromotionUtils {

    private PromotionUtils() {
    }

    /** The screen the promotion is shown on, as a class name; empty when the config names none. */
    public static String getTargetActivityName() {
        return CloudProperties.getString(PromotionProp.FILE, "promotion.target", "");
    }
}
