/*
 * Contract for the WebView cookies that carry the session ID: set, renew and log them.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.model.SessionID

/**
 * WebViewでセッション連携に必要なCookieを管理
 */
interface CookieService {
    fun showLog()
    fun setDMMSession(sessionID: SessionID)

    /**
     * セクションIDのみCookieを再取得する
     */
    fun renewalCookie()
}
