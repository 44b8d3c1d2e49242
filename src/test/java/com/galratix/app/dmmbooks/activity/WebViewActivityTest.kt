/*
 * Starts the help page from a bare caller activity, builds the web view activity from the intent
 * the caller recorded, and checks the address and the headers its web view was given. Signing in
 * first supplies the session that the page's address and headers are checked for.
 */
package com.galratix.app.dmmbooks.activity

import android.app.Activity
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.shelf.await
import java.net.URLEncoder
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A help page opened with the session, as the settings tab opens it. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun opensThePageWithTheSession() {
        SignedInReader.signIn(ApplicationProvider.getApplicationContext())
        // A plain Activity is enough as the caller, because its shadow records the intent that
        // startActivity sends.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = BooksStandIn.base + "stream/help"
        WebViewActivity.startActivity(caller, url, "Help", isNeedAuthInfo = true)
        // The activity is built from exactly the intent WebViewActivity.startActivity produced.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val webView = page.findViewById<WebView>(R.id.web_view_content)
        // The block returns null until the web view has been given an address.
        val loaded = await { shadowOf(webView).lastLoadedUrl }
        // the page goes through the portal's session-restoring address, with the session's id
        assertTrue(loaded, loaded.contains(URLEncoder.encode(url, "UTF-8")))
        // Only the presence of this header is checked, not its value.
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders.containsKey("SMARTPHONE_REQ_INTS"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
