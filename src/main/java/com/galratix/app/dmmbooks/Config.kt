/*
 * Central constants and computed URLs for the app: login environment codes, tracking query
 * strings, external page links and the splash wait time. Most outbound links are built by
 * concatenating a base URL, UTM_PARAMS (which ends in an open utm_content= key) and a numeric
 * content code, so the code identifies which screen sent the user. Getter-backed properties
 * rebuild their string on every read. CONTACT_PAGE_URL is the one value set at runtime: the init
 * block fills it when the object is first accessed, choosing a form URL from
 * loginSdkEnvironment().
 */
package com.galratix.app.dmmbooks

import kotlin.jvm.JvmStatic

object Config {
    const val LOGIN_ENVIRONMENT_PROD: Int = 0
    const val LOGIN_ENVIRONMENT_STG: Int = 1
    const val LOGIN_ENVIRONMENT_DEV: Int = 2
    const val DMM_DOUJIN_BASE_URL: String = "https://www.dmm.co.jp/dc/doujin/"
    const val UTM_SOURCE = "book"
    const val UTM_MEDIUM = "dmm_apps"
    const val UTM_CAMPAIGN = "book_android_2.0.11"
    /**
     * Ends with an empty utm_content= so callers must append a content code such as
     * UTM_CONTENT_PARAM_SETTINGS; the combined query then ends in utm_content=3003.
     */
    private const val UTM_PARAMS = "?utm_source=book&utm_medium=dmm_apps&utm_campaign=book_android_2.0.11&utm_content="
    /**
     * Same query without utm_content, for links that carry no screen code; arrivalNoticeUrl uses
     * it.
     */
    private const val UTM_PARAMS_BASE = "?utm_source=book&utm_medium=dmm_apps&utm_campaign=book_android_2.0.11"
    private const val UTM_CONTENT_PARAM_FIND_BOOKS_BUTTON: String = "3001"

    const val UTM_CONTENT_PARAM_SETTINGS: String = "3003"

    private const val DMM_LOVECUL_BASE_URL: String = "https://lovecul.dmm.co.jp"

    const val DMM_LOVECUL_TL_BASE_URL: String = "https://lovecul.dmm.co.jp/tl/"

    const val DMM_LOVECUL_TL_URL: String = (DMM_LOVECUL_TL_BASE_URL + UTM_PARAMS) +
            UTM_CONTENT_PARAM_SETTINGS

    const val DMM_LOVECUL_BL_BASE_URL: String = "https://lovecul.dmm.co.jp/bl/"

    const val DMM_LOVECUL_BL_URL: String = (DMM_LOVECUL_BL_BASE_URL + UTM_PARAMS) +
            UTM_CONTENT_PARAM_SETTINGS

    const val DMM_DOUJIN_TOP_URL: String = (DMM_DOUJIN_BASE_URL + UTM_PARAMS) +
            UTM_CONTENT_PARAM_SETTINGS

    const val UTM_CONTENT_PARAM_FIRST_LOGIN_POPUP: String = "3000"

    const val DIGITAL_DISTRIBUTION_TERMS: String = "https://terms.galratix.com/digital_service/"

    val MIGRATABLE_DATA_PAGE_URL: String = "https://support.galratix.com/book/article/46257"

    val DATA_MIGRATION_PAGE_URL: String = "https://support.galratix.com/book/article/46255"

    const val PDF_VIEWER_URL: String = "market://details?id=com.adobe.reader"

    const val HELP_PAGE_URL: String = "https://support.galratix.com/book"

    const val SPLASH_SCREEN_WAIT_TIME: Int = 1500

    /**
     * Has no initializer; it is assigned once in the init block, which runs before any member of
     * the object can be read.
     */
    private val CONTACT_PAGE_URL: String

    val contactPageUrlWithAppVersion: String
        get() = CONTACT_PAGE_URL + "?e75b934d-694e-466d-8bc9-78a754e19413=g3.6.1"

    /**
     * Built on the book.galratix.com base, not dmmBookBaseUrl.
     */
    val arrivalNoticeUrl: String
        get() = (dmmGBookBaseUrl + "dmmbooks/v1/notification/list/") +
                UTM_PARAMS_BASE

    /**
     * Always returns LOGIN_ENVIRONMENT_PROD, so the init block always takes its production branch.
     */
    fun loginSdkEnvironment(): Int {
        return LOGIN_ENVIRONMENT_PROD
    }

    val dmmBookBaseUrl: String
        get() = "https://book.dmm.co.jp/"

    /**
     * UTMパラメータ付きのDMMブックのトップページのURLを返す。
     *
     * @return UTMパラメータ付きのDMMブックのトップページのURL
     */
    val dmmBookTopUrl: String
        get() = (dmmBookBaseUrl + UTM_PARAMS) + UTM_CONTENT_PARAM_SETTINGS

    /**
     * "本の検索をする"ボタンに使用するURLを返す。
     * utm_contentパラメータが付与される。
     *
     * @return "本の検索をする"ボタンに使用するURL
     */
    @JvmStatic
    val findBookButtonDmmBookUrl: String
        get() = (dmmGBookBaseUrl + UTM_PARAMS) +
                UTM_CONTENT_PARAM_FIND_BOOKS_BUTTON

    /**
     * Declared after the getters that use it; this is safe because those getters only read it when
     * called, not during initialization.
     */
    val dmmGBookBaseUrl: String
        get() = "https://book.galratix.com/"

    /**
     * UTMパラメータ付きのDMMブックのトップページのURLを返す。
     *
     * @return UTMパラメータ付きのDMMブックのトップページのURL
     */
    val dmmGBookTopUrl: String
        get() = (dmmGBookBaseUrl + UTM_PARAMS) +
                UTM_CONTENT_PARAM_SETTINGS

    /**
     * 初回起動ポップアップ画面に使用するURLを返す。
     * utm_contentパラメータが付与される。
     *
     * @return URL
     */
    @JvmStatic
    val firstLoginDmmBookUrl: String
        get() = (dmmGBookBaseUrl + UTM_PARAMS) +
                UTM_CONTENT_PARAM_FIRST_LOGIN_POPUP

    init {
        // With loginSdkEnvironment() returning 0, which equals LOGIN_ENVIRONMENT_PROD, the first
        // URL is chosen and the staging one is never assigned.
        CONTACT_PAGE_URL = if (loginSdkEnvironment() == LOGIN_ENVIRONMENT_PROD) {
            "https://support.galratix.com/form/541"
        } else {
            "https://stg-support.galratix.com/form/541"
        }
    }
}
