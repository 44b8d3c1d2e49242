/*
 * Provides a WebView for signed-in web pages. The two-argument loadUrl first sets an app cookie
 * for the target URL, and loadUrlWithSession asks the SDK for a session ID before loading
 * anything. On success the session is stored, and the request carries the session's unique ID, the
 * two app-marker headers and any caller headers. The URL is first rewritten by
 * makeSessionRestorableURL to go through the through-path page, and every session event is
 * forwarded to the caller's listener.
 */
package com.galratix.android.lib.auth.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.ServiceLocator
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * DMMのWebサービス用のWebView.
 * ログイン済みがログインしているユーザーのセッションIDと紐づくURLの表示を想定.
 */
public class DMMWebView : WebView {

    /**
     * One SDK instance per view, created from the view's context before any constructor body runs;
     * it issues and stores the sessions used below.
     */
    internal val authSdk = DMMAuthSDK(context)

    public constructor(context: Context) : super(context) {
        settings.userAgentString = overrideUserAgent(context, settings.userAgentString, TAG)
    }

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        settings.userAgentString = overrideUserAgent(context, settings.userAgentString, TAG)
    }

    public constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        settings.userAgentString = overrideUserAgent(context, settings.userAgentString, TAG)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // The cookie is written before the request starts, so it goes out with this very load.
        setCookieForDMMWebPage(url)
        super.loadUrl(url, additionalHttpHeaders)
    }

    /**
     * DMMのWebページ用のCookieを設定する.
     */
    private fun setCookieForDMMWebPage(url: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(this, true)
        // Set for whatever URL is loaded. The ".galratix.com" domain makes it visible to all dmm.com
        // subdomains.
        cookieManager.setCookie(url, "dmm_app=1; domain=.galratix.com; path=/")
    }

    /**
     * セッションIDを発行し、URLをロードする
     *
     * @param sessionEventListener セッションIDの発行成功失敗のイベントを受け取るリスナー protocol
     */
    @JvmOverloads
    public fun loadUrlWithSession(
        url: String,
        sessionEventListener: SessionEventListener? = null,
        customHeaders: Map<String, String> = emptyMap(),
    ) {
        val listener = object : SessionEventListener {
            override fun onStartSession() {
                sessionEventListener?.onStartSession()
            }

            override fun onCompleteSession(result: SessionID) {
                authSdk.setDMMSession(result)
                val headers = mutableMapOf(
                    HEADER_UNIQUE_ID to result.uniqueId,
                    HEADER_SMARTPHONE_FOR_WWW to VALUE_SMARTPHONE,
                    HEADER_SMARTPHONE_FOR_ACCOUNTS to VALUE_SMARTPHONE,
                )
                // Caller headers are merged last, so a custom header with the same name replaces
                // the unique ID or a marker value.
                headers.putAll(customHeaders)
                // Goes through the overriding loadUrl above, so the cookie is set for the
                // rewritten URL before it loads.
                loadUrl(url.makeSessionRestorableURL(), headers)
                sessionEventListener?.onCompleteSession(result)
                ServiceLocator.provideCookieService(context).showLog()
            }

            override fun onCancelSessions(reason: SessionEventCancelReason) {
                sessionEventListener?.onCancelSessions(reason)
            }

            override fun onFailedSession(error: HttpError) {
                sessionEventListener?.onFailedSession(error)
            }
        }
        // Nothing loads until the SDK reports a result. On cancel or failure only the caller's
        // listener hears of it, and the page stays as it was.
        authSdk.issueSessionID(listener)
    }

    public companion object {
        private val TAG = DMMWebView::class.java.simpleName
        private const val VALUE_SMARTPHONE = "DMM-APP"
        private const val HEADER_SMARTPHONE_FOR_WWW = "SMARTPHONE_APP"
        private const val HEADER_SMARTPHONE_FOR_ACCOUNTS = "SMARTPHONE-APP"
        private const val HEADER_UNIQUE_ID = "SMARTPHONE_REQ_INTS"
    }
}

/**
 * Wraps any URL not already on the through path so the session can be restored first. The original
 * is percent-encoded and passed as the path query parameter, so a ? and = inside it become %3F and
 * %3D. A URL that already matches the pattern, including its www host, is returned unchanged.
 */
fun String.makeSessionRestorableURL(): String {
    var output = this

    val myDMMPattern = Regex("^https?://www\\.bookshop\\.(com|co\\.jp)\\.example/my/-/through")

    try {
        if (!myDMMPattern.containsMatchIn(output)) {
            val uriStr = URLEncoder.encode(output, "UTF-8")
            output = "https://www.bookshop.com.example/my/-/through/?path=$uriStr"
        }
    } catch (e: UnsupportedEncodingException) {
    }

    return output
}
