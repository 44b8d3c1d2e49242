/*
 * Sends the system broadcast that a notification channel's block state changed and checks the
 * analytics event the app logs in response. After idling the main looper to deliver the broadcast,
 * it reads the events that Robolectric's log shadow captured.
 */
package com.galratix.app.dmmbooks

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The receiver the manifest registers hears the system's notification-settings changes and tracks them. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsBroadcastReceiverTest {

    @Test
    fun tracksTheDownloadChannelBeingBlocked() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Aimed at the app's own package and naming the download channel with a blocked state of
        // true.
        app.sendBroadcast(
            Intent(NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED).setPackage(app.packageName)
                .putExtra(NotificationManager.EXTRA_BLOCKED_STATE, true)
                .putExtra(NotificationManager.EXTRA_NOTIFICATION_CHANNEL_ID, app.getString(AppResourceIds.string.download_notification_channel_id)),
        )
        // Broadcasts are delivered on the main looper, so the receiver has run only after this
        // call.
        shadowOf(Looper.getMainLooper()).idle()
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        // A blocked channel must appear as flag=false; on failure, the message lists every event
        // that was logged.
        assertTrue(events.toString(), events.any { it.startsWith("event download_notice") && "flag=false" in it })
    }
}
