/*
 * Pairs one logged call's id and time with its request and response; every field has a default.
 */
package com.galratix.app.books.domain.model

data class ApiLog(
    val id: String = "",
    val loggedDate: String = "",
    val request: RequestLog = RequestLog(),
    val response: ResponseLog = ResponseLog()
)
