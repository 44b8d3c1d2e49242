/*
 * For each request, onStart comes first, followed by exactly one of onResponse, onError or
 * onCancel.
 */
package com.galratix.android.lib.auth.api

/**
 * Events of one request run by [HttpClient]; all are delivered on the main thread.
 */
interface HttpCallback {
    fun onStart(request: HttpRequest)
    fun onResponse(response: HttpResponse)
    fun onError(e: Throwable)
    fun onCancel()
}
