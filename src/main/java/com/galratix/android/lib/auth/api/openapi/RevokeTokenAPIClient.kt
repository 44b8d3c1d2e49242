/*
 * Revokes an access token with a form-encoded POST. The callback type is DMMOpenAPIEmptyResponse,
 * so any HTTP success reaches onSuccess without the body being parsed.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import java.net.URL

class RevokeTokenAPIClient(client: HttpClient) : DMMOpenAPIClient<DMMOpenAPIEmptyResponse>(client) {

    companion object {
        private const val PATH_AUTHORIZATION_REVOKE = "/authorization/v1/token/revoke"
    }

    /**
     * lateinit, so calling createRequest before revokeAccessToken throws
     * UninitializedPropertyAccessException rather than the IllegalStateException used by the other
     * clients.
     */
    private lateinit var accessToken: String

    /**
     * accessToken破棄
     */
    fun revokeAccessToken(accessToken: String, callback: DMMOpenAPICallback<DMMOpenAPIEmptyResponse>? = null) {
        this.accessToken = accessToken
        connect(callback)
    }

    override fun createRequest(): HttpRequest {
        val url = URL(baseUrl + PATH_AUTHORIZATION_REVOKE)
        // A single form field named token; no Authorization header is added to this request.
        val requestBody = "token=$accessToken"
        return HttpRequestBuilder(url).apply {
            method(HttpMethod.POST)
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.FORM)
            body(requestBody)
        }.build()
    }
}
