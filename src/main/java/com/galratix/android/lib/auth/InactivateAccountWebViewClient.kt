/*
 * Reports account-inactivation WebView events to the owning activity. Each page start shows
 * loading and hides the view, then checks the URL: a completion URL completes the flow, a cancel
 * URL cancels it as a user action, and only other URLs make the view visible again. Main-frame
 * load errors go to both the activity and the shared observer.
 */
package com.galratix.android.lib.auth

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.galratix.android.lib.auth.model.InactivateError

internal class InactivateAccountWebViewClient(private val activity: InactivateAccountActivity) :
    WebViewClient() {

    override fun doUpdateVisitedHistory(
        view: WebView,
        url: String,
        isReload: Boolean
    ) {
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // Runs the header and footer hiding script on every committed page, before it is first
        // drawn.
        activity.webView.evaluateJavascript(InactivateAccountActivity.hiddenHeaderFooterScript, null)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.setLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        activity.setLoading(true)
        // Hidden first so a completion or cancel page stays hidden; only other URLs reach the line
        // that shows the view again.
        activity.webView.visibility = View.GONE

        val ok = activity.isCompletedInactivate(url)
        if (ok) {
            activity.completeInactivate()
            return
        }

        val cancel = activity.isCanceledInactivate(url)
        if (cancel) {
            activity.cancelInactivate(InactivateCancelReason.USER_OPERATION)
            return
        }

        activity.webView.visibility = View.VISIBLE
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        // Subresource errors are ignored; a failed main page reports a failure, which also clears
        // the observer's listener.
        if (request.isForMainFrame) {
            activity.handleWebViewLoadError(error.errorCode)
            InactivateAccountObserver.notifyFailure(InactivateError.WebViewError(error))
        }
    }

    /**
     * Both overloads let the activity decide, passing an empty string for a null URL and the
     * superclass decision as a lambda.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean = activity.onShouldOverrideUrlLoading(url ?: "") {
        super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url?.toString() ?: ""
        return activity.onShouldOverrideUrlLoading(url) { super.shouldOverrideUrlLoading(view, request) }
    }
}
