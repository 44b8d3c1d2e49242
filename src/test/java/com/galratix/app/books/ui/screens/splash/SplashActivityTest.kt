/*
 * Launches SplashActivity under Robolectric and reports which activity it starts next. A local
 * HTTP server on a free port sits in front of the notice endpoint, so the test can see which paths
 * the app requests. setUp starts the server and points the books.INFO_URL system property at it;
 * tearDown restores the property to BooksStandIn.base plus info/ and stops the server. The tests
 * cover the first-start route, the passcode gate for a locked app, a login from an auth code, and
 * which activity an app link resolves to.
 */
package com.galratix.app.books.ui.screens.splash

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.ui.screens.passcode.PasscodeActivity
import com.galratix.app.books.ui.screens.walkthrough.WalkthroughActivity
import com.galratix.app.dmmbooks.di.provider.AuthConfigProvider
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash checks the maintenance notice, logs in by an auth code, then routes to the walkthrough or the passcode gate; a book link opens it. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Synchronized because the server's handler thread adds to the list while the test thread
     * reads it.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    // Sits in front of the stand-in's notice endpoint and records what the app asks for.
    private val recorder = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Records every path, fetches the same path from BooksStandIn.base, and returns the bytes
        // unchanged with status 200.
        createContext("/") { ex ->
            requests += ex.requestURI.path
            // The leading slash is removed, so /info/x becomes base + info/x; this needs base to
            // end with a slash.
            val bytes = URL(BooksStandIn.base + ex.requestURI.path.removePrefix("/")).readBytes()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    @Before
    fun setUp() {
        BooksStandIn.base
        recorder.start()
        // Port 0 at creation lets the system pick a free port, and address.port reads back the one
        // it picked. The property is set before each launch so the notice request reaches the
        // recorder.
        System.setProperty("books.INFO_URL", "http://127.0.0.1:${recorder.address.port}/info/")
    }

    @After
    fun tearDown() {
        // Restored so that later tests in the JVM reach the notice endpoint directly once the
        // recorder has stopped.
        System.setProperty("books.INFO_URL", BooksStandIn.base + "info/")
        recorder.stop(0)
    }

    /**
     * Returns the class of the first activity started after the splash, or null if none starts
     * within 200 rounds (10 s of looper time).
     */
    private fun launchAndWaitForNextScreen(
        intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!,
    ): Class<*>? {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The non-local return leaves repeat as soon as an intent is seen.
            shadowOf(app).nextStartedActivity?.let { return Class.forName(it.component!!.className) }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun firstStartChecksTheNoticeAndOpensTheWalkthrough() {
        assertEquals(WalkthroughActivity::class.java, launchAndWaitForNextScreen())
        // requests is passed as the assertion message, so a failure shows every path that was
        // asked for.
        assertTrue(requests.toString(), "/info/maintenance_android.json" in requests)
    }

    @Test
    fun aLockedAppOpensThePasscodeGate() {
        // Both the passcode and the app-locked flag are set before launch.
        PasscodeUtil.setPasscode(app, "1234")
        PasscodeUtil.setAppLocked(app, true)
        assertEquals(PasscodeActivity::class.java, launchAndWaitForNextScreen())
    }

    @Test
    fun anAuthCodeFromTheBrowserLogsTheUserIn() {
        // the person signs in on the stand-in's page; the redirect carries the code
        val code = SignedInReader.authCode()
        // as AuthActivity hands the code to the resume activity when no login screen waits for it
        val resume = Intent().setClassName(app.packageName, AuthConfigProvider.RESUME_LOGIN_CLASS_NAME)
            .putExtra("dmm_auth_code", code)

        // The splash is built with this intent instead of the launcher one.
        assertEquals(WalkthroughActivity::class.java, launchAndWaitForNextScreen(resume))
        // Checked through a new auth SDK object after the next screen has started.
        assertTrue(DMMAuthSDK(app).isAuthorized())
    }

    @Test
    fun aBookLinkOpensTheSplash() {
        // as the download notification's applink names a volume
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://book.shop.example/applink/?action=download&shop_name=gbook&product_id=hl001"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Only resolution through the manifest is checked; no activity is launched.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
