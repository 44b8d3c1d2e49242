/*
 * Reads the signed-in user's library counts and app settings and records each one as a Firebase
 * Analytics user property in string form. setupAllUserProperty runs straight through on the
 * caller's thread. Shelf counts come from the bookshelf repository obtained through Hilt, and book
 * counts from new MyLibraryRepository instances. Settings come from PreferenceUtil, each with a
 * resource default. Each value is sent under the key string held by its UserProperty entry.
 */
package com.galratix.app.dmmbooks.util.firebase

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.EntryPointAccessors

/**
 * Firebase Analyticsにユーザプロパティをセットする
 */
object FirebaseAnalyticsUserPropertyTracker {

    /**
     * 全UserPropertyをアップデートする。
     *
     * @param context 端末保存データにアクセスするためのコンテキスト
     */
    @JvmStatic
    fun setupAllUserProperty(context: Context) {
        // Without a signed-in user id nothing is recorded, and properties set earlier stay as they
        // were.
        val userId = DMMAuthSDK(context).userId ?: return
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // This object is not injected itself, so the repository is fetched through a Hilt entry
        // point on the application context.
        val repository = EntryPointAccessors.fromApplication(
            context.applicationContext,
            RepositoryEntryPoint::class.java
        ).bookShelfRepository()

        // 本棚数
        val bookShelfNum = repository.blockingGetCount(userId)
        // Counts are sent as decimal text; for example, 3 shelves become "3".
        firebaseAnalytics.setUserProperty(UserProperty.BOOK_SHELF_NUMBER.value, bookShelfNum.toString())
        // ロック本棚数
        val lockShelfNum = repository.blockingFindLockedShelf(
            userId,
            true
        ).size
        // The value is the size of the list returned by the locked-shelf query with true, not a
        // separate count call.
        firebaseAnalytics.setUserProperty(UserProperty.BOOK_LOCK_SHELF_NUMBER.value, lockShelfNum.toString())
        // 削除済み数
        val deleteNum = MyLibraryRepository().blockingCountDeletedItem(userId)
        // This count, the one above and the two below each create their own MyLibraryRepository
        // instance.
        firebaseAnalytics.setUserProperty(UserProperty.DELETED_BOOK_NUMBER.value, deleteNum.toString())
        // 購入済み数
        val purchased = MyLibraryRepository().blockingCountPurchasedItem(userId)
        firebaseAnalytics.setUserProperty(UserProperty.PURCHASED_BOOK_NUMBER.value, purchased.toString())
        // 読了済み数
        val readed = MyLibraryRepository().blockingGetReadItemCount(userId)
        firebaseAnalytics.setUserProperty(UserProperty.READED_BOOK_NUMBER.value, readed.toString())
        // ブックマーク同期
        val syncBookmark = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_bookmark_sync,
            R.bool.pref_default_bookmark_sync
        )
        // Booleans are sent as "true" or "false", and each setting is read with its own bool
        // resource passed as the default.
        firebaseAnalytics.setUserProperty(UserProperty.SYNC_BOOKMARK.value, syncBookmark.toString())
        // プッシュ通知受信
        val pushNotification = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_push_notification,
            R.bool.pref_default_push_notification
        )
        firebaseAnalytics.setUserProperty(UserProperty.RECEIVE_NOTICE.value, pushNotification.toString())
        // アプリのロック設定
        val privacyAppLock = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_privacy_app_lock,
            R.bool.pref_default_privacy_app_lock
        )
        firebaseAnalytics.setUserProperty(UserProperty.LOCK_APPLICATION.value, privacyAppLock.toString())
        // 本棚のロック設定
        val privacyShelfLock = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_privacy_shelf_lock,
            R.bool.pref_default_privacy_shelf_lock
        )
        firebaseAnalytics.setUserProperty(UserProperty.LOCK_BOOKSHELF.value, privacyShelfLock.toString())
        // 自動スリープ
        val disableSleep = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_os_sleep_disable,
            R.bool.pref_default_os_sleep_disable
        )
        // AUTO_SLEEP receives the value stored under the sleep-disable key as it is, without
        // inverting it.
        firebaseAnalytics.setUserProperty(UserProperty.AUTO_SLEEP.value, disableSleep.toString())
        // 漫画リーダー先読み
        val displayNextSeries = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_display_next_series,
            R.bool.pref_default_display_next_series
        )
        firebaseAnalytics.setUserProperty(UserProperty.NEXT_WINDING.value, displayNextSeries.toString())
        // 表示形式設定
        val defaultBrowsingTypeString = PreferenceUtil.getString(
            context,
            R.string.pref_key_default_browsing_type,
            context.resources.getString(R.string.pref_default_default_browsing_type)
        )
            ?: context.resources.getString(R.string.pref_default_default_browsing_type)
        // A null read falls back to the resource default, so valueOf always gets a string. valueOf
        // throws IllegalArgumentException when that string matches no DefaultBrowsingType
        // constant, which ends the method here and skips every property after it.
        val defaultBrowsingType = DefaultBrowsingType.valueOf(defaultBrowsingTypeString)
        firebaseAnalytics.setUserProperty(UserProperty.VIEW_TYPE.value, defaultBrowsingType.toString())
        // モバイルデータ通信でのコンテンツのダウンロード
        val d3gEnabled = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_download_3g_allow,
            R.bool.pref_default_download_3g_allow
        )
        firebaseAnalytics.setUserProperty(UserProperty.DOWNLOAD_ALLOW_MOBILE.value, d3gEnabled.toString())
        // コンテンツをダウンロードする前の容量確認メッセージ
        val alertEnabled = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_download_alert,
            R.bool.pref_default_download_alert
        )
        firebaseAnalytics.setUserProperty(UserProperty.DOWNLOAD_CHECK_SIZE.value, alertEnabled.toString())
        // 通知権限
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // Unlike the other properties, this reads the system's notification state for the app
        // rather than a stored preference, and it is sent under the key push_notice.
        firebaseAnalytics.setUserProperty(UserProperty.NOTIFICATION_PERMISSION.value, areNotificationsEnabled.toString())

        // 生体認証
        val lockBiometric = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_use_biometric_auth,
            R.bool.pref_default_biometric_auth
        )
        firebaseAnalytics.setUserProperty(UserProperty.LOCK_BIOMETRIC.value, lockBiometric.toString())
    }

    /**
     * Maps each property to the key string sent to Firebase. Analytics sees the string, not the
     * constant name, so renaming a constant leaves the reported key unchanged, while editing a
     * string reports under a new key.
     */
    enum class UserProperty(val value: String) {
        BOOK_SHELF_NUMBER("book_shelf_number"),
        BOOK_LOCK_SHELF_NUMBER("book_lock_shelf_number"),
        PURCHASED_BOOK_NUMBER("purchased_book_number"),
        READED_BOOK_NUMBER("readed_book_nunber"),
        DELETED_BOOK_NUMBER("deleted_book_number"),
        SYNC_BOOKMARK("sync_bookmark"),
        RECEIVE_NOTICE("receive_notice"),
        LOCK_APPLICATION("lock_application"),
        LOCK_BOOKSHELF("lock_bookshelf"),
        AUTO_SLEEP("auto_sleep"),
        NEXT_WINDING("next_winding"),
        VIEW_TYPE("view_type"),
        DOWNLOAD_ALLOW_MOBILE("download_allow_mobile"),
        DOWNLOAD_CHECK_SIZE("download_check_size"),
        NOTIFICATION_PERMISSION("push_notice"),
        LOCK_BIOMETRIC("lock_biometric"),
        DOWNLOADED_BOOK_COUNT("downloaded_book_count")
    }
}
