/*
 * Records each HTTP exchange passing through OkHttp into ApiLogRepository. intercept captures the
 * request body as text, times chain.proceed, and peeks at the response body without consuming it.
 * It then saves one ApiDevRawLog and returns the response unchanged. Bodies starting with a brace
 * or bracket are re-indented through a Moshi adapter. Bodies that look binary or have a
 * non-identity Content-Encoding are replaced by placeholder text.
 */
package com.galratix.app.books.common.libs.okhttp

import com.galratix.app.books.data.repository.ApiLogRepository
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.internal.http.promisesBody
import okhttp3.Response
import okio.Buffer

/**
 * ApiLogRepositoryにログを保存するためのInterceptor
 */
class ApiDevLoggingInterceptor(
    moshi: Moshi = MoshiProvider.moshi,
    private val apiLogRepository: ApiLogRepository = ApiLogRepository,
) : Interceptor {

    /**
     * Serializes any parsed JSON value with three-space indentation.
     */
    private val adapter: JsonAdapter<Any> = moshi.adapter(Any::class.java).indent("   ")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // MEMO: Request
        val requestBody = request.body
        var requestBodyLog: String? = null
        // The body is copied into a local buffer with writeTo and decoded from there. IO errors
        // produce placeholder text instead of failing the request.
        if (requestBody != null && !bodyHasUnknownEncoding(request.headers)) {
            try {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                // TODO?:ログに保存可能なサイズを決める
                if (buffer.size > HTTP_BODY_MEGABYTES) {
                    buffer.size
                }
                val charset = requestBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                requestBodyLog = if (buffer.isProbablyUtf8()) {
                    buffer.readString(charset).formatJsonString()
                } else {
                    "[Binary body omitted]"
                }
            } catch (e: IOException) {
                // 読み込みエラーの処理
                requestBodyLog = "[Error reading request body: ${e.message}]"
            }
        } else if (requestBody != null) {
            requestBodyLog = "[Body omitted (log level or unknown encoding)]"
        }

        // MEMO: Response
        val startTime = System.nanoTime()
        val response = chain.proceed(request)
        val endTime = System.nanoTime()
        val durationMs = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)
        val responseBody = response.body!!
        val responseBodyLog = if (response.promisesBody() && !bodyHasUnknownEncoding(response.headers)) {
            try {
                // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body. Reading
                // a clone of that buffer leaves the body intact for whoever consumes the returned
                // response.
                val source = responseBody.source()
                // bodyを強制的に読み込む
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                if (buffer.isProbablyUtf8()) {
                    // A declared length of 0 logs "[no body]", while an unknown length of -1 still
                    // reads the buffered content.
                    if (responseBody.contentLength() != 0L) {
                        buffer.clone().readString(charset).formatJsonString()
                    } else {
                        "[no body]"
                    }
                } else {
                    "[Binary body omitted]"
                }
            } catch (e: IOException) {
                // 読み込みエラーの処理
                "[Error reading response body: ${e.message}]"
            }
        } else if (response.promisesBody()) {
            "[Body omitted (log level or unknown encoding)]"
        } else {
            // Responses that promise no body, such as 204 or HEAD, leave null, which is later
            // logged as "no body".
            null
        }

        // url keeps only the path, so query parameters are not logged. requestContentLength is 0
        // without a body and -1 when its length is unknown.
        val log = ApiDevRawLog(
            method = request.method,
            url = request.url.toUrl().path,
            host = request.url.host,
            requestContentType = requestBody?.contentType()?.toString() ?: "unknown",
            requestBody = requestBodyLog ?: "no body",
            requestContentLength = requestBody?.contentLength() ?: 0,
            statusCode = response.code,
            responseContentType = responseBody.contentType()?.toString() ?: "unknown",
            responseBody = responseBodyLog ?: "no body",
            responseContentLength = responseBody.contentLength(),
            responseTimeMillis = durationMs,
        )

        // Saved synchronously on the thread executing the call.
        apiLogRepository.saveLog(log)

        return response
    }

    /**
     * Parses the string into generic maps and lists and re-serializes it through adapter.
     * Malformed JSON throws Moshi's JsonEncodingException, an IOException, so the caller's catch
     * logs the error placeholder.
     */
    private fun String.formatJsonString(): String {
        // 先頭が{ か[ の場合にのみjson処理をする
        return if (isJsonOrArray()) {
            adapter.toJson(JsonReader.of(Buffer().writeUtf8(this)).readJsonValue())
        } else {
            this
        }
    }

    /**
     * Only the first character is checked, so a body with leading whitespace is left unformatted.
     */
    private fun String.isJsonOrArray(): Boolean {
        return this.startsWith('{') || this.startsWith('[')
    }

    /**
     * Decodes at most 16 code points from the first 64 bytes, and any control character other than
     * whitespace such as tab or newline means binary. An empty buffer counts as text. A multi-byte
     * character cut off at the 64-byte limit raises EOFException and counts as binary.
     */
    private fun Buffer.isProbablyUtf8(): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = this.size.coerceAtMost(64) // 先頭の一部のみチェック
            this.copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) { // 最大16回のみ検査
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                // コントロール文字があればバイナリと判断
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false
        }
    }

    /**
     * A missing Content-Encoding header, or "identity" in any case, means plain. Any other value,
     * such as gzip, causes the body to be omitted.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true)
    }

    companion object {
        private const val HTTP_BODY_MEGABYTES: Int = 1024 * 1024
    }
}
