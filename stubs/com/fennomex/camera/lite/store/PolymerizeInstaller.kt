package com.fennomex.camera.lite.store

import android.content.Context
import com.fennomex.camera.lite.store.data.bean.StoreItem
import com.fennomex.camera.lite.store.view.LargeProgressButton
import com.fennomex.camera.lite.utils.ToastUtils

/**
 * Stand-in for installing the helper app that plays type-1100000 materials: it cannot be installed
 * here, so a request says so, and an install result (request 9000) finds nothing new.
 */
object PolymerizeInstaller {

    @JvmStatic
    fun requestInstall(item: StoreItem, button: LargeProgressButton?, from: String?, twoClassName: String?) {
        button?.let { ToastUtils.show(it.context, R.string.store_helper_missing) }
    }

    @JvmStatic
    fun onInstallResult(context: Context) {
    }
}
