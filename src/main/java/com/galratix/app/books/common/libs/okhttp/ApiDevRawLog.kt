/*
 * Holds one HTTP request and its response as plain values: method, address, content types,
 * lengths, bodies, status code and response time.
 */
package com.galratix.app.books.common.libs.okhttp

data class ApiDevRawLog(
    val method: String,
    val url: String,
    val host: String,
    val requestContentType: String,
    val requestContentLength: Long,
    val requestBody: String,
    val responseTimeMillis: Long,
    val statusCode: Int,
    val responseContentType: String,
    val responseContentLength: Long,
    val responseBody: String,
)
