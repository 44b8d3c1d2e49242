/*
 * Checks the notification permission flow under Robolectric. With notifications disabled through
 * the shadow NotificationManager, the settings tab's Notifications row starts
 * NotificationActivity. Its Open settings button first requests POST_NOTIFICATIONS and, once the
 * permission is granted, opens the system's notification settings for the app. A second test feeds
 * a denial straight into onRequestPermissionsResult and expects the settings screen to open and
 * the activity to finish. The OpenedMainShelves rule provides the shelf, and each click is
 * followed by settle so queued work runs before the assertions.
 */
package com.galratix.app.books.ui.screens.notification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.ui.screens.clickText
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.OpenedMainShelves
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With the app's notifications off, the settings tab's Notifications row opens the notification screen, which asks for the permission. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val shelves = OpenedMainShelves()

    private fun click(activity: Activity, text: String) {
        clickText(activity, text)
        settle()
    }

    /**
     * 20 steps of 20 ms of looper time, 400 ms in all, with 5 ms real sleeps between steps.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    @Test
    fun notificationsRowLeadsToThePermissionRequest() {
        BooksStandIn.base
        // Disabled before the shelf opens, so the settings tab finds notifications off when it is
        // built.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val shelf = shelves.open()
        shelf.findViewById<View>(R.id.tab_settings).performClick()
        settle()
        click(shelf, "Notifications")
        // shadowOf(app) records activities started from any context, so it catches this start
        // wherever it was made.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, opened.component!!.className)

        // Replays the captured intent, so the screen gets the same extras the row passed.
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, opened).setup().get()
        settle()
        click(screen, "Open settings")
        // lastRequestedPermission is the shadow's record of the most recent requestPermissions
        // call.
        assertTrue(shadowOf(screen).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))

        // once granted, the same button opens the system's notification settings for the app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The same button takes its other branch now that the permission is granted.
        click(screen, "Open settings")
        val system = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.action)
        assertEquals(app.packageName, system.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun settingsOpenAfterTheSystemRefusesWithoutADialog() {
        BooksStandIn.base
        // Built with no intent. The test answers the permission request itself below, because
        // Robolectric does not call onRequestPermissionsResult on its own.
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        settle()
        click(screen, "Open settings")
        // denied twice before: the system answers at once, and no rationale is due
        val request = shadowOf(screen).lastRequestedPermission
        // Reuses the request code and permissions from the recorded request, so the activity can
        // match the answer to its own call.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
    }
}
