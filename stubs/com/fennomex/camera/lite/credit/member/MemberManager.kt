package com.fennomex.camera.lite.credit.member

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

/**
 * Stand-in for the membership (billing) service: not a member, and only a test's own call makes
 * one. There is no membership offer, so no member guide shows.
 */
object MemberManager {

    @JvmStatic
    var isMember = false

    @JvmStatic
    fun showGuide(activity: Activity, anchor: View, from: String?): PopupWindow? = null
}
