package com.galratix.android.lib.auth.api

import com.galratix.android.lib.auth.api.constant.HttpMethod
import java.net.URL

/**
 * One request, built by [HttpRequestBuilder].
 */
data class HttpRequest(
    val url: URL,
    val method: HttpMethod,
    val headers: Map<String, String>,
    val body: String?
)
