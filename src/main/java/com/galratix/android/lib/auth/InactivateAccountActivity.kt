/*
 * Drives account withdrawal inside a WebView. onCreate first requests a session, and the page
 * loads only after the session arrives, carrying the session's unique id in a header. The web view
 * client calls back into the internal methods to report loading, completion or cancel pages, and
 * load errors. Every ending (success, cancel or session failure) tells InactivateAccountObserver
 * and finishes the screen, and success also logs the user out.
 */
package com.galratix.android.lib.auth

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.InactivateError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.service.ConfigService

/**
 * The withdraw (inactivate account) web screen that DMMAuthSDK.withdraw starts. It issues a
 * session for the signed-in user, then shows the account page; InactivateAccountWebViewClient
 * watches for the complete and cancel pages. On completion the user is logged out. The outcome
 * goes to InactivateAccountObserver.
 */
class InactivateAccountActivity : Activity() {

    internal lateinit var webView: WebView

    /**
     * Created on first use, which is the session request in onCreate.
     */
    private val sdk by lazy { DMMAuthSDK(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        val config = ConfigService.config
        // Set before super.onCreate and setContentView so that the window is built with the theme.
        setSdkTheme(config)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inactivate_dmm_account)
        // Closing from the toolbar counts as a user cancel.
        setUpToolbar(config) { cancelInactivate(InactivateCancelReason.USER_OPERATION) }
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = InactivateAccountWebViewClient(this)

        // key_is_general picks the host and defaults to true when the extra is missing. The client
        // id is the only query parameter added.
        val url = webHost(intent.getBooleanExtra("key_is_general", true)) + PATH_INACTIVATE +
            "?client_id=" + config.clientId
        sdk.issueSessionID(object : SessionEventListener {
            override fun onStartSession() {
                // Shows the progress bar while the session is requested.
                setLoading(true)
            }

            override fun onCompleteSession(sessionId: SessionID) {
                sdk.setDMMSession(sessionId)
                // The header is passed with this load only.
                webView.loadUrl(url, mapOf(HEADER_UNIQUE_ID to sessionId.uniqueId))
            }

            override fun onFailedSession(error: HttpError) {
                // A session failure is reported as SessionError, and the screen closes without
                // loading the page.
                InactivateAccountObserver.notifyFailure(InactivateError.SessionError(error))
                finish()
            }

            override fun onCancelSessions(reason: SessionEventCancelReason) {
                // The session's cancel reason is mapped to the withdrawal's own reason type.
                cancelInactivate(reason.toInactivateCancelReason())
            }
        })
    }

    internal fun setLoading(loading: Boolean) {
        // Null-safe, so a layout without the progress bar makes this do nothing.
        findViewById<View>(R.id.progress_bar)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * A substring match, so the host and any query string do not matter. The start URL
     * ".../inactivate?client_id=..." matches neither this check nor the cancel check.
     */
    internal fun isCompletedInactivate(url: String): Boolean = url.contains(PATH_INACTIVATE_COMPLETE)

    internal fun isCanceledInactivate(url: String): Boolean = url.contains(PATH_INACTIVATE_CANCEL)

    internal fun completeInactivate() {
        // Reported while the user is still signed in, so the listener can read whose data to
        // delete; then the account's tokens are revoked and the local ones cleared.
        InactivateAccountObserver.notifySuccess()
        sdk.logout()
        finish()
    }

    internal fun cancelInactivate(reason: InactivateCancelReason) {
        InactivateAccountObserver.notifyCancel(reason)
        finish()
    }

    /** The client reports the failure to the observer; the screen closes. */
    internal fun handleWebViewLoadError(errorCode: Int) {
        // Hides the progress bar before closing; the error code goes only to the log here.
        Log.e(TAG, "page load failed: $errorCode")
        setLoading(false)
        finish()
    }

    /**
     * Defers to the client's own decision through fallback.
     */
    internal fun onShouldOverrideUrlLoading(url: String, fallback: () -> Boolean): Boolean = fallback()

    override fun onDestroy() {
        // Back key: a screen that ends without a result is a cancel (no-op after a result).
        if (isFinishing) {
            InactivateAccountObserver.notifyCancel(InactivateCancelReason.USER_OPERATION)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The paths are appended to webHost, and the complete and cancel paths extend the start
         * path.
         */
        private val TAG = InactivateAccountActivity::class.java.simpleName
        private const val PATH_INACTIVATE = "/app/account/inactivate"
        private const val PATH_INACTIVATE_COMPLETE = "/app/account/inactivate/complete"
        private const val PATH_INACTIVATE_CANCEL = "/app/account/inactivate/cancel"
        /**
         * Name of the header that carries the session's unique id on the first load.
         */
        private const val HEADER_UNIQUE_ID = "SMARTPHONE_REQ_INTS"

        /** Hides the site's header and footer inside the app. */
        internal const val hiddenHeaderFooterScript =
            "(function(){document.querySelectorAll('header,footer')" +
                ".forEach(function(e){e.style.display='none';});})();"
    }
}
