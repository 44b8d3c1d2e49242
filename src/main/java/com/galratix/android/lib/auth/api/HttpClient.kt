/*
 * execute posts onStart, sends the request on a pooled daemon thread, then posts one outcome back
 * through a main-looper handler. send maps socket failures to NetworkException kinds by stage
 * (connect, write or read), so callers can tell them apart. It always disconnects. Interrupted I/O
 * becomes onCancel, and any other throwable becomes onError.
 */
package com.galratix.android.lib.auth.api

import android.os.Handler
import android.os.Looper
import com.galratix.android.lib.auth.service.ConfigService
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.Executors

/**
 * Runs each request on a worker thread with HttpURLConnection and delivers the callbacks on the
 * main thread. Timeouts come from the Config.
 */
class HttpClient {

    private val handler = Handler(Looper.getMainLooper())

    fun execute(request: HttpRequest, callback: HttpCallback?) {
        // Posted before the work is queued, so it reaches the main thread ahead of any outcome.
        handler.post { callback?.onStart(request) }
        executor.execute {
            val response = try {
                send(request)
            } catch (e: InterruptedIOException) {
                // interrupted, not timed out: timeouts arrive wrapped in NetworkException
                handler.post { callback?.onCancel() }
                return@execute
            } catch (e: Throwable) {
                handler.post { callback?.onError(e) }
                return@execute
            }
            handler.post { callback?.onResponse(response) }
        }
    }

    private fun send(request: HttpRequest): HttpResponse {
        val config = ConfigService.config
        val connection = request.url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method.name
            // Values are in milliseconds, and HttpURLConnection treats 0 as no timeout.
            connection.connectTimeout = config.connectionTimeoutMills
            connection.readTimeout = config.readTimeoutMills
            connection.doInput = request.method.doInput
            // A body is written only when the method allows one and one exists, so a null body is
            // never sent.
            connection.doOutput = request.method.doOutput && request.body != null
            request.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            try {
                connection.connect()
            } catch (e: SocketTimeoutException) {
                throw NetworkException.ConnectionTimeoutException(e)
            } catch (e: UnknownHostException) {
                throw NetworkException.NotConnectNetworkException(e)
            } catch (e: ConnectException) {
                throw NetworkException.FailedConnectException(e)
            }
            if (connection.doOutput) {
                try {
                    connection.outputStream.use { it.write(request.body!!.toByteArray()) }
                } catch (e: IOException) {
                    throw NetworkException.FailedSendException(e)
                }
            }
            return try {
                val code = connection.responseCode
                // Codes of 400 and above are read from errorStream, which can be null, in which
                // case the body is null.
                val stream = if (code >= 400) connection.errorStream else connection.inputStream
                // The null key that HttpURLConnection uses for the status line is dropped from the
                // headers. A null response message becomes an empty string.
                HttpResponse(
                    request,
                    code,
                    connection.responseMessage.orEmpty(),
                    connection.headerFields.filterKeys { it != null },
                    if (request.method.doInput) stream?.bufferedReader()?.use { it.readText() } else null
                )
            } catch (e: SocketTimeoutException) {
                throw NetworkException.ReadTimeoutException(e)
            } catch (e: IOException) {
                throw NetworkException.NotFoundResponse(e)
            }
        } finally {
            // Runs on every path, including the wrapped throws above.
            connection.disconnect()
        }
    }

    private companion object {
        /**
         * A cached pool reuses idle threads and creates new ones on demand, and daemon threads do
         * not keep the process alive.
         */
        val executor = Executors.newCachedThreadPool { Thread(it, "auth-http").apply { isDaemon = true } }
    }
}
