/*
 * Receives the single outcome of a login or signup screen: result string, cancel reason or error.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError

interface AuthenticationListener {
    fun onSuccess(url: String)
    fun onCancel(reason: TokenEventCancelReason)
    fun onFailure(error: HttpError)
}
