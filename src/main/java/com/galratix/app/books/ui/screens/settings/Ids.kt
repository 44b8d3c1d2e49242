/*
 * Holds constant string ids for settings entries. Each value is its constant's name in lower case,
 * so all values are distinct. Blank lines split the ids into groups, and most groups open with a
 * HEADER_ id.
 */
package com.galratix.app.books.ui.screens.settings

/**
 * Because these are const, their values are inlined at each use site, so changing a value means
 * rebuilding the code that uses it.
 */
object Ids {
    const val HEADER_ACCOUNT = "header_account"
    const val LOGIN = "login"
    const val LOGOUT = "logout"
    const val REGISTER_ACCOUNT = "register_account"
    const val CANT_LOGIN = "cant_login"
    const val DELETE_ACCOUNT = "delete_account"

    const val HEADER_DEBUG = "header_debug"
    const val DEBUG = "debug"
    const val PRIVACY = "privacy"

    const val HEADER_SETTING = "header_setting"
    const val NOTIFICATION = "notification"
    const val DOWNLOAD = "download"
    const val APP_THEME = "app_theme"
    const val BROWSING_TYPE = "browsing_type"
    const val SLEEP_MODE = "sleep_mode"

    const val HEADER_SUPPORT = "header_support"
    const val HIDDEN_BOOKS = "hidden_books"
    const val SYNC_BOOKMARK = "sync_bookmark"

    const val HEADER_WEBSITE = "header_website"
    const val DMM_BOOKS = "dmm_books"
    const val DOUJIN = "doujin"
    const val LOVECUL_TL = "lovecul_tl"
    const val LOVECUL_BL = "lovecul_bl"
    const val FAQ = "faq"
    const val TERMS = "terms"
    const val INQUIRY = "inquiry"

    const val HEADER_MANAGE = "header_manage"
    const val ADULT_MANGA = "adult_manga"

    /**
     * DATA_MIGRATION and the VERSION group below have no HEADER_ id.
     */
    const val DATA_MIGRATION = "data_migration"

    const val VERSION = "version"
    const val UPDATE = "update"
    const val SYNC = "sync"
    const val LICENSE = "license"
}
