/*
 * Holds request details as strings plus a length; every field has a default, so RequestLog() needs
 * no arguments.
 */
package com.galratix.app.books.domain.model

data class RequestLog(
    val method: String = "",
    val url: String = "",
    val host: String = "",
    val contentType: String = "",
    val contentLength: Long = 0L,
    val body: String = "",
)
