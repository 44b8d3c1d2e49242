/*
 * Every field has a default: statusCode -1, isSuccess false, time and contentLength 0, strings
 * empty.
 */
package com.galratix.app.books.domain.model

data class ResponseLog(
    val time: Long = 0L,
    val statusCode: Int = -1,
    val isSuccess: Boolean = false,
    val contentType: String = "",
    val contentLength: Long = 0L,
    val body: String = "",
)
