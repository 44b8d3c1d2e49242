/*
 * Models the failures passed to the listeners' failure callbacks as one of two serializable kinds.
 * InternalError wraps a thrown exception and maps it to a numeric code. ServerError takes a parsed
 * ApiError and looks up a known message for its body code. Both compute errorCode and logMessage
 * once, at construction.
 */
package com.galratix.android.lib.auth.model

import com.galratix.android.lib.auth.api.NetworkException
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage
import java.io.Serializable

sealed class HttpError : Serializable {

    abstract val errorCode: Int
    abstract val logMessage: String

    /** リクエストに失敗 */
    class InternalError(error: Throwable) : HttpError() {
        val message: String? = error.message

        /**
         * Only a NetworkException maps to 10000; every other throwable yields 10002.
         */
        override val errorCode = when (error) {
            is NetworkException -> NETWORK_ERROR_CODE // ネットワーク接続失敗などのエラー
            else -> ERR_EXCEPTION // それ以外の例外
        }
        override val logMessage = "error_code : $errorCode error_message : $message"
    }

    /** サーバーへのリクエストに成功したが、レスポンスエラーが返ってきた */
    class ServerError(error: ApiError) : HttpError() {
        /**
         * This is null when the code has no known message, so logMessage then prints null for both
         * name and reason.
         */
        val apiError = DMMOpenAPIErrorMessage.getErrorMessage(error.body.code)
        override val errorCode = API_ERROR
        override val logMessage =
            "response_id : ${error.header.responseId} error_code : ${apiError?.name} error_message : ${apiError?.reason}"
    }

    /** エラーコード */
    companion object {
        const val NETWORK_ERROR_CODE = 10000
        const val CONNECTION_FAILED = 10001
        const val ERR_EXCEPTION = 10002
        const val ERR_TIMEOUT_EXCEPTION = 10003
        const val ERR_JSON_EXCEPTION = 10004
        const val API_ERROR = 10005
    }
}
