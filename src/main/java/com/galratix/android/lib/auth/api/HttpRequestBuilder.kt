/*
 * Collects a URL, method, headers and body, starting as GET with no headers and no body; build
 * turns them into an HttpRequest.
 */
package com.galratix.android.lib.auth.api

import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import java.net.URL

class HttpRequestBuilder(private val url: URL) {
    private var method = HttpMethod.GET
    private val headers = mutableMapOf<String, String>()
    private var body: String? = null

    fun method(method: HttpMethod) {
        this.method = method
    }

    fun authorizationBearer(token: String) {
        // Bearer and Basic share the Authorization key, so whichever is set last wins.
        headers["Authorization"] = "Bearer $token"
    }

    fun authorizationBasic(credentials: String) {
        headers["Authorization"] = "Basic $credentials"
    }

    fun accept(type: HttpMediaType) {
        headers["Accept"] = type.code
    }

    fun contentType(type: HttpMediaType) {
        headers["Content-Type"] = type.code
    }

    fun body(body: String) {
        this.body = body
    }

    /**
     * toMap copies the headers, so later builder calls do not change a request that was already
     * built.
     */
    fun build(): HttpRequest = HttpRequest(url, method, headers.toMap(), body)
}
