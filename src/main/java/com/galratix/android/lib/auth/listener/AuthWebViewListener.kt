/*
 * One implementer hears page start, success and failure, along with the TokenEventListener
 * outcomes it inherits.
 */
package com.galratix.android.lib.auth.listener

/**
 * Page events of the login web screen, plus the token events of the code it receives.
 */
interface AuthWebViewListener : TokenEventListener {
    fun onWebViewLoadStart(url: String?)
    fun onWebViewLoadSuccess(url: String?)
    fun onWebViewLoadFail(errorCode: Int, description: String, failingUrl: String)
}
