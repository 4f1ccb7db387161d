package com.fennomex.camera.lite.materialugc.stats.tracker

import android.util.Log

/** Stand-in for the material upload's analytics: every event is only written to the log. */
object MaterialUgcTracker {

    @JvmStatic
    fun logShow(name: String, from: String?) {
        Log.d("MaterialUgcStats", "show $name $from")
    }

    @JvmStatic
    fun logClick(name: String, from: String?) {
        Log.d("MaterialUgcStats", "click $name $from")
    }
}
