/*
 * Steers navigation in the in-app login WebView and reports page state to an optional listener.
 * Both shouldOverrideUrlLoading variants funnel into handleUrl. It sends social-login redirects
 * out to a Custom Tabs browser or any viewer, and turns a redirect-URI hit into a single
 * access-token request built from the code query parameter. Main-frame load errors set errorFlag
 * through hideErrorPage. onPageStarted and onPageFinished read that flag to suppress their
 * callbacks, and onPageFinished clears it, so one failed load mutes callbacks only until it
 * finishes.
 */
package com.galratix.android.lib.auth.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import com.galratix.android.lib.auth.Config
import com.galratix.android.lib.auth.CustomTabsResolver
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.ServiceLocator
import com.galratix.android.lib.auth.isNightMode
import com.galratix.android.lib.auth.listener.AuthWebViewListener
import com.galratix.android.lib.auth.service.ConfigService
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * アプリ内認証用のWebViewClient.
 */
@Suppress("TooGenericExceptionCaught")
@Instrumented
internal class AuthWebViewClient(
    private val context: Context,
    private val dmmAuthSDK: DMMAuthSDK,
    private val config: Config,
    private val webViewListener: AuthWebViewListener? = null,
) : WebViewClient() {

    /**
     * Set when the first authorization code is handed to the token service and never reset.
     * Repeated redirect-URI navigations through this client therefore issue at most one token
     * request.
     */
    private var hasSent = false

    // メインフレームの読み込みエラーが発生したか
    private var errorFlag = false

    /**
     * miniブラウザ上にコンテンツ読み込みが発生する度に呼ばれる.
     * トークン発行は[handleUrl]にて行っている.
     *
     * @param view 表示対象のWebView
     * @param url Webが移動予定のURL
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null) {
            throw IllegalStateException("Can not Handle URL because URL is Null")
        }

        // Returning true stops the WebView from loading the URL itself; false leaves the decision
        // to the default behaviour.
        val isProcessed = handleUrl(view, url)
        return if (!isProcessed) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            isProcessed
        }
    }

    /**
     * miniブラウザ上にコンテンツ読み込みが発生する度に呼ばれる
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val isProcessed = handleUrl(view, request?.url.toString())
        return if (!isProcessed) {
            super.shouldOverrideUrlLoading(view, request)
        } else {
            isProcessed
        }
    }

    /**
     * Returns true when the URL was consumed here. The checks run in order: views that are not
     * AuthWebView and blank URLs pass through untouched. Then the social-redirect pattern is
     * tested before the redirect-URI substring, so a URL matching both goes to the external
     * browser.
     */
    private fun handleUrl(view: WebView?, url: String): Boolean {
        val redirectUri = ConfigService.config.redirectUri
        var result = false

        // AuthWebViewか
        if (view !is AuthWebView) {
            LogInstrumentation.d(LOG_TAG, "No AuthWebView")
            return false
        }

        // URLが無いか
        if (url.isBlank()) {
            LogInstrumentation.d(LOG_TAG, "Url is Blank")
            return false
        }

        when {
            // The whole URL must match, and only http or https schemes are accepted, so the same
            // path under any other scheme falls to the next branch.
            SNS_REDIRECT_PATTERN.toRegex().matches(url) -> {
                LogInstrumentation.d(LOG_TAG, "URL is SocialRedirect")
                val packageManager = context.packageManager
                val packageInfo = CustomTabsResolver.findSupportedCustomTabsBrowser(
                    packageManager,
                )
                // When a Custom Tabs browser is found, the toolbar takes the night or day colour
                // from the config, matching the current UI mode, and the tab is pinned to that
                // browser's package. With no colour configured, the browser keeps its own toolbar
                // colour.
                if (packageInfo != null) {
                    val customTabsIntentBuilder =
                        CustomTabsIntent.Builder()
                    if (context.isNightMode()) {
                        config.colorStyle?.night?.let {
                            customTabsIntentBuilder.setToolbarColor(it.toInt())
                        }
                    } else {
                        config.colorStyle?.day?.let {
                            customTabsIntentBuilder.setToolbarColor(it.toInt())
                        }
                    }
                    val customTabsIntent = customTabsIntentBuilder.build()
                    customTabsIntent.intent.data = Uri.parse(url)
                    customTabsIntent.intent.setPackage(packageInfo.activityInfo.packageName)
                    customTabsIntent.launchUrl(context, Uri.parse(url))
                }
                // Without such a browser, a plain VIEW intent is tried, and NO_HISTORY keeps the
                // opened activity off the back stack. If nothing can handle it, the exception is
                // swallowed, yet the URL still counts as handled.
                if (packageInfo == null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // 何もしない
                    }
                }
                result = true
            }

            url.contains(redirectUri) -> {
                LogInstrumentation.d(LOG_TAG, "URL is Login Success")
                // トークン取得
                val code: String? = getAuthCodeFromURL(url)
                if (code == null) {
                    LogInstrumentation.d(LOG_TAG, "\u8a8d\u53ef\u30b3\u30fc\u30c9\u306e\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f")
                } else if (!hasSent) {
                    hasSent = true
                    val tokenService = ServiceLocator.provideTokenService(context)
                    tokenService.issueAccessToken(code, webViewListener)
                }
                result = true
            }

            else -> {
                LogInstrumentation.d(LOG_TAG, "Do no process")
            }
        }
        return result
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)

        // Only main-frame errors reach hideErrorPage; failed subresources such as images leave
        // errorFlag and the listener untouched.
        if (request?.isForMainFrame == true && error != null) {
            val errorCode = error.errorCode
            val description = error.description.toString()
            val failingUrl = request.url.toString()
            hideErrorPage(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Every SSL error cancels the load, and no listener callback is made for it here.
        handler?.cancel()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // errorFlag is cleared when a page finishes, so start callbacks are suppressed only
        // until the failed load ends.
        if (!errorFlag) {
            webViewListener?.onWebViewLoadStart(url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!errorFlag) {
            webViewListener?.onWebViewLoadSuccess(url)
            ServiceLocator.provideCookieService(context).showLog()
        }
        errorFlag = false
    }

    private fun hideErrorPage(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        // Set before the listener call, so the onPageFinished that follows suppresses its success
        // callback and then clears the flag.
        errorFlag = true
        // リダイレクトURIの読み込みに失敗した場合は空のページを読み込む
        if (failingUrl.contains(ConfigService.config.redirectUri)) {
            view?.loadUrl("")
        }
        webViewListener?.onWebViewLoadFail(errorCode, description, failingUrl)
    }

    private fun getAuthCodeFromURL(url: String): String? {
        val uri = Uri.parse(url)
        // Returns null when the parameter is absent; when it appears more than once, Uri returns
        // the first value.
        return uri.getQueryParameter(AUTH_CODE_KEY)
    }

    public companion object {
        private val LOG_TAG: String = AuthWebViewClient::class.java.simpleName
        private const val AUTH_CODE_KEY = "code"
        private const val SNS_REDIRECT_PATTERN = "^(https?)://.+\\.dmm\\.(com|co\\.jp)/service/login/oauth/app-redirect.*$"
    }
}
