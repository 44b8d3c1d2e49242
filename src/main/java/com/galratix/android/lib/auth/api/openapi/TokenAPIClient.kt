/*
 * Requests tokens from one endpoint using three grant kinds: authorization code, refresh token and
 * token exchange. Each public method stores a TokenRequest subtype in tokenRequest and then calls
 * connect. createRequest serializes whichever subtype was stored last, so the grant kind is
 * decided by the most recent call. Every request carries the client's Basic credential from
 * getAuthKey.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.TokenRequest
import com.galratix.android.lib.auth.api.json.TokenResponse
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.net.URL

class TokenAPIClient(client: HttpClient) : DMMOpenAPIClient<TokenResponse>(client) {

    companion object {
        private const val PATH_CONNECT_TOKEN = "/connect/v1/token"
    }

    private var tokenRequest: TokenRequest? = null

    /**
     * 認証コードからアクセストークンを発行
     */
    fun issueAccessToken(authCode: String, callback: DMMOpenAPICallback<TokenResponse>? = null) {
        // Sends the redirect URI from config together with the code.
        tokenRequest = TokenRequest.AuthorizationCode(
            code = authCode,
            redirectUri = redirectUri,
        )
        connect(callback)
    }

    /**
     * Refresh Tokenを使って再度アクセストークンを発行
     * @param refreshToken 前回発行時のRefresh Token
     */
    fun refreshToken(refreshToken: String, callback: DMMOpenAPICallback<TokenResponse>? = null) {
        // The second constructor argument is left null for this grant.
        tokenRequest = TokenRequest.RefreshToken(
            refreshToken,
            null,
        )
        connect(callback)
    }

    /**
     * accessTokenを交換してトークンを発行
     * @param accessToken 発行したaccessToken
     */
    fun exchangeToken(accessToken: String, callback: DMMOpenAPICallback<TokenResponse>? = null) {
        tokenRequest = TokenRequest.ExchangeToken(
            accessToken = accessToken,
        )
        connect(callback)
    }

    override fun createRequest(): HttpRequest {
        // Throws when none of the three methods has run yet on this instance.
        val request = tokenRequest ?: throw IllegalStateException("must select GrantType")
        val url = URL(baseUrl + PATH_CONNECT_TOKEN)

        // Encoded polymorphically through the sealed TokenRequest type. With this discriminator
        // the subtype's serial name is written as a "grant_type" field next to its own fields, for
        // example {"grant_type":…, "code":…, …}.
        val requestBody = Json {
            classDiscriminator = "grant_type"
        }.encodeToString(request)

        return HttpRequestBuilder(url).apply {
            method(HttpMethod.POST)
            // Authenticates the application itself with the Base64 "clientId:clientSecret"
            // credential, unlike the bearer token used for session issuing.
            authorizationBasic(getAuthKey())
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.JSON)
            body(requestBody)
        }.build()
    }
}
