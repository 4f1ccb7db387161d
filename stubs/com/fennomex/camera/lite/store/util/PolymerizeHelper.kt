package com.fennomex.camera.lite.store.util

import android.content.Context
import com.fennomex.camera.lite.store.data.bean.StoreItem
import com.fennomex.camera.lite.store.exception.PolymerizeApkNotFindException
import com.fennomex.camera.lite.store.view.LargeProgressButton

/**
 * Stand-in for the helper app that plays type-1100000 materials: it is not installed here, so
 * launching one always reports it missing.
 */
object PolymerizeHelper {

    @Throws(PolymerizeApkNotFindException::class)
    fun launch(context: Context, item: StoreItem, from: String?, twoClassName: String?, button: LargeProgressButton?) {
        throw PolymerizeApkNotFindException()
    }
}
