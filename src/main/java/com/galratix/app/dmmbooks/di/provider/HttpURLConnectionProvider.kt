/*
 * Creates download HttpURLConnections for a redirect URL, wrapped by New Relic and Firebase
 * Performance monitoring. getDownloadConnection applies cookies, headers and a timeout.
 * setRequestProperty then adds a Range header for resuming. Unless passed in, the user agent is
 * computed once at construction through a new OkHttpClientProvider.
 */
package com.galratix.app.dmmbooks.di.provider

import android.content.Context
import com.galratix.app.dmmbooks.domain.model.DownloadAuthResult
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import java.net.HttpURLConnection
import java.net.URL

/**
 * [HttpURLConnection]を提供する
 */
@Instrumented
class HttpURLConnectionProvider(
    private val context: Context,
    private val userAgent: String? = OkHttpClientProvider(
        context = context
    ).userAgent,
) {

    /**
     * ダウンロード用の[HttpURLConnection]を生成する
     *
     * @param data ダウンロードデータ
     * @param isResume 再開実行か
     */
    fun getDownloadConnection(
        data: DownloadAuthResult,
        isResume: Boolean,
    ): HttpURLConnection {
        val url = URL(data.redirectUrl)
        // New Relic wraps the raw connection first and Firebase wraps that result; the cast
        // assumes an http or https URL.
        val httpConnection =
            FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(
                url.openConnection())) as HttpURLConnection
        httpConnection.useCaches = false
        // HttpURLConnection.setConnectTimeoutはmsなので注意
        // チェックタイムアウトは5秒とする
        httpConnection.connectTimeout = 5000
        // Cookies are joined as name=value; with a trailing semicolon, e.g. {a=1, b=2} gives
        // "a=1;b=2;", and no cookies give an empty header.
        val cookieBuffer = StringBuffer()
        for (cookie in data.cookies) {
            cookieBuffer.append(cookie.key + "=" + cookie.value + ";")
        }
        httpConnection.setRequestProperty("Cookie", cookieBuffer.toString())
        // 圧縮なしのレスポンスを要求する
        httpConnection.setRequestProperty("Accept-Encoding", "identity")
        if (userAgent != null) {
            httpConnection.setRequestProperty("User-Agent", userAgent)
        }
        return httpConnection
    }

    /**
     * オフセットを加味して[HttpURLConnection]の設定情報を更新する
     *
     * @param connect 設定対象の[HttpURLConnection]
     * @param currentOffset データオフセット値
     */
    fun setRequestProperty(
        connect: HttpURLConnection,
        currentOffset: Long
    ): HttpURLConnection {
        // The open-ended range requests everything from the offset onward, e.g. 1024 gives
        // "bytes=1024-"; like every request property it must be set before the connection
        // connects.
        connect.setRequestProperty("Range", "bytes=$currentOffset-")
        if (userAgent != null) {
            connect.setRequestProperty("User-Agent", userAgent)
        }
        return connect
    }
}
