/*
 * Builds scheme-relative URL prefixes (leading //, trailing /) for streaming, free streaming,
 * tachiyomi and applink paths. Each getter re-checks Config.loginSdkEnvironment() on every read:
 * for 1 it takes the current domain of BookDmmCom or BookDmmCoJp, so stg and pilot switching
 * applies, and otherwise it uses a fixed host. Session and CDN prefixes are constants.
 */
package com.galratix.app.dmmbooks.domain

import com.galratix.app.dmmbooks.Config

object DMMDomainConstants {

    /**
     * ストリーミングドメイン
     */
    val STREAMING_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCom.domain}/streaming/"
        else "//book.shop.example/streaming/"
    /**
     * Adult variants read BookDmmCoJp; for example, environment 1 with pilotEnabled false gives
     * //stg.book.shop-jp.example/streaming/.
     */
    val STREAMING_ADULT_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCoJp.domain}/streaming/"
        else "//book.shop-jp.example/streaming/"
    val FREE_STREAMING_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCom.domain}/free_streaming/"
        else "//book.shop.example/free_streaming/"
    val FREE_STREAMING_ADULT_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCoJp.domain}/free_streaming/"
        else "//book.shop-jp.example/free_streaming/"
    val TACHIYOMI_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCom.domain}/tachiyomi/"
        else "//book.shop.example/tachiyomi/"
    val TACHIYOMI_ADULT_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCoJp.domain}/tachiyomi/"
        else "//book.shop-jp.example/tachiyomi/"
    /**
     * 拡張Deepリンクドメイン
     */
    val BOOK_DL_SCHEME_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCom.domain}/applink/"
        else "//book.shop.example/applink/"
    /**
     * With environment 1, prefix x and pilotEnabled true, this gives
     * //x.pilot.book.shop-jp.example/applink/.
     */
    val ADULT_DL_SCHEME_DOMAIN: String
        get() = if (Config.loginSdkEnvironment() == 1) "//${BookDmmCoJp.domain}/applink/"
        else "//book.shop-jp.example/applink/"

    /**
     * These constant session prefixes ignore both the environment check and any stg or pilot
     * setting.
     */
    const val SESSION_DOMAIN = "//www.shop.example/my/"
    const val SESSION_ADULT_DOMAIN = "//www.shop-jp.example/my/"
    const val SESSION_DOUJIN_DOMAIN = "//www.shop.example/dc/"

    /*
    * レコメンド検証ドメイン
    * */
    const val CDN_DOMAIN = "//cdn.cxense.com/"
}
