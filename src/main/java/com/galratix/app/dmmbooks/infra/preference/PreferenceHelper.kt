/*
 * Wraps PreferenceUtil reads and writes of app settings as typed getters and setters keyed by
 * string resource ids. Each call reads or writes the stored value directly, with no caching in
 * this class. Defaults come as literals, as R.bool resource ids, or from PreferenceUtil when none
 * is passed, so what an unset key returns depends on the form each member uses. A few members also
 * translate values: the recent tab maps between stored strings and tab view IDs, and the default
 * browsing type parses a stored string into an enum.
 */
package com.galratix.app.dmmbooks.infra.preference

import android.content.Context
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.util.PreferenceUtil

class PreferenceHelper(private val context: Context) {
    /**
     * Reads the same shelf-lock flag as needsHideLockedShelf, so the two methods always return the
     * same value.
     */
    fun needsHideAdultContents(): Boolean {
        return keyPrivacyShelfLock
    }

    /**
     * The default is passed as an R.bool resource id, not as a literal as in shouldShowNotice.
     */
    fun disableOsSleep(): Boolean {
        return PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_os_sleep_disable,
            R.bool.pref_default_os_sleep_disable
        )
    }

    /**
     * Maps the stored tab string back to a tab view ID. A missing key reads as the home value, and
     * any unrecognized string also falls to R.id.tab_home, so the result is always one of the four
     * tab IDs.
     */
    val recentTab: Int
        get() {
            var recentTab: Int
            val tabStr = PreferenceUtil.getString(
                context,
                R.string.pref_key_recent_tab,
                context.getString(R.string.pref_value_recent_tab_home)
            )
            // Compares against strings fetched from resources on every read. For example, a stored
            // value equal to the pref_value_recent_tab_catalog text yields R.id.tab_catalog.
            recentTab = when (tabStr) {
                context.getString(R.string.pref_value_recent_tab_home) ->
                    R.id.tab_home
                context.getString(R.string.pref_value_recent_tab_library) ->
                    R.id.tab_library
                context.getString(R.string.pref_value_recent_tab_catalog) ->
                    R.id.tab_catalog
                context.getString(R.string.pref_value_recent_tab_settings) ->
                    R.id.tab_settings
                else ->
                    R.id.tab_home
            }
            return recentTab
        }

    fun needsHideLockedShelf(): Boolean {
        return keyPrivacyShelfLock
    }

    private val keyPrivacyShelfLock: Boolean
        get() = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_privacy_shelf_lock
        )
    /**
     * Inverse of recentTab. Any ID other than the four tabs is stored as the home value, so
     * putRecentTab with an unknown ID followed by a read of recentTab gives R.id.tab_home.
     */
    fun putRecentTab(tabId: Int) {
        var tabStr: String?
        tabStr = if (tabId == R.id.tab_home) {
            context.getString(R.string.pref_value_recent_tab_home)
        } else if (tabId == R.id.tab_library) {
            context.getString(R.string.pref_value_recent_tab_library)
        } else if (tabId == R.id.tab_catalog) {
            context.getString(R.string.pref_value_recent_tab_catalog)
        } else if (tabId == R.id.tab_settings) {
            context.getString(R.string.pref_value_recent_tab_settings)
        } else {
            context.getString(R.string.pref_value_recent_tab_home)
        }
        PreferenceUtil.putString(context, R.string.pref_key_recent_tab, tabStr)
    }

    fun saveLatestNoticeId(latestNoticeId: Int) {
        PreferenceUtil.putInt(context, R.string.pref_key_latest_notice_id, latestNoticeId)
    }

    /**
     * Returns true until saveNeverShowNotice writes false.
     */
    fun shouldShowNotice(): Boolean {
        return PreferenceUtil.getBoolean(
            context, R.string.pref_key_should_show_notice, true
        )
    }

    /**
     * Writes true rather than removing the key; either way, shouldShowNotice then returns true.
     */
    fun clearShouldShowNotice() {
        PreferenceUtil.putBoolean(context, R.string.pref_key_should_show_notice, true)
    }

    fun saveNeverShowNotice() {
        PreferenceUtil.putBoolean(context, R.string.pref_key_should_show_notice, false)
    }

    /**
     * Returns -1 when no ID has been saved yet.
     */
    fun getLatestNoticeId(): Int {
        return PreferenceUtil.getInt(
            context, R.string.pref_key_latest_notice_id, -1
        )
    }

    /**
     * 既定の閲覧方法を取得する
     *
     * @return 既定の閲覧方法
     */
    val defaultBrowsingType: DefaultBrowsingType get() {
        // This string is the fallback both for an unset key and, through the elvis below, for a
        // null result from getString.
        val defaultValue = context.getString(R.string.pref_default_default_browsing_type)
        val key = PreferenceUtil.getString(
            context,
            R.string.pref_key_default_browsing_type,
            defaultValue
        )
        // valueOf throws IllegalArgumentException unless the string exactly matches a
        // DefaultBrowsingType constant name, so putDefaultBrowsingType must be given such a name.
        return DefaultBrowsingType.valueOf(key ?: defaultValue)
    }

    /**
     * 既定の閲覧方法を保存する
     *
     * @param browsingType 既定の閲覧方法
     */
    fun putDefaultBrowsingType(browsingType: String) {
        // Stores the string unchecked; an invalid value only fails on the next read of
        // defaultBrowsingType.
        PreferenceUtil.putString(
            context,
            R.string.pref_key_default_browsing_type,
            browsingType
        )
    }

    /**
     * ダウンロードアラートの表示が許可されているかを表す
     *
     * @return trueの場合は許可
     */
    fun shouldShowDownloadAlert(): Boolean {
        return PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_download_alert,
            R.bool.pref_default_download_alert
        )
    }

    /**
     * ダウンロードアラートの表示を不許可にする
     */
    fun disableDownloadAlert() {
        // Writes false over the R.bool default; no method in this class writes true back to this
        // key.
        PreferenceUtil.putBoolean(context, R.string.pref_key_download_alert, false)
    }

    /**
     * Reads a version code from the key named as a not-show-again flag, returning 0 when nothing
     * has been saved.
     */
    val updateShowCurrentVersionCode: Int
        get() = PreferenceUtil.getInt(
            context, R.string.pref_key_update_notification_not_show_again_flag, 0
        )

    fun putUpdateShowCurrentVersionCode(currentVersionCode: Int) {
        PreferenceUtil.putInt(
            context,
            R.string.pref_key_update_notification_not_show_again_flag,
            currentVersionCode
        )
    }

    /**
     * ブックマーク同期を使うかを取得する
     *
     * @return ブックマーク同期を使うか否か
     */
    fun needsBookmarkSync(): Boolean {
        return PreferenceUtil.getBoolean(
            context, R.string.pref_key_bookmark_sync,
            R.bool.pref_default_bookmark_sync
        )
    }

    /**
     * 最近の同期の説明文を表示するかを取得する
     *
     * @return 説明文を表示するか否か
     */
    fun shouldShowRecentSyncDescription(): Boolean {
        // Inverts a don't-show flag: the description is shown while that flag reads false and
        // hidden once it is set.
        return !PreferenceUtil.getBoolean(
            context, R.string.pref_key_dont_show_recent_sync_description
        )
    }

    /**
     * 設定されているダウンロードの保存場所が利用できない場合は未設定に戻す
     */
    fun validateDownloadStorageLocation() {
        // Passing null clears the saved location, so a location that has become unavailable
        // reverts to unset instead of staying selected.
        if (!PreferenceUtil.isDownloadStorageLocationAvailable(context)) {
            PreferenceUtil.setDownloadStorageLocation(context, null)
        }
    }

    /**
     * ３G経由でのダウンロードを許可しているかを表す
     *
     * @return trueの場合は許可
     */
    fun allowDownloadOn3g(): Boolean {
        // Defaults to true, so downloads over 3G count as allowed until false is stored.
        return PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_download_3g_allow,
            true
        )
    }

    /**
     * CSAM対応のユーザー救済対象フラグをもっているかを表す
     */
    val isCSAMRemediesUserFlag: Boolean
        get() = PreferenceUtil.getBoolean(
            context, R.string.pref_key_csam_remedies_user_flag, true
        )

    /**
     * CSAM対応のユーザー救済対象フラグを削除する
     */
    fun removeCSAMRemediesUserFlag() {
        // Removal differs from putCSAMRemediesUserFlag(false): after removal, the getter falls
        // back to its default of true.
        PreferenceUtil.removeData(
            context, R.string.pref_key_csam_remedies_user_flag
        )
    }

    /**
     * CSAM対応のユーザー救済対象フラグをもっているかを保存する
     */
    fun putCSAMRemediesUserFlag(dlFlag: Boolean) {
        PreferenceUtil.putBoolean(
            context, R.string.pref_key_csam_remedies_user_flag, dlFlag
        )
    }

    /**
     * CSAM対応の禁止国フラグをもっているかを表す
     */
    val isCSAMBanCountryFlag: Boolean
        get() = PreferenceUtil.getBoolean(
            context, R.string.pref_key_csam_ban_country_flag, false
        )

    /**
     * CSAM対応の禁止国フラグを削除する
     */
    fun removeCSAMBanCountryFlag() {
        // After removal, the getter falls back to false, the same result as
        // putCSAMBanCountryFlag(false).
        PreferenceUtil.removeData(
            context, R.string.pref_key_csam_ban_country_flag
        )
    }

    /**
     * CSAM対応の禁止国フラグをもっているかを保存する
     */
    fun putCSAMBanCountryFlag(flag: Boolean) {
        PreferenceUtil.putBoolean(
            context, R.string.pref_key_csam_ban_country_flag, flag
        )
    }

    /**
     * 作品のプルダウンで選択していたフィルタの種類を取得
     *
     * @return Boolean 購入済みチェックが入っていたらTrue
     */
    val seriesPurchasedFilterType: Boolean
        get() {
            // Backed by the display_next_series key, which putSeriesPurchasedFilterType also
            // writes; an unset key uses the R.bool default.
            val displayNext = PreferenceUtil.getBoolean(
                context,
                R.string.pref_key_display_next_series,
                R.bool.pref_default_display_next_series
            )
            return displayNext
        }

    /**
     * 作品ドロップダウンの購入済みチェックを保存
     */
    fun putSeriesPurchasedFilterType(value: Boolean) {
        PreferenceUtil.putBoolean(context, R.string.pref_key_display_next_series, value)
    }

    fun getDownloadStorageLocation(): String? {
        return PreferenceUtil.getString(
            context,
            R.string.pref_key_download_storage_location
        )
    }

    /**
     * 現在設定されているダウンロードストレージの保存場所が利用できるかを確認する
     */
    val isDownloadStorageLocationAvailable: Boolean
        get() = PreferenceUtil.isDownloadStorageLocationAvailable(context)

    /**
     * 選択可能なストレージの選択候補を取得する
     *
     * @return ストレージの保存先の文字列配列
     */
    val downloadStorageLocationChoiceList: Array<String>
        get() = PreferenceUtil.getDownloadStorageLocationChoiceList(context)

    /**
     * ダウンロードストレージの保存場所を変更する
     */
    fun isTrySetDownloadStorageLocation(location: String): Boolean {
        // Passes on PreferenceUtil's result, so the caller learns whether the new location was
        // accepted.
        return PreferenceUtil.trySetDownloadStorageLocation(context, location)
    }

    fun putTipsBottomSheetOfPushNotificationDisplayed(value: Boolean) {
        PreferenceUtil.putBoolean(
            context, R.string.pref_key_tips_bottom_sheet_of_push_notification_displayed, value
        )
    }

    /**
     * Reads false until putTipsBottomSheetOfPushNotificationDisplayed stores a value.
     */
    val tipsBottomSheetOfPushNotificationDisplayed: Boolean
        get() = PreferenceUtil.getBoolean(
            context, R.string.pref_key_tips_bottom_sheet_of_push_notification_displayed, false
        )

    /**
     * Unlike the push-notification tip, an unset key here takes its default from an R.bool
     * resource.
     */
    fun getTipsSearchBarNewFunctionDisplayed(): Boolean {
        return PreferenceUtil.getBoolean(
            context, R.string.pref_key_tips_tooltip_search_filter_displayed, R.bool.pref_default_tips_tooltip_search_filter_displayed
        )
    }

    fun putTipsSearchBarNewFunctionDisplayed(value: Boolean) {
        PreferenceUtil.putBoolean(
            context, R.string.pref_key_tips_tooltip_search_filter_displayed, value
        )
    }

    /**
     * Shares its key with putTipsBottomSheetOfCatalogFreeListDisplayed; an unset key uses the
     * R.bool default.
     */
    fun getTipsBottomSheetOfCatalogFreeListDisplayed(): Boolean {
        return PreferenceUtil.getBoolean(
            context, R.string.pref_key_tips_bottom_sheet_of_catalog_free_list_displayed, R.bool.pref_default_tips_bottom_sheet_of_catalog_free_list_displayed
        )
    }

    fun putTipsBottomSheetOfCatalogFreeListDisplayed(value: Boolean) {
        PreferenceUtil.putBoolean(
            context, R.string.pref_key_tips_bottom_sheet_of_catalog_free_list_displayed, value
        )
    }
}
