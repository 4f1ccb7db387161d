package com.fennomex.camera.lite.globalprop.core

import org.cloud.library.property.CloudProperties

/** The app's feature switches, read from the cloud config's global_prop.prop. */
object GlobalPropManager {

    /** The store's search box; off unless the config turns it on. */
    @JvmStatic
    val isSearchEnabled: Boolean
        get() = CloudProperties.getInt("global_prop.prop", "store_search_enable", 0) == 1
}
