/*
 * Drives sign-up from end to end. RegisterActivity starts the auth library's AuthActivity. The
 * test posts the sign-up form itself and hands the resulting redirect to the web view's client.
 * RegisterActivity must then finish with RESULT_OK and leave the SDK authorized.
 */
package com.galratix.app.dmmbooks.loginsdk

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.galratix.android.lib.auth.AuthActivity
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.shelf.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-up screen as the settings tab opens it: a new account is made on the sign-up page and signed in. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun signsUpThroughTheSignUpPage() {
        SignedInReader.pauseFrames()
        val register = Robolectric.buildActivity(RegisterActivity::class.java, RegisterActivity.createIntent(app)).setup().get()
        // await polls until RegisterActivity has started its next activity. That intent then
        // builds AuthActivity.
        val page = await { shadowOf(app).nextStartedActivity }
        val auth = Robolectric.buildActivity(AuthActivity::class.java, page).setup().get()
        val webView = auth.findViewById<WebView>(com.galratix.android.lib.auth.R.id.auth_web_view)
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.contains("/signup/"))
        // System.nanoTime gives every run a different login id, so each run signs up an id not
        // used before.
        val redirect = SignedInReader.postForm(url, "client_id=books-app&login_id=newreader${System.nanoTime()}&password=pw")
        // Passing the redirect straight to the client is how the page's navigation reaches the
        // auth library here.
        webView.webViewClient.shouldOverrideUrlLoading(webView, redirect)
        // Finishing happens asynchronously, so the result code is read only once the activity is
        // finishing.
        await { register.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        assertTrue(DMMAuthSDK(app).isAuthorized())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
