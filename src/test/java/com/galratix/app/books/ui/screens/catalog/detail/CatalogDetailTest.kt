package com.galratix.app.books.ui.screens.catalog.detail

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesActivity
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 5: an item's page and its series page, opened with the intents the app builds, against the books stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogDetailTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val screen = CatalogScreenDriver()

    @Before
    fun setUp() = screen.prepareWithStandIn()

    @Test
    fun itemPageOpensTheSampleAsksAGuestToLogInAndLeadsToItsSeries() {
        val activity = Robolectric.buildActivity(CatalogDetailActivity::class.java,
            CatalogDetailActivity.createIntent(context, PrimaryKey("s001", "hl003"))).setup().get()
        screen.activity = activity
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 3") && screen.shows("Buy later") })

        screen.tap("Read sample")
        assertTrue(screen.settleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val viewer = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BrowserViewerActivity::class.java.name, viewer.intent.component!!.className)

        // a guest's "buy later" is refused by the server: the page offers the login
        screen.tap("Buy later")
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Please log in") })
        screen.tap("Log in")
        assertTrue(screen.settleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("In this series") })
        screen.tap("In this series")
        assertTrue(screen.settleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val series = shadowOf(activity).nextStartedActivity
        assertEquals(CatalogSeriesActivity::class.java.name, series.component!!.className)

        val seriesPage = Robolectric.buildActivity(CatalogSeriesActivity::class.java, series).setup().get()
        screen.activity = seriesPage
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 1") && screen.shows("Harbor Lights 2") })
    }
}
