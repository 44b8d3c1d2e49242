/*
 * Opens MainShelfActivity twice in one test. The first start must show the tip sheet, whose button
 * requests POST_NOTIFICATIONS. The second start must show no new sheet of that kind, so the app
 * has to remember that the tip was shown.
 */
package com.galratix.app.dmmbooks.shelf

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The push-notification tip on the main screen's first start: it asks for the permission once, then not again. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTipTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun asksForNotificationsOnceAtFirstStart() {
        SignedInReader.pauseFrames()
        val first = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        // Tells the tip apart from other dialogs by its move-to-settings button.
        val sheet = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.tips_bottom_sheet_move_to_settings_button) != null } }
        sheet.findViewById<View>(R.id.tips_bottom_sheet_move_to_settings_button).performClick()
        // Waits until the activity has requested a permission, then checks that it asked for
        // POST_NOTIFICATIONS alone.
        val asked = await { shadowOf(first).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())

        // the next start shows it no more
        Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup()
        // Half a second of main-looper time gives the second start the chance to show its tip if
        // it were going to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The first sheet may still count as showing, so it is excluded. Any other tip sheet that
        // is showing fails the test.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tips_bottom_sheet_move_to_settings_button) != null && it != sheet })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
