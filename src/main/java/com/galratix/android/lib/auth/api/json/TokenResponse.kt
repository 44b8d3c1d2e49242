/*
 * Decoded with kotlinx.serialization. The header comes from the shared response base, and the body
 * holds the token fields.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of the token endpoint. expires_in is the expiry as epoch seconds; id_token and
 * refresh_token may be absent (an exchange or refresh keeps the stored ones then).
 */
@Serializable
data class TokenResponse(
    override val header: DMMOpenAPIResponse.Header,
    val body: Body,
) : DMMOpenAPIResponse() {

    /**
     * Snake-case wire names map to camelCase properties. Fields without defaults are required, so
     * a reply missing one fails to decode.
     */
    @Serializable
    data class Body(
        @SerialName("access_token") val accessToken: String,
        @SerialName("token_type") val tokenType: String,
        @SerialName("expires_in") val expiresIn: Int,
        val scope: String,
        @SerialName("id_token") val idToken: String? = null,
        @SerialName("refresh_token") val refreshToken: String? = null,
    )
}
