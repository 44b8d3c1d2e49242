/*
 * Turns each raw interceptor record into an ApiLog with a random UUID id and the current time
 * formatted by DateType.JST_23H_SS. The record is split into request and response parts. saveLog
 * is synchronized on the object, so concurrent callers cannot interleave the insert and the trim.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.common.libs.okhttp.ApiDevRawLog
import com.galratix.app.books.domain.model.ApiLog
import com.galratix.app.books.domain.model.RequestLog
import com.galratix.app.books.domain.model.ResponseLog
import com.galratix.app.dmmbooks.util.DateType
import java.util.Date
import java.util.UUID

/**
 * Keeps the API logs of the development logging interceptor in memory, newest first. Only the
 * latest [MAX_LOG_COUNT] entries are kept.
 */
object ApiLogRepository {
    private const val MAX_LOG_COUNT = 100

    /**
     * ArrayDeque is not thread-safe by itself; it is changed only under saveLog's lock.
     */
    private val logs = ArrayDeque<ApiLog>()

    @Synchronized
    fun saveLog(log: ApiDevRawLog) {
        // Added at the front, so index 0 is the newest. isSuccess is true for 200 through 299, so
        // 204 counts and 304 does not.
        logs.addFirst(
            ApiLog(
                id = UUID.randomUUID().toString(),
                loggedDate = DateType.JST_23H_SS.format(Date()),
                request = RequestLog(
                    method = log.method,
                    url = log.url,
                    host = log.host,
                    contentType = log.requestContentType,
                    contentLength = log.requestContentLength,
                    body = log.requestBody,
                ),
                response = ResponseLog(
                    time = log.responseTimeMillis,
                    statusCode = log.statusCode,
                    isSuccess = log.statusCode in 200..299,
                    contentType = log.responseContentType,
                    contentLength = log.responseContentLength,
                    body = log.responseBody,
                ),
            )
        )
        // With 100 entries stored, the new one makes 101, and one pass drops the oldest entry from
        // the back.
        while (logs.size > MAX_LOG_COUNT) {
            logs.removeLast()
        }
    }
}
