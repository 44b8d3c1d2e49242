/*
 * Holds ID token claims decoded from JSON with kotlinx serialization.
 */
package com.galratix.android.lib.auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Short JSON keys map to named properties, and a missing nonce decodes as null.
 */
@Serializable
data class IDToken(
    @SerialName("iss") val issuer: String,
    @SerialName("user_id") val userId: String,
    @SerialName("aud") val audience: String,
    @SerialName("exp") val expirationTime: Long,
    @SerialName("iat") val issuedAt: Long,
    val nonce: String? = null,
)
