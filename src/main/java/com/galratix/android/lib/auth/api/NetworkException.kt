/*
 * Defines a closed set of network failures, each subtype fixing its own three-digit code and
 * Japanese message, so callers can match exhaustively on the subtype. The optional cause keeps the
 * underlying throwable for toString and stack traces.
 */
package com.galratix.android.lib.auth.api

sealed class NetworkException(
    val code: String,
    message: String,
    cause: Throwable?
) : Exception(message, cause) {

    /**
     * Also keeps the rejected key and value for callers to inspect.
     */
    class IllegalParameterException(
        val key: String,
        val value: Any,
        cause: Throwable? = null
    ) : NetworkException("001", "パラメータが不正です", cause)

    class NotConnectNetworkException(
        cause: Throwable? = null
    ) : NetworkException("002", "オフラインです", cause)

    class ConnectionTimeoutException(
        cause: Throwable? = null
    ) : NetworkException("003", "タイムアウトしました", cause)

    class ReadTimeoutException(
        cause: Throwable? = null
    ) : NetworkException("004", "読み込みタイムアウトしました", cause)

    class FailedConnectException(
        cause: Throwable? = null
    ) : NetworkException("005", "接続が失敗しました", cause)

    class FailedSendException(
        cause: Throwable? = null
    ) : NetworkException("006", "送信に失敗しました", cause)

    class NotFoundResponse(
        cause: Throwable? = null
    ) : NetworkException("007", "レスポンスが取得できませんでした", cause)

    class UnknownException(
        cause: Throwable? = null
    ) : NetworkException("999", "エラーが発生しました", cause)

    override fun toString(): String {
        /**
         * Wraps the cause in parentheses, and is empty when there is no cause.
         */
        val causeMessage = cause?.let { "($it)" }.orEmpty()
        return "$code: $message $causeMessage"
    }
}
