/*
 * Holds at most one AuthenticationListener for the running screen: each notify call delivers one
 * outcome and then clears the slot, so later notifications reach no one, and cancel clears it
 * without calling anything.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError

internal object AuthActivityObserver {
    private var listener: AuthenticationListener? = null

    fun cancel() {
        listener = null
    }

    fun hasObserver(): Boolean {
        return listener != null
    }

    fun notifyCancel(reason: TokenEventCancelReason) {
        listener?.onCancel(reason)
        listener = null
    }

    fun notifyFailure(error: HttpError) {
        listener?.onFailure(error)
        listener = null
    }

    fun notifySuccess(accessToken: String) {
        listener?.onSuccess(accessToken)
        listener = null
    }

    /**
     * A listener passed while another is held is dropped silently; the launch methods check
     * hasObserver first and return early.
     */
    fun observe(listener: AuthenticationListener) {
        if (this.listener == null) {
            this.listener = listener
        }
    }
}
