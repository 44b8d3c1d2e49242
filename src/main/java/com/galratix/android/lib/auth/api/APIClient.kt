/*
 * Subclasses supply createRequest and call connect. A null callback still sends the request, but
 * no one receives its outcome.
 */
package com.galratix.android.lib.auth.api

/**
 * Builds a request from the subclass's current fields and hands it to the [HttpClient]. The
 * request is built before connect returns, so a later call may change those fields.
 */
abstract class APIClient<C : HttpCallback>(private val client: HttpClient) {

    protected abstract fun createRequest(): HttpRequest

    protected fun connect(callback: C?) {
        client.execute(createRequest(), callback)
    }
}
