package com.galratix.app.books.ui.screens.catalog.detail

import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.galratix.android.lib.auth.AuthActivity
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesActivity
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.SeriesShelfActivity
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.shelf.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** An item's page and its series page, opened with the intents the app builds, against the books stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogDetailTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh driver.
     */
    private val screen = CatalogScreenDriver()

    @Before
    fun setUp() = screen.prepareWithStandIn()

    @Test
    fun itemPageOpensTheSampleAsksAGuestToLogInAndLeadsToItsSeries() {
        val item = Robolectric.buildActivity(CatalogDetailActivity::class.java,
            CatalogDetailActivity.createIntent(context, PrimaryKey("s001", "hl003"))).setup()
        val activity = item.get()
        screen.activity = activity
        // Each assertion passes the shown texts as its message, so a failure lists what was on
        // screen.
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 3") && screen.shows("Buy later") })

        screen.tap("Read sample")
        // The sample viewer is started for a result, so it is looked for among the activities
        // started for a result.
        assertTrue(screen.settleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val viewer = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BrowserViewerActivity::class.java.name, viewer.intent.component!!.className)

        // a guest's "buy later" is refused by the server: the page offers the login
        screen.tap("Buy later")
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Please log in") })
        screen.tap("Log in")
        // The login is started without a result, so the plain started-activity queue is read.
        assertTrue(screen.settleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("In this series") })
        screen.tap("In this series")
        assertTrue(screen.settleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val series = shadowOf(activity).nextStartedActivity
        assertEquals(CatalogSeriesActivity::class.java.name, series.component!!.className)

        // the item page is left (its own "add all" is no longer on screen)
        item.pause().stop().destroy()
        // The series page is built from the very intent the item page started, so it receives
        // exactly what the item page put in it.
        val seriesPage = Robolectric.buildActivity(CatalogSeriesActivity::class.java, series).setup().get()
        screen.activity = seriesPage
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 1") && screen.shows("Harbor Lights 2") })

        // and so does the series page's "add all": its login closes the prompt and opens the login
        screen.tap("Add all to buy later")
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Please log in") })
        screen.tap("Log in")
        // Both conditions must hold in the same poll: the login has started and the prompt is
        // gone.
        assertTrue(screen.settleUntil { shadowOf(seriesPage).peekNextStartedActivity() != null && !screen.shows("Please log in") })
        assertEquals(LoginActivity::class.java.name, shadowOf(seriesPage).nextStartedActivity.component!!.className)
    }

    @Test
    fun seriesPageReadsAFreeVolumeAtItsAddress() {
        val page = Robolectric.buildActivity(CatalogSeriesActivity::class.java,
            CatalogSeriesActivity.createIntent(context, "s003", false, "Night Train Diary", true)).setup().get()
        screen.activity = page
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Read for free") })
        screen.tap("Read for free")
        assertTrue(screen.settleUntil { shadowOf(page).peekNextStartedActivityForResult() != null })
        // The string form of the Bundle is searched, so the stream path may sit in any of the
        // extras.
        val extras = shadowOf(page).nextStartedActivityForResult.intent.extras.toString()
        assertTrue(extras, extras.contains("/stream/nt001,"))
    }

    @Test
    fun seriesPageOpensTheSeriesShelfWhenTheViewerOfTheLastBoughtVolumeAsksForIt() {
        // The returned user is used below to read the reader's owned volumes.
        val user = SignedInReader.signInWithLibrary(context)
        // Picks the highest volume number of series s001 among the owned items. maxBy throws if
        // there are none, and volNo!! throws if one has no number.
        val last = runBlocking { MyLibraryRepository().findSellItemsAsync(user) }.filter { it.seriesId == "s001" }.maxBy { it.volNo!! }
        val page = Robolectric.buildActivity(CatalogSeriesActivity::class.java,
            CatalogSeriesActivity.createIntent(context, "s001", false, last.seriesName, true)).setup().get()
        screen.activity = page
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 1") })
        // the viewer's last page: "back to the series" (result code 2) on a volume with no next one
        shadowOf(page).callOnActivityResult(4352, 2, Intent().putExtra("INTENT_KEY_PRIMARY_KEY", last.primaryKey))
        assertTrue(screen.settleUntil { shadowOf(page).peekNextStartedActivity() != null })
        assertEquals(SeriesShelfActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun signingInFromItsPromptReloadsThePage() {
        val page = Robolectric.buildActivity(CatalogDetailActivity::class.java,
            CatalogDetailActivity.createIntent(context, PrimaryKey("s001", "hl001"))).setup()
        screen.activity = page.get()
        // A guest sees the price and the buy-later button.
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("500 yen") && screen.shows("Buy later") })
        screen.tap("Buy later")
        assertTrue(screen.settleUntil { screen.shows("Please log in") })
        screen.tap("Log in")
        // nextStartedActivity is null until the login has been started.
        val loginIntent = await { shadowOf(page.get()).nextStartedActivity }
        // Paused and stopped, not destroyed, so that restart can bring the same page back later.
        page.pause().stop()

        // the reader signs in on the login page (as LoginActivityTest does), then comes back to the page
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        // The auth activity is taken from the application's started activities, not from the login
        // activity's.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, await { shadowOf(context as Application).nextStartedActivity }).setup().get()
        val webView = auth.findViewById<WebView>(com.galratix.android.lib.auth.R.id.auth_web_view)
        // Calls the web view client's navigation hook directly with a request built from the auth
        // page's last URL and the form body, as a web view would on navigation.
        webView.webViewClient.shouldOverrideUrlLoading(webView,
            SignedInReader.postForm(shadowOf(webView).lastLoadedUrl, "client_id=books-app&login_id=reader&password=password"))
        // The login activity finishing marks the end of the sign-in.
        await { login.takeIf { it.isFinishing } }
        // restart and then resume bring the stopped page back to the front.
        page.restart().resume()

        // the volume is the reader's: the page no longer offers it for sale
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 1") && !screen.shows("500 yen") })
        // Checked after settling, once the reloaded page is shown.
        assertFalse(screen.shows("Buy later"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
