/*
 * Shows each received push message as a system notification, loading the message's image first
 * when it has one. onMessageReceived passes the message to showForegroundNotification. That method
 * builds a notification-posting lambda and either runs it at once with no bitmap or hands it to
 * Glide to run after the image loads or fails. Tapping the notification fires a PendingIntent from
 * createPendingIntent, which prefers a browser intent and otherwise opens SplashActivity.
 */
package com.galratix.app.books.common.libs.firebase.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galratix.app.books.ui.screens.splash.SplashActivity
import com.galratix.app.dmmbooks.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // TODO:トークンを取得できたときの処理
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        showForegroundNotification(message)
    }

    private fun showForegroundNotification(message: RemoteMessage) {
        // With a null bitmap the notification has no large icon or big picture, and title and body
        // are null when the message has no notification payload. The id is one more than the
        // highest id among active notifications carrying the campaign tag, or 1 when there are
        // none: active ids 1 and 3 give 4. Without a NotificationManager nothing is posted.
        val showNotification: (Bitmap?) -> Unit = { bitmap ->
            val builder = NotificationCompat.Builder(
                this,
                getString(R.string.campaign_notification_channel_id)
            )
                .setSmallIcon(R.drawable.dmmbooks_notification_icon)
                .setContentTitle(message.notification?.title)
                .setContentText(message.notification?.body)
                .setLargeIcon(bitmap)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                )
                .setContentIntent(createPendingIntent(message.data))
                .setAutoCancel(true)

            // 通知の表示
            val tag = getString(R.string.campaign_notification_tag)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // 表示されているnotificationsを取得
            val notifications = notificationManager?.activeNotifications
                ?.filter { it.tag == tag }
            val id = notifications?.map { it.id }?.maxOrNull()?.plus(1) ?: 1
            // MEMO:一意性を担保しないと最新1つにしか通知できなくなる
            notificationManager?.notify(tag, id, builder.build())
        }

        // Only the notification payload's imageUrl is used; without it the notification is posted
        // immediately.
        val imageUrl = message.notification?.imageUrl
        if (imageUrl != null) {
            loadImageUriThenShowNotification(imageUrl, showNotification)
        } else {
            showNotification(null)
        }
    }

    /**
     * The callback gets the decoded bitmap, or null when loading fails, so the notification still
     * appears without an image.
     */
    private fun loadImageUriThenShowNotification(uri: Uri, callback: (Bitmap?) -> Unit) {
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * The browser intent takes precedence; when it is null the splash intent is used, always under
     * request code 0.
     */
    private fun createPendingIntent(pushData: Map<String, String>): PendingIntent {
        val intent = getPushToBrowserIntentOrNull(pushData) ?: getPushToSplashIntent(pushData)
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is
                // added there.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    /**
     * Forwards the push data's launch-from-notification value under the same key; the extra is
     * null when the data lacks that key.
     */
    private fun getPushToSplashIntent(pushData: Map<String, String>): Intent {
        return Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(
                FirebaseMessagingCustomDataKey.APP_LAUNCH_FROM_NOTIFICATION,
                pushData[FirebaseMessagingCustomDataKey.APP_LAUNCH_FROM_NOTIFICATION]
            )
        }
    }

    private fun getPushToBrowserIntentOrNull(pushData: Map<String, String>): Intent? {
        return null
    }
}
