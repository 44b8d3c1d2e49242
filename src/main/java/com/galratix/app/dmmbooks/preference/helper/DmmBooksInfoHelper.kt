/*
 * Passes first-launch, previous version code, free-book sync date, viewer prompt flags and
 * maker-series migration state through to a DmmBooksInfo instance, with no logic of its own. That
 * instance is built from the context unless one is passed in. @JvmOverloads gives Java callers a
 * constructor that takes only the context.
 */
package com.galratix.app.dmmbooks.preference.helper

import android.content.Context
import com.galratix.app.dmmbooks.preference.DmmBooksInfo

class DmmBooksInfoHelper @JvmOverloads constructor(
    private val context: Context,
    private val dmmBooksInfo: DmmBooksInfo = DmmBooksInfo(context)
) {
    fun getLastFreeBooksSyncDate(): String? {
        return dmmBooksInfo.lastFreeBooksSyncDate
    }

    fun setLastFreeBookSyncDate(date: String?) {
        dmmBooksInfo.setLastFreeBookSyncDate(date)
    }

    fun getPreviousVersionCode(): Int {
        return dmmBooksInfo.previousVersionCode
    }
    fun setPreviousVersionCode(versionCode: Int) {
        dmmBooksInfo.previousVersionCode = versionCode
    }

    fun isFirstLaunched(): Boolean {
        return dmmBooksInfo.firstStart
    }
    fun setFirstLaunched(isFirst: Boolean) {
        dmmBooksInfo.firstStart = isFirst
    }

    fun isShowViewerLastPageBrowsingTypeSelect(): Boolean {
        return dmmBooksInfo.isShowViewerLastPageBrowsingTypeSelect()
    }

    /**
     * Takes no argument, so the value it records is decided inside DmmBooksInfo.
     */
    fun setShowViewerLastPageBrowsingTypeSelect() {
        dmmBooksInfo.setShowViewerLastPageBrowsingTypeSelect()
    }

    fun isOpenBrowserViewerWarningReconfirm(): Boolean {
        return dmmBooksInfo.isOpenBrowserViewerWarningReconfirm()
    }

    fun setOpenBrowserViewerWarningReconfirm() {
        dmmBooksInfo.setOpenBrowserViewerWarningReconfirm()
    }

    /* メーカー作品のシリーズ作品移行 */
    fun needsMakerSeriesMigrate(userId: String): Boolean {
        return dmmBooksInfo.needsMakerSeriesMigrate(userId)
    }

    /**
     * This overload takes no user id, while the one below passes a user id through. What each one
     * records is decided by DmmBooksInfo.
     */
    fun completeMakerSeriesMigrate() {
        dmmBooksInfo.completeMakerSeriesMigrate()
    }

    fun completeMakerSeriesMigrate(userId: String) {
        dmmBooksInfo.completeMakerSeriesMigrate(userId)
    }
}
