package com.galratix.app.books.ui.screens.notification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job 6: with the app's notifications off, the settings tab's Notifications row opens the notification screen, which asks for the permission. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private val shelves = mutableListOf<ActivityController<MainShelfActivity>>()

    /** The main shelf as the walkthrough opens it; closed after the test so no later test meets it. */
    private fun openMainShelf(): MainShelfActivity =
        Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(app, false)).setup()
            .also { shelves += it }.get()

    @After
    fun closeMainShelf() = shelves.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    private fun click(activity: Activity, text: String) {
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        var node: SemanticsNode? = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    @Test
    fun notificationsRowLeadsToThePermissionRequest() {
        BooksStandIn.base
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val shelf = openMainShelf()
        shelf.findViewById<View>(R.id.tab_settings).performClick()
        settle()
        click(shelf, "Notifications")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(NotificationActivity::class.java, opened).setup().get()
        settle()
        click(screen, "Open settings")
        assertTrue(shadowOf(screen).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))

        // once granted, the same button opens the system's notification settings for the app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        click(screen, "Open settings")
        val system = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.action)
        assertEquals(app.packageName, system.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
