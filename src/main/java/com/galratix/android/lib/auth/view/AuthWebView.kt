/*
 * Provides a WebView for the authorization-code login page. Every constructor appends app and SDK
 * details to the default user agent through overrideUserAgent. loadUrlWithDMMHeaders sends two
 * marker headers with its request, and the back key closes the hosting Activity.
 */
package com.galratix.android.lib.auth.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView

/**
 * 認証用のWebView.
 * OAuth認証のための認可コード取得を行うURLの表示を想定.
 */
public class AuthWebView : WebView {

    /**
     * Built anew on each access. The two keys differ only by underscore versus hyphen and carry
     * the same value, so either spelling reaches the server.
     */
    private val extraHeaders: Map<String, String>
        get() {
            return mapOf(
                DMM_SMARTPHONE_APP_HEADER_KEY_FOR_WWW to DMM_APP_HEADER_VALUE,
                DMM_SMARTPHONE_APP_HEADER_KEY_FOR_ACCOUNTS to DMM_APP_HEADER_VALUE,
            )
        }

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

    /**
     * Requestヘッダーに「SMARTPHONE_APP」と「SMARTPHONE-APP」を追加したURLをロードする.
     * [loadUrl]は呼ばない
     */
    public fun loadUrlWithDMMHeaders(url: String) {
        super.loadUrl(url, extraHeaders)
    }

    /**
     * バックキーが押されたらActivityを閉じる.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The Activity check matters because a WebView can be built with a non-Activity context,
        // where the back key only falls through to default handling. The superclass handler still
        // runs after finish, and its return value is what the caller gets.
        if (keyCode == KeyEvent.KEYCODE_BACK && context is Activity) {
            (context as Activity).finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    public companion object {
        private val TAG = AuthWebView::class.java.simpleName
        private const val DMM_APP_HEADER_VALUE = "DMM-APP"
        private const val DMM_SMARTPHONE_APP_HEADER_KEY_FOR_WWW = "SMARTPHONE_APP"
        private const val DMM_SMARTPHONE_APP_HEADER_KEY_FOR_ACCOUNTS = "SMARTPHONE-APP"
    }
}
