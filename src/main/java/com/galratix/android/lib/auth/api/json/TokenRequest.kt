/*
 * Models token request bodies as one sealed hierarchy, so kotlinx.serialization encodes each
 * subclass polymorphically, with its @SerialName as the discriminator value that names the request
 * kind. Each case carries only the fields that kind needs, and @SerialName maps properties to
 * snake_case JSON keys.
 */
package com.galratix.android.lib.auth.api.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class TokenRequest {

    @Serializable
    @SerialName("client_credential")
    data class ClientCredential(val scope: String?) :
        TokenRequest()

    @Serializable
    @SerialName("authorization_code")
    data class AuthorizationCode(
        val code: String,
        @SerialName("redirect_uri")
        val redirectUri: String
    ) :
        TokenRequest()

    @Serializable
    @SerialName("one_time_code")
    data class OneTimeCode(
        @SerialName("one_time_code")
        val oneTimeCode: String,
        val scope: String?
    ) :
        TokenRequest()

    @Serializable
    @SerialName("refresh_token")
    data class RefreshToken(
        @SerialName("refresh_token")
        val refreshToken: String,
        val scope: String?
    ) :
        TokenRequest()

    @Serializable
    @SerialName("exchange_token")
    data class ExchangeToken(@SerialName("access_token") val accessToken: String) :
        TokenRequest()

    /**
     * loginId and email are both nullable, so the type itself requires neither identifier; only
     * password is mandatory.
     */
    @Serializable
    @SerialName("password")
    data class Password(
        @SerialName("login_id")
        val loginId: String?,
        val email: String?,
        val password: String,
        val scope: String?
    ) :
        TokenRequest()

    @Serializable
    @SerialName("administrator")
    data class Administrator(@SerialName("user_id") val userId: String, val scope: String?) :
        TokenRequest()
}
