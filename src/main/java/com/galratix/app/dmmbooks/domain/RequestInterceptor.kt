/*
 * Rebuilds every outgoing request as a URL-encoded form. It copies the original form fields, adds
 * an authkey signed from the params field, and appends appid last. A body that is not a FormBody
 * is replaced by a form holding only appid.
 */
package com.galratix.app.dmmbooks.domain

import com.galratix.app.dmmbooks.dmmapi.DmmApiHmacSha256
import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val formBody = req.body as? FormBody
        val builder = FormBody.Builder().also {
            formBody?.run {
                for (i in 0 until size) {
                    // addEncoded keeps names and values that are already encoded, so they are not
                    // encoded a second time.
                    it.addEncoded(encodedName(i), encodedValue(i))
                    // 署名のため、paramsの値からauthkeyを生成して付与する
                    if (name(i) == "params") {
                        it.add("authkey", DmmApiHmacSha256.getAuthKey(value(i)))
                    }
                }
            }
            it.add("appid", "YOUR_APP_ID")
        }

        val newReq = req.newBuilder()
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .method(req.method, if (req.method != "GET") builder.build() else null)
            .build()
        return chain.proceed(newReq)
    }
}
