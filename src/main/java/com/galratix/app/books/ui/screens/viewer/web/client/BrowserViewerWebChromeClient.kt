/*
 * Handles page-level WebView events for the viewer. It logs every console message and additionally
 * reports error-level ones as throwables. It calls the injected closeViewer callback when the page
 * closes its window, or when it raises an alert with a specific prefix. Other alerts and progress
 * updates are logged and then left to the default handling.
 */
package com.galratix.app.books.ui.screens.viewer.web.client

import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import timber.log.Timber

/**
 * ブラウザービューワーのWebChromeClient
 */
class BrowserViewerWebChromeClient(private val closeViewer: () -> Unit) : WebChromeClient() {

    /**
     * Every message is logged at info. Returning super's result leaves the default console
     * handling in place.
     */
    override fun onConsoleMessage(msg: ConsoleMessage?): Boolean {
        msg?.also {
            val level = it.messageLevel()
            val lineNumber = it.lineNumber()
            val sourceId = it.sourceId()
            val message = it.message()
            val log = "consoleMessage: level = $level : From line $lineNumber of $sourceId : message = $message"
            Timber.i(log)

            if (it.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                // The message is wrapped in a Throwable so it goes through Timber's error path
                // with a stack trace.
                Timber.e(Throwable(log))
            }
        }
        return super.onConsoleMessage(msg)
    }

    override fun onCloseWindow(window: WebView) {
        super.onCloseWindow(window)
        // The default handling runs first, then the viewer-close callback runs.
        closeViewer.invoke()
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        Timber.i("onJsAlert url=$url, message=$message")

        // Only alerts whose message starts with this prefix are treated as close requests.
        // Matching is exact and case-sensitive.
        return if (message.startsWith("DMMBooks_BACK:")) {
            // ビューワーを閉じる要求のアラート
            closeViewer.invoke()
            // アラートを処理済みにする
            result.confirm()
            // Returning true together with confirm() tells WebView that no dialog will be shown,
            // and it lets the script blocked in alert() continue.
            true
        } else {
            super.onJsAlert(view, url, message, result)
        }
    }

    /**
     * Progress is only logged at verbose level and has no other effect.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        Timber.v("newProgress=$newProgress")
        super.onProgressChanged(view, newProgress)
    }
}
