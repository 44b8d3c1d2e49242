/*
 * Base for the request clients here: each subclass builds its request in createRequest and hands a
 * typed DMMOpenAPICallback to connect. The client id, secret and redirect URI are read from
 * ConfigService.config once, when the client is constructed.
 */
package com.galratix.android.lib.auth.api.openapi

import android.util.Base64
import com.galratix.android.lib.auth.BuildConfig
import com.galratix.android.lib.auth.Config
import com.galratix.android.lib.auth.api.APIClient
import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.json.DMMOpenAPIResponse
import com.galratix.android.lib.auth.service.ConfigService

abstract class DMMOpenAPIClient<T : DMMOpenAPIResponse>(client: HttpClient) : APIClient<DMMOpenAPICallback<T>>(client) {

    /**
     * Read at construction, so ConfigService.config must already be set before any client is
     * created.
     */
    private val config: Config = ConfigService.config
    private val clientId = config.clientId
    private val clientSecret = config.clientSecret
    protected val redirectUri = config.redirectUri

    /**
     * Builds the HTTP Basic credential: "id:secret" as UTF-8 bytes, then Base64. NO_WRAP keeps
     * line breaks out of the header value.
     */
    protected fun getAuthKey(): String {
        val credentials: String = "$clientId:$clientSecret"
        val createdAuthorization: ByteArray = credentials.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(createdAuthorization, Base64.NO_WRAP)
    }

    /**
     * BuildConfig.API_URL, or the system property auth.API_URL, which points the SDK at another
     * sign-in server.
     */
    protected val baseUrl: String
        get() = System.getProperty("auth.API_URL") ?: BuildConfig.API_URL
}
