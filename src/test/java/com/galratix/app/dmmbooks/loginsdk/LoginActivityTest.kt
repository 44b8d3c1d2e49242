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

/** The login screen as the shelf opens it: the sign-in page, then back to the shelf signed in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun logsInThroughTheSignInPage() {
        SignedInReader.pauseFrames()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app)).setup().get()
        val page = await { shadowOf(app).nextStartedActivity }
        val auth = Robolectric.buildActivity(AuthActivity::class.java, page).setup().get()
        val webView = auth.findViewById<WebView>(com.galratix.android.lib.auth.R.id.auth_web_view)
        // the reader fills in the page's form; the page redirects to the app with a code
        val redirect = SignedInReader.postForm(shadowOf(webView).lastLoadedUrl, "client_id=books-app&login_id=reader&password=password")
        webView.webViewClient.shouldOverrideUrlLoading(webView, redirect)
        await { login.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(DMMAuthSDK(app).isAuthorized())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
