/*
 * Opens BrowserViewerActivity under Robolectric with intents built the way its callers build them,
 * then inspects the WebView it creates, found by a depth-first search of the view tree. The
 * shadow's lastLoadedUrl shows what the activity asked the WebView to load. The free book test
 * then calls the client's shouldOverrideUrlLoading with a hand-made request to check that the
 * app's own scheme closes the viewer. The purchased book test checks that nothing loads without a
 * session, and that after sign-in the loaded URL carries a session inside its path parameter.
 */
package com.galratix.app.books.ui.screens.viewer.web

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The browser viewer reads a free book, and a purchased one only with a session; the app's own scheme closes it. */
@RunWith(RobolectricTestRunner::class)
class BrowserViewerActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * 20 steps of 20 ms of looper time with 5 ms real sleeps, 400 ms of looper time per call.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    /**
     * Returns the first WebView in depth-first order, or null if the tree holds none.
     */
    private fun webView(root: View): WebView? = when (root) {
        is WebView -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { webView(root.getChildAt(it)) }
        else -> null
    }

    /**
     * A minimal main-frame GET with a user gesture and no headers, enough for
     * shouldOverrideUrlLoading to read its URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun freeBookLoadsAndTheViewerSchemeClosesIt() {
        val url = BooksStandIn.base + "stream/nt001"
        // as the home tab's free book opens it
        val intent = BrowserViewerActivity.createIntent(
            app, BrowserViewerLaunchedType.freeContent(url, FirebaseAnalyticsManager.ScreenNameType.HOME), null,
        )
        val viewer = Robolectric.buildActivity(BrowserViewerActivity::class.java, intent).setup().get()
        settle()
        val webView = webView(viewer.window.decorView)!!
        // Free content is loaded at exactly the URL it was given.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // a page link in the app's scheme is taken by the viewer, not loaded
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request("dmmbooks://viewer_close")))
        settle()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun purchasedBookOpensOnlyWithASession() {
        val url = BooksStandIn.base + "stream/gl002"
        // as ViewerUtil.navigateToBrowserViewer builds it for a streamed purchase
        fun open() = Robolectric.buildActivity(
            BrowserViewerActivity::class.java,
            BrowserViewerActivity.createIntent(app, BrowserViewerLaunchedType.purchasedContent(url, purchase), purchase.categoryId),
        ).setup().get().also { settle() }

        // signed out: no session, so the page is not loaded
        assertNull(shadowOf(webView(open().window.decorView)!!).lastLoadedUrl)

        SignedInReader.signIn(app)
        // Stays null until a load is seen; the loop then stops settling.
        var loaded: String? = null
        // A new viewer is opened after sign-in rather than reusing the signed-out one.
        val viewer = open()
        // Up to 300 rounds of settle(), about 120 s of looper time, waiting for the first URL the
        // WebView is asked to load.
        repeat(300) { if (loaded == null) { settle(); loaded = shadowOf(webView(viewer.window.decorView)!!).lastLoadedUrl } }
        // the login SDK wraps the session-bearing page URL so the web session is restored first
        val page = Uri.parse(loaded).getQueryParameter("path")!!
        // The page is also the assertion message, so a failure shows the URL that was found.
        assertTrue(page, page.startsWith("$url?") && "session=" in page)
    }

    /**
     * An instance property is set when JUnit constructs the test, so it is ready for open() even
     * though it is declared below. It also supplies the categoryId passed to createIntent.
     */
    private val purchase = MyLibraryItem(
        userId = "reader", entryType = "DMM", shopName = "gbook", productId = "gl002", spNumber = "0",
        title = "Garden Letters 2", purchaseDate = "2024-06-01 12:00:00", transType = MyLibraryItem.TRANS_TYPE_STREAM,
    )

    /**
     * Runs once, before any test of the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
