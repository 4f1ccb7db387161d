package com.fennomex.camera.lite.materialugc.data.config;

import org.cloud.library.property.CloudProperties;

/** The material upload switches, read from the cloud config's material_ugc.prop. */
public final class MaterialUgcConfig {

    private MaterialUgcConfig() {
    }

    /** On unless the config turns it off. */
    public static boolean isUploadEnabled() {
        return CloudProperties.getInt("material_ugc.prop", "upload_enable", 1) == 1;
    }
}
