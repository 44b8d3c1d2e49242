/*
 * Checks where WalkthroughActivity's two buttons lead. Each starts MainShelfActivity and finishes
 * the walkthrough. Browse books passes FirstProcessType.Catalog under EXTRA_IS_LOGIN_PROCESS, and
 * Close passes no such extra. A fresh walkthrough is built for the second button, because the
 * first one finishes after its click.
 */
package com.galratix.app.books.ui.screens.walkthrough

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.ui.screens.clickText
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-start walkthrough hands over to the main shelf, telling it what to open first. */
@RunWith(RobolectricTestRunner::class)
class WalkthroughActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun click(activity: Activity, text: String) {
        clickText(activity, text)
        // idle() runs only tasks that are already due and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openWalkthrough(): Activity =
        // as SplashActivity.startWalkthrough builds it
        Robolectric.buildActivity(WalkthroughActivity::class.java, Intent(app, WalkthroughActivity::class.java)).setup().get()

    @Test
    fun buttonsOpenTheMainShelf() {
        val first = openWalkthrough()
        click(first, "Browse books")
        // nextStartedActivity removes the intent, so the read after the second click sees only
        // that click's intent.
        val catalog = shadowOf(app).nextStartedActivity
        assertEquals(MainShelfActivity::class.java.name, catalog.component!!.className)
        assertEquals(WalkthroughActivity.FirstProcessType.Catalog, catalog.getSerializableExtra(MainShelfActivity.EXTRA_IS_LOGIN_PROCESS))
        assertTrue(first.isFinishing)

        val second = openWalkthrough()
        click(second, "Close")
        val plain = shadowOf(app).nextStartedActivity
        assertEquals(MainShelfActivity::class.java.name, plain.component!!.className)
        // getSerializableExtra returns null when the extra is absent, which is how Close differs
        // from Browse books.
        assertEquals(null, plain.getSerializableExtra(MainShelfActivity.EXTRA_IS_LOGIN_PROCESS))
        assertTrue(second.isFinishing)
    }
}
