/*
 * Keeps a started foreground service alive that shows an ongoing notification opening
 * DebugMenuActivity when tapped. onStartCommand builds the notification and promotes the service
 * to the foreground. onDestroy removes it. The notification is posted to the debug menu channel,
 * so that channel must be created first.
 */
package com.galratix.app.books.common.android.notification

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.DebugMenuActivity

class DebugMenuNotificationService : Service() {
    companion object {
        private const val DEBUG_MENU_NOTIFICATION_ID = 100
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        // STOP_FOREGROUND_REMOVE also takes the ongoing notification off the screen when the
        // service ends.
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The incoming intent is not read, so a null intent on a sticky restart is handled the
        // same way.
        val intent = Intent(this, DebugMenuActivity::class.java)
        val requestCode = 0
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 0 instead of
        // making a second one.
        val flag = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, requestCode, intent, flag)

        val channelId = getString(AppResourceIds.string.debug_menu_notification_channel_id)
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(AppResourceIds.string.debug_menu_notification_title))
            .setContentText(getString(AppResourceIds.string.debug_menu_notification_text))
            .setSmallIcon(AppResourceIds.drawable.ic_launcher)
            .setOngoing(true) // 常駐させる
            .setContentIntent(pendingIntent)
            .build()
        // The fixed ID 100 means repeated start commands replace the same notification rather than
        // adding more.
        startForeground(DEBUG_MENU_NOTIFICATION_ID, notification)
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }
}
