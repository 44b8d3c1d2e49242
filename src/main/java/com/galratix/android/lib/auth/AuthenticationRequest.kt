/*
 * Serializable extra telling AuthActivity which page to load and which host.
 */
package com.galratix.android.lib.auth

import java.io.Serializable

data class AuthenticationRequest(
    val isGeneral: Boolean,
    val authenticationType: AuthenticationType,
) : Serializable
