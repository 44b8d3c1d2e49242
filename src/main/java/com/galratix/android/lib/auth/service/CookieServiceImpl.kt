/*
 * Manages WebView cookies for two sites and their accounts hosts through the process-wide
 * CookieManager. setDMMSession writes the session cookie to all four URLs. renewalCookie snapshots
 * their cookies, removes every cookie, then rewrites the snapshot minus session, login and hash
 * cookies, leaving the session cookie absent until setDMMSession runs again. Both writing paths
 * end with flush, which persists the cookie store.
 */
package com.galratix.android.lib.auth.service

import android.content.Context
import android.webkit.CookieManager
import com.galratix.android.lib.auth.model.SessionID
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * セッションID操作をするデータの提供を行う
 * @param context Context
 */
@Instrumented
internal class CookieServiceImpl(private val context: Context) : CookieService {

    /**
     * Removes every cookie in the WebView store, not only those of the four URLs; the null
     * callback means no completion notice.
     */
    private fun removeAllCookie() {
        val instance = CookieManager.getInstance()
        instance.removeAllCookies(null)
        instance.flush()
    }

    private fun removeExpiredCookie() {
        // 現状は何もしない
    }

    /**
     * セクションIDのみCookieを再取得する
     */
    override fun renewalCookie() {
        // 期限切れのCookieを削除
        removeExpiredCookie()
        // Cookieを保持
        val comCookie = CookieManager.getInstance().getCookie(COOKIE_URL_WWW_COM)
        // All four reads must happen before removeAllCookie, which would leave nothing to restore.
        // getCookie returns null for a URL without cookies, and the let calls below skip those.
        val comAccountsCookie =
            CookieManager.getInstance().getCookie(COOKIE_URL_ACCOUNTS_COM)
        val jpCookie = CookieManager.getInstance().getCookie(COOKIE_URL_WWW_JP)
        val jpAccountsCookie = CookieManager.getInstance().getCookie(COOKIE_URL_ACCOUNTS_JP)
        // いったんCookieを全て削除
        removeAllCookie()
        // 取得済みのCookieを再適用
        comCookie?.let { renewalCookie(it, COOKIE_URL_WWW_COM) }
        comAccountsCookie?.let { renewalCookie(it, COOKIE_URL_ACCOUNTS_COM) }
        jpCookie?.let { renewalCookie(it, COOKIE_URL_WWW_JP) }
        jpAccountsCookie?.let { renewalCookie(it, COOKIE_URL_ACCOUNTS_JP) }
    }

    /**
     * セッションIDをもとにCookieを書き込む
     *
     * 以下の値をCookieとして設定
     * ・secid: セッションID
     */
    override fun setDMMSession(sessionID: SessionID) {
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)
        val secureId = sessionID.secureId
        // Both hosts of a site get the same string; e.g. secureId "abc" gives "secid=abc" plus
        // that site's leading-dot domain and the secure flag, so subdomains receive it over HTTPS
        // only.
        val comCookie = String.format(COOKIE_COM, secureId)
        val comAccountCookie = String.format(COOKIE_COM, secureId)
        val jpCookie = String.format(COOKIE_JP, secureId)
        val jpAccountCookie = String.format(COOKIE_JP, secureId)
        instance.setCookie(COOKIE_URL_WWW_COM, comCookie)
        instance.setCookie(COOKIE_URL_ACCOUNTS_COM, comAccountCookie)
        instance.setCookie(COOKIE_URL_WWW_JP, jpCookie)
        instance.setCookie(COOKIE_URL_ACCOUNTS_JP, jpAccountCookie)
        instance.flush()
    }

    /**
     * Logs each URL's cookie string at debug level; a URL without cookies logs the text null.
     */
    override fun showLog() {
        LogInstrumentation.d(
            TAG,
            "www.portal.example Cookie:" + CookieManager.getInstance()
                .getCookie(COOKIE_URL_WWW_COM)
        )
        LogInstrumentation.d(
            TAG,
            "accounts.portal.example Cookie:" + CookieManager.getInstance()
                .getCookie(COOKIE_URL_ACCOUNTS_COM)
        )
        LogInstrumentation.d(
            TAG,
            "www.portal-domestic.example Cookie:" + CookieManager.getInstance()
                .getCookie(COOKIE_URL_WWW_JP)
        )
        LogInstrumentation.d(
            TAG,
            "accounts.portal-domestic.example Cookie:" + CookieManager.getInstance()
                .getCookie(COOKIE_URL_ACCOUNTS_JP)
        )
    }

    /**
     * getCookie yields only name=value pairs joined by semicolons, so restored cookies lose their
     * original expiry, domain and secure attributes. A string without a semicolon, meaning a
     * single cookie, returns early and is not restored.
     */
    private fun renewalCookie(cookies: String, url: String) {
        if (cookies.isEmpty() || !cookies.contains(";")) {
            return
        }
        val instance = CookieManager.getInstance()
        cookies.split(";").toTypedArray()
            .filter {
                // Matching is by substring anywhere in a piece; e.g. "a=1; secid=X; b=2" splits
                // into "a=1", " secid=X" and " b=2", and only "a=1" and " b=2" are written back.
                !it.contains(COOKIE_SEC_ID) && !it.contains(COOKIE_ALT_HASH) && !it.contains(
                    COOKIE_HAS_ALT_HASH
                ) &&
                        !it.contains(COOKIE_INT_SESSION_ID) && !it.contains(COOKIE_INT_SESSION_ID_SECURE) &&
                        !it.contains(COOKIE_LOGIN_SESSION_ID) && !it.contains(COOKIE_LOGIN_SECURE_ID)
            }
            .map { instance.setCookie(url, it) }
        instance.flush()
    }

    companion object {
        private val TAG: String = CookieServiceImpl::class.java.simpleName
        private const val COOKIE_URL_WWW_COM = "https://www.portal.example"
        private const val COOKIE_URL_ACCOUNTS_COM = "https://accounts.portal.example"
        private const val COOKIE_URL_WWW_JP = "https://www.portal-domestic.example"
        private const val COOKIE_URL_ACCOUNTS_JP = "https://accounts.portal-domestic.example"

        /**
         * セクションID
         */
        private const val COOKIE_SEC_ID: String = "secid="
        /**
         * %s takes the secure ID, and COOKIE_SEC_ID doubles as a renewal filter marker.
         */
        private const val COOKIE_COM = COOKIE_SEC_ID + "%s; domain=.portal.example; secure"
        private const val COOKIE_JP = COOKIE_SEC_ID + "%s; domain=.portal-domestic.example; secure"
        /**
         * Cookie prefixes that renewal drops and never writes back.
         */
        private const val COOKIE_INT_SESSION_ID: String = "INT_SESID="
        private const val COOKIE_INT_SESSION_ID_SECURE: String = "INT_SESID_SECURE="
        private const val COOKIE_LOGIN_SESSION_ID: String = "login_session_id="
        private const val COOKIE_LOGIN_SECURE_ID: String = "login_secure_id="

        /**
         * ALTハッシュ
         */
        private const val COOKIE_ALT_HASH: String = "althash="
        private const val COOKIE_HAS_ALT_HASH: String = "has_althash="
    }
}
