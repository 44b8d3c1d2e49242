/*
 * Creates the notification channel that DebugMenuNotificationService posts its ongoing debug menu
 * notification to.
 */
package com.galratix.app.books.common.android.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.galratix.app.dmmbooks.AppResourceIds

object DebugMenuNotificationChannel {
    fun init(context: Context) {
        // Below API 26 there are no channels, so nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // プッシュ通知のチャンネル作成
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            val name: CharSequence = context.getString(AppResourceIds.string.debug_menu_notification_channel_name)
            val description = context.getString(AppResourceIds.string.debug_menu_notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This ID must match the one DebugMenuNotificationService builds its notification
            // with, or that notification has no channel on API 26 and above.
            val channel = NotificationChannel(context.getString(AppResourceIds.string.debug_menu_notification_channel_id), name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }
    }
}
