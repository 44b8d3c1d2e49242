/*
 * Keeps at most one inactivation listener and delivers one outcome to it: each notify method calls
 * the current listener, if any, then clears it.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.model.InactivateError

/**
 * 周辺のイベントに関するリスナーを提供するオブジェクト。
 *
 * @see InactivateAccountListener
 */
internal object InactivateAccountObserver {

    private var listener: InactivateAccountListener? = null

    val hasObserver: Boolean
        get() = listener != null

    fun observe(listener: InactivateAccountListener) {
        // A second registration is ignored while an earlier listener is still waiting for its
        // outcome.
        if (InactivateAccountObserver.listener != null) return

        InactivateAccountObserver.listener = listener
    }

    fun notifySuccess() {
        listener?.onSuccess()
        listener = null
    }

    fun notifyFailure(error: InactivateError) {
        listener?.onFailure(error)
        listener = null
    }

    fun notifyCancel(reason: InactivateCancelReason) {
        listener?.onCancel(reason)
        listener = null
    }
}
