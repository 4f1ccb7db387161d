package com.fennomex.camera.lite.credit

import android.app.Activity
import android.util.Log
import com.fennomex.camera.lite.R
import com.fennomex.camera.lite.credit.coins.CoinsObservable
import com.fennomex.camera.lite.credit.member.MemberManager
import com.fennomex.camera.lite.utils.ToastUtils

/**
 * Stand-in for the coins (billing) service: coins are off (no balance shown, no credit page, no
 * coins user) and the balance is none. An unlock spends one coin and is refused without one; only
 * a test's own call turns coins on or sets coins. Members unlock nothing: their materials are free.
 */
class CoinsManager private constructor() {

    interface CoinsListener {
        fun onCreditChange(oldAmount: Int, delta: Int, animate: Boolean)
    }

    interface UnlockCallback {
        fun onUnlockSuccess()

        fun onUnlockFail()
    }

    /** What an unlock is spent on: a material of the given type. */
    class ConsumeType(val typeId: Int?)

    companion object : CoinsObservable {
        private val listeners = mutableListOf<CoinsListener>()

        @JvmField
        val INSTANCE: CoinsObservable = this

        @JvmStatic
        var coinsAmount = 0
            set(value) {
                val old = field
                field = value
                listeners.toList().forEach { it.onCreditChange(old, value - old, false) }
            }

        @JvmStatic
        var isCoinsUser = false

        /** Off; only a test's own call turns it on. */
        @JvmStatic
        var coinsEnabled = false

        @JvmStatic
        fun isCoinsEnabled() = coinsEnabled

        @JvmStatic
        fun isEnabled() = isCoinsEnabled()

        fun isCreditEnabled() = isCoinsEnabled()

        fun isCoinsReady() = false

        fun isUnlockEnabled() = !MemberManager.isMember

        fun refresh() {
        }

        override fun addListener(listener: CoinsListener) {
            listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: CoinsListener) {
            listeners.remove(listener)
        }

        fun addCoinsListener(listener: CoinsListener) = addListener(listener)

        fun removeCoinsListener(listener: CoinsListener) = removeListener(listener)

        fun getConsumeType(typeId: Int?) = ConsumeType(typeId)

        fun unlock(activity: Activity, type: ConsumeType, from: String?, callback: UnlockCallback) {
            if (coinsAmount <= 0) {
                ToastUtils.show(activity, R.string.coins_not_enough)
                callback.onUnlockFail()
                return
            }
            coinsAmount -= 1
            callback.onUnlockSuccess()
        }

        fun openCreditPage(activity: Activity, entry: CreditEntry, from: String?) {
            Log.d("CoinsManager", "no credit page for $entry from $from")
        }
    }
}
