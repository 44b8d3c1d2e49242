/*
 * Wraps either a WebView resource error or an HTTP session error behind one error code and log
 * message, so callers can handle both kinds of failure through the sealed type.
 */
package com.galratix.android.lib.auth.model

import android.webkit.WebResourceError
import androidx.annotation.RequiresApi
import java.io.Serializable

sealed class InactivateError : Serializable {
    abstract val errorCode: Int
    abstract val logMessage: String

    /**
     * WebViewのエラー情報。
     * @param webResourceError WebViewのエラー情報
     */
    @RequiresApi
    class WebViewError(webResourceError: WebResourceError) : InactivateError() {
        override val errorCode: Int = webResourceError.errorCode
        /**
         * The description is a CharSequence, so it is converted to a String for logging.
         */
        override val logMessage: String = webResourceError.description.toString()
    }

    /**
     * セッション終了処理のエラー情報。
     * @param httpError HTTPのエラー情報
     */
    class SessionError(httpError: HttpError) : InactivateError() {
        override val errorCode: Int = httpError.errorCode
        override val logMessage: String = httpError.logMessage
    }
}
