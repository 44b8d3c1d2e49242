/*
 * Issues a session id with a JSON POST authorised by the user's own bearer token rather than the
 * client credential. issueSessionId stores the user id and token in fields and then calls connect.
 * createRequest reads those fields back, so it only works after issueSessionId has set them on
 * this instance.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.HttpRequestBuilder
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import com.galratix.android.lib.auth.api.json.IssueSessionIdRequest
import com.galratix.android.lib.auth.api.json.SessionIDResponse
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.net.URL

class IssueSessionAPIClient(client: HttpClient) : DMMOpenAPIClient<SessionIDResponse>(client) {

    companion object {
        private const val PATH_CONNECT_ISSUE_SESSION_ID = "/connect/v1/issueSessionId"
    }

    /**
     * Nullable so that createRequest can detect that issueSessionId was never called and throw
     * IllegalStateException.
     */
    private var issueSessionIdRequest: IssueSessionIdRequest? = null

    private var accessToken: String? = null

    /**
     * セッションID発行
     */
    fun issueSessionId(userId: String, accessToken: String, callback: DMMOpenAPICallback<SessionIDResponse>? = null) {
        // Each call overwrites both fields, so a second call on the same instance replaces the
        // previous user and token.
        this.issueSessionIdRequest = IssueSessionIdRequest(userId)
        this.accessToken = accessToken
        connect(callback)
    }

    override fun createRequest(): HttpRequest {
        val request = issueSessionIdRequest ?: throw IllegalStateException("must set userId")
        val token = accessToken ?: throw IllegalStateException("must set access_token")

        val url = URL(baseUrl + PATH_CONNECT_ISSUE_SESSION_ID)
        // The body is the JSON serialization of IssueSessionIdRequest, carrying the user id.
        val requestBody = Json.encodeToString(request)

        return HttpRequestBuilder(url).apply {
            method(HttpMethod.POST)
            authorizationBearer(token)
            accept(HttpMediaType.JSON)
            contentType(HttpMediaType.JSON)
            body(requestBody)
        }.build()
    }
}
