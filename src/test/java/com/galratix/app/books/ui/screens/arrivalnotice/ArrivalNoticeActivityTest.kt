package com.galratix.app.books.ui.screens.arrivalnotice

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.dmmbooks.Config
import com.galratix.app.dmmbooks.shelf.SignedInReader
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The arrival notices page gets, for a signed-in user, a session-bearing URL of the notices list. */
@RunWith(RobolectricTestRunner::class)
class ArrivalNoticeActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    /**
     * Polls value for up to 30 seconds of wall-clock time and returns the first non-null result.
     * Between polls it moves the paused clock 20 ms and sleeps 20 ms of real time, so replies from
     * other threads can arrive. It throws AssertionError when time runs out.
     */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // the loading indicator animates for ever: frames run only as the clock moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first search returning the first WebView in the tree, or null if there is none.
     */
    private fun webView(root: View): WebView? = when (root) {
        is WebView -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { webView(root.getChildAt(it)) }
        else -> null
    }

    @Test
    fun signedInUserGetsTheNoticesPage() {
        BooksStandIn.base
        // Done before the activity is built, so the screen loads for a user who is already signed
        // in.
        SignedInReader.signIn(app)
        // as the catalogue top's not-purchased section header opens it
        val activity = Robolectric.buildActivity(ArrivalNoticeActivity::class.java, Intent(app, ArrivalNoticeActivity::class.java)).setup().get()
        // the page the screen's web view is given: still in the view model's state, or already
        // loaded (the login SDK wraps it so the web session is restored first)
        val viewModel = ViewModelProvider(activity)[ArrivalNoticeViewModel::class.java]
        val page = await {
            viewModel.uiState.value.loadUrl
                ?: webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }?.let { Uri.parse(it).getQueryParameter("path") }
        }
        // page is also the failure message, so a wrong URL is printed in full.
        assertTrue(page, page.startsWith(Config.arrivalNoticeUrl))
        assertTrue(page, "session=" in page)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
