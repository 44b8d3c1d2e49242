/*
 * OkHttp interceptor that rebuilds each outgoing request with two extra headers before passing it
 * on down the chain.
 */
package com.galratix.app.dmmbooks.domain

import com.galratix.app.dmmbooks.util.OkHttpUtil
import okhttp3.Interceptor
import okhttp3.Response

class AddHeaderInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // User-Agent joins OkHttpUtil.USER_AGENT and userAgent with no separator, and addHeader
        // appends rather than replaces any existing value.
        val request = chain.request().newBuilder()
                .addHeader("User-Agent", OkHttpUtil.USER_AGENT + userAgent)
                .addHeader("SMARTPHONE_APP", "SampleBooks")
                .build()
        return chain.proceed(request)
    }
}
