package com.galratix.app.dmmbooks.domain

import androidx.annotation.VisibleForTesting

/**
 * Non-const values are assigned once in init, when the object is first accessed.
 */
object DmmBooksApiConstants {
    @VisibleForTesting
    internal const val AUTH_KEY_GOOGLE_PLAY = "YOUR_AUTH_KEY_GOOGLE_PLAY"

    /**
     * HTTP通信時connect timeout時間
     */
    const val CONNECT_TIMEOUT_DEFAULT = 5000L

    /**
     * HTTP通信時read timeout時間
     */
    val READ_TIMEOUT_DEFAULT: Long

    val versionAppId: String

    val appId: String

    val authKey: String

    @JvmStatic
    val downloadBasicKey: String

    @JvmStatic
    val downloadBasicPass: String

    /**
     * Each ends with a slash so relative paths append beneath it. The system properties
     * books.API_URL, books.BOOK_URL and books.INFO_URL replace them when set.
     */
    val bookApiBaseUrl: String
        get() = System.getProperty("books.API_URL") ?: "https://api.book.shop.example/"

    val bookBaseUrl: String
        get() = System.getProperty("books.BOOK_URL") ?: "https://book.shop-jp.example/books/"

    val noticeInfoApiBaseUrl: String
        get() = System.getProperty("books.INFO_URL") ?: "https://info.book.shop.example/"

    /**
     * API認証キー(Plus仕様用）
     */
    @VisibleForTesting
    internal const val AUTH_KEY_PLUS = "YOUR_AUTH_KEY_PLUS"

    /**
     * HTTP通信 APPIDパラメータ
     */
    const val REQ_KEY_APPID = "appid"

    /**
     * HTTP通信 APPIDパラメータデフォルト値
     */
    const val REQ_VAL_APPID = "android_samplebooks"

    /**
     * HTTP通信 shop_nameパラメータ値
     */
    const val REQ_VAL_SHOP_NAME_GBOOK = "gbook"

    /**
     * HTTP通信 認証キーパラメータ
     */
    const val REQ_KEY_AUTH_KEY = "authkey"

    /**
     *  HTTP通信 paramsパラメータ
     */
    const val REQ_KEY_PARAMS = "params"

    /**
     * HTTP通信 messageパラメータ
     */
    const val REQ_KEY_MESSAGE = "message"

    /**
     * READ_TIMEOUT_DEFAULT is 10 000 ms, twice CONNECT_TIMEOUT_DEFAULT. authKey is the HMAC secret
     * used by BookApiHmacSha256.
     */
    init {
        READ_TIMEOUT_DEFAULT = 10 * 1000L
        appId = "android_googleplay_samplebooks"
        versionAppId = "books_gp"
        authKey = "YOUR_AUTH_KEY_GOOGLE_PLAY"
        downloadBasicKey = ""
        downloadBasicPass = ""
    }
}
