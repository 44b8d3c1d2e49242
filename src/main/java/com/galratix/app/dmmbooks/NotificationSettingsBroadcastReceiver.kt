/*
 * Listens for the platform broadcasts sent when the user blocks or unblocks the app's
 * notifications or one of its channels, and reports each new state to Tracker. The whole app and
 * the campaign and download channels each have their own tracking call, and each call receives an
 * "enabled" flag, the inverse of the blocked extra.
 */
package com.galratix.app.dmmbooks

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galratix.app.dmmbooks.domain.repository.Tracker

class NotificationSettingsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when {
            // These broadcasts and their extras exist only from API 28, so older devices skip
            // every branch.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> {
                // 何もしない
            }
            intent != null && intent.action == NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED -> {
                // アプリの通知設定が変更された場合にトラッキングする
                val isBlocked = intent.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false)
                // With a null context no Tracker can be built, so nothing is sent.
                context?.let {
                    val tracker = Tracker(it)
                    tracker.sendActionEventDeviceAllNotice(!isBlocked)
                }
            }
            intent != null && intent.action == NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED -> {
                // 通知チャンネルの設定が変更された場合にトラッキングする
                val isChannelBlocked = intent.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false)
                context?.let {
                    val tracker = Tracker(it)
                    val channelId = intent.getStringExtra(NotificationManager.EXTRA_NOTIFICATION_CHANNEL_ID)
                    // The channel id is matched against the ids held in string resources; a null
                    // id or any other channel matches no branch and is not tracked.
                    when (channelId) {
                        it.getString(AppResourceIds.string.campaign_notification_channel_id) -> {
                            tracker.sendActionEventCampaignNotice(!isChannelBlocked)
                        }
                        it.getString(AppResourceIds.string.download_notification_channel_id) -> {
                            tracker.sendActionEventDownloadNotice(!isChannelBlocked)
                        }
                    }
                }
            }
        }
    }
}
