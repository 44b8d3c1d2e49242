/*
 * Creates the campaign push-notification channel and reports whether that channel can currently
 * show notifications. The channel ID comes from one string resource, which both init and isEnabled
 * read, so they always refer to the same channel. init is meant to run before notifications are
 * posted to this channel on API 26 and above.
 */
package com.galratix.app.books.common.android.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.galratix.app.dmmbooks.AppResourceIds

object CampaignNotificationChannel {

    /**
     * キャンペーン情報のプッシュ通知を送信するためのチャンネルを作る
     */
    fun init(context: Context) {
        // Notification channels exist only from API 26, so on older devices init does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // プッシュ通知のチャンネル作成
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            val name: CharSequence = context.getString(AppResourceIds.string.campaign_notification_channel_name)
            val description = context.getString(AppResourceIds.string.campaign_notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(context.getString(AppResourceIds.string.campaign_notification_channel_id), name, importance)
            channel.description = description
            // Calling this again with the same ID reuses the existing channel, so repeated init
            // calls are harmless.
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun isEnabled(context: Context): Boolean {
        // Inside run, getString and this refer to the given context.
        return context.run {
            val channelId = getString(AppResourceIds.string.campaign_notification_channel_id)
            // Uses the extension below, which also checks the app-wide notification switch.
            NotificationManagerCompat.from(this).isNotificationChannelEnabled(channelId)
        }
    }
}
