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

    @JvmStatic
    fun reportShow(name: String, from: String?) = logShow(name, from)

    @JvmStatic
    fun reportClick(from: String?, name: String) = logClick(name, from)

    @JvmStatic
    fun reportClick(from: String?, name: String, picCount: Int, classifyOneId: Long, topicId: Long) {
        Log.d("MaterialUgcStats", "click $name $from $picCount $classifyOneId $topicId")
    }

    @JvmStatic
    fun reportUploadAction(from: String?, action: String, uploaded: Int, total: Int) {
        Log.d("MaterialUgcStats", "upload $action $from $uploaded/$total")
    }
}
