/*
 * Module-internal holder for a token response, including its ID and refresh tokens.
 */
package com.galratix.android.lib.auth.model

internal data class AccessToken(
    val token: String,
    val type: String,
    val expire: Int,
    val scope: String,
    val idToken: IDToken,
    val refreshToken: String
)
