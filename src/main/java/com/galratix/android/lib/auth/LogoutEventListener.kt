/*
 * A fun interface, so callers may pass a lambda for its single callback.
 */
package com.galratix.android.lib.auth

/**
 * Told once the local tokens are gone after DMMAuthSDK.logout.
 */
fun interface LogoutEventListener {
    fun onLogout()
}
