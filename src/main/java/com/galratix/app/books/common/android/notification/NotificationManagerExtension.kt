/*
 * Combines the app-wide notification switch with a single channel's importance to decide whether
 * that channel can show notifications.
 */
package com.galratix.app.books.common.android.notification

import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * システムレベルで通知が許可され、かつ、ユーザーがアプリの設定画面で通知チャンネルを有効にしている場合のみ true
 * @param channelId 判定対象の通知チャンネルID
 * @return true: 有効、false: 未対応、無効
 */
fun NotificationManagerCompat.isNotificationChannelEnabled(channelId: String): Boolean {
    // Before API 26 channels do not exist, so only the app-wide switch counts.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return areNotificationsEnabled()
    }

    if (!areNotificationsEnabled()) {
        return false
    }

    val notificationChannel = getNotificationChannel(channelId)
    // A channel that has not been created yet (null) counts as enabled. A channel the user
    // switched off has IMPORTANCE_NONE and returns false.
    return notificationChannel == null || notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
}
