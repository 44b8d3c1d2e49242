/*
 * Stores app launch state and one-shot flags in a private SharedPreferences file through the
 * BasePreference helpers. Each getter reads with a default, and each setter writes asynchronously
 * with apply. Several flags default to true and can only be cleared to false by their set or
 * complete methods, so they work as show-once or run-once switches. The maker series migration is
 * tracked both globally and per user.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context

/**
 * アプリの起動状態や各種フラグを管理する。
 */
class DmmBooksInfo(context: Context) : BasePreference(context, PREF_NAME) {
    /**
     * @return 初回起動か
     */
    var firstStart: Boolean
        get() = getBoolean(FIRST_START, true)
        set(firstStart) {
            putBoolean(FIRST_START, firstStart)
        }

    /**
     * This is null until a date is first saved; the string format is whatever the caller stores.
     */
    val lastFreeBooksSyncDate: String?
        get() = getString(LAST_FREE_BOOKS_SYNC_DATE, null)

    fun setLastFreeBookSyncDate(lastFreeBookSyncDate: String?) {
        putString(LAST_FREE_BOOKS_SYNC_DATE, lastFreeBookSyncDate)
    }

    /**
     * 版数を記録する。
     */
    var previousVersionCode: Int
        get() = getInt(PREVIOUS_VERSION_CODE, 0)
        set(versionCode) {
            // Readers get 0 until a version code has been written here.
            putInt(PREVIOUS_VERSION_CODE, versionCode)
        }

    fun isOpenBrowserViewerWarningReconfirm(): Boolean {
        return getBoolean(OPEN_BROWSER_VIEWER_WARNING_RECONFIRM, true)
    }

    /**
     * Takes no argument: once called, the warning flag stays false, since nothing here sets it
     * back to true.
     */
    fun setOpenBrowserViewerWarningReconfirm() {
        putBoolean(OPEN_BROWSER_VIEWER_WARNING_RECONFIRM, false)
    }

    fun isShowViewerLastPageBrowsingTypeSelect(): Boolean {
        return getBoolean(SHOW_VIEWER_LAST_PAGE_BROWSING_TYPE_SELECT, true)
    }

    fun setShowViewerLastPageBrowsingTypeSelect() {
        putBoolean(SHOW_VIEWER_LAST_PAGE_BROWSING_TYPE_SELECT, false)
    }

    /**
     * True only while both the global flag and this user's flag are still set. Clearing the global
     * flag ends it for every user; clearing the per-user flag ends it only for that user.
     */
    fun needsMakerSeriesMigrate(userId: String): Boolean {
        return getBoolean(NEEDS_MAKER_SERIES_MIGRATE, true) && getBoolean(getNeedsMakerSeriesMigrateKey(
            userId), true)
    }

    fun completeMakerSeriesMigrate() {
        putBoolean(NEEDS_MAKER_SERIES_MIGRATE, false)
    }

    fun completeMakerSeriesMigrate(userId: String) {
        putBoolean(getNeedsMakerSeriesMigrateKey(userId), false)
    }

    private fun getNeedsMakerSeriesMigrateKey(userId: String): String {
        // The key is a plain concatenation, so user abc gives needsMakerSeriesMigrateabc.
        return NEEDS_MAKER_SERIES_MIGRATE + userId
    }

    companion object {

        /**
         * Lookups go by exact name, so changing these strings would cut off values already saved
         * under the old names.
         */
        private const val PREF_NAME = "com.galratix.app.dmmbooks.entity.DmmBooksInfo"
        private const val FIRST_START = "firstStart"
        private const val LAST_FREE_BOOKS_SYNC_DATE = "lastFreeBooksSyncDate"
        private const val PREVIOUS_VERSION_CODE = "previousVersionCode"
        private const val OPEN_BROWSER_VIEWER_WARNING_RECONFIRM = "openBrowserViewerWarningReconfirm"
        private const val SHOW_VIEWER_LAST_PAGE_BROWSING_TYPE_SELECT =
            "showViewerLastPageBrowsingTypeSelect"
        private const val NEEDS_MAKER_SERIES_MIGRATE = "needsMakerSeriesMigrate"
    }
}
