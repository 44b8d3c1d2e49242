/*
 * Drives the auth SDK end to end under Robolectric against the server at base. Every test signs in
 * by posting the login form and taking the code from the redirect's Location, then checks logout,
 * withdrawal through InactivateAccountActivity's WebView, or the app repository's user-change
 * flow. The SDK answers on the main looper, so await idles that looper and polls a lambda until it
 * returns non-null. post and api use plain HttpURLConnection, and post does not follow redirects
 * so the 302 Location can be read. The companion's @BeforeClass switches SignedInReader to its
 * servers once before any test, and setUp builds a new SDK for each test.
 */
package com.galratix.android.lib.auth

import android.app.Application
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.InactivateError
import com.galratix.app.books.data.repository.DmmAuthRepositoryImpl
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.shelf.SignedInReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login SDK's sign-in, sign-out and account withdrawal as the app calls them, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthSdkTest {

    /**
     * The Robolectric application context, used to build the SDK and, cast to Application, to read
     * the activities the SDK starts.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Replaced in setUp before each test.
     */
    private lateinit var sdk: DMMAuthSDK

    @Before
    fun setUp() {
        // DmmApplication.onCreate has given the SDK its Config from the asset.
        sdk = DMMAuthSDK(context)
    }

    @Test
    fun logsOutAndRevokesTheTokens() {
        // Signs in first, so accessToken is non-null on the next line.
        logIn()
        // Captured before logout so the old token can be sent to the API again afterwards.
        val token = sdk.accessToken!!
        var loggedOut = false
        sdk.logout { loggedOut = true }
        // Nothing idles the looper between logout and this check, so it passes only if the
        // callback has run by the time logout returns.
        assertTrue(loggedOut)
        assertFalse(sdk.isAuthorized())
        // the stand-in no longer accepts the revoked token
        await { api("/connect/v1/issueSessionId", token, "{\"user_id\":\"reader\"}").takeIf { "\"result_code\":1" in it } }
    }

    @Test
    fun withdrawsTheAccount() {
        // Signs up a separate account, so the withdrawal below does not remove "reader", the
        // account the other tests sign in with; post also asserts the 302.
        post("$base/accounts.com/app/welcome/signup/email", "client_id=books-app&login_id=leaver&password=pw")
        logIn("leaver", "pw")
        // Stays null unless onSuccess runs, and then holds the userId the SDK reports at that
        // moment.
        var withdrawn: String? = null
        sdk.withdraw(true, object : InactivateAccountListener {
            // the app deletes the local data of the user it reads here
            override fun onSuccess() { withdrawn = sdk.userId }
            // Failure and cancel throw, so either path fails the test instead of just leaving
            // withdrawn null.
            override fun onFailure(error: InactivateError) = throw AssertionError(error.logMessage)
            override fun onCancel(reason: InactivateCancelReason) = throw AssertionError(reason.name)
        })
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent withdraw sent and builds the activity from it; setup() takes it through create,
        // start and resume.
        val intent = shadowOf(context as Application).nextStartedActivity
        val activity = Robolectric.buildActivity(InactivateAccountActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // lastLoadedUrl stays null until the activity asks the WebView to load its page.
        await { shadowOf(webView).lastLoadedUrl }
        // the person confirms on the page, which then moves to its complete page
        val session = shadowOf(webView).lastAdditionalHttpHeaders["SMARTPHONE_REQ_INTS"]
        // Sends the session value from the header the activity passed to its load call, and gets
        // back the URL the server redirects to.
        val complete = post(shadowOf(webView).lastLoadedUrl, "session=$session")
        // Robolectric's WebView fetches nothing, so the test reports the navigation to the
        // activity's client itself; this is the step that should lead to onSuccess.
        webView.webViewClient.onPageStarted(webView, complete, null)
        assertNotNull(withdrawn)
        assertFalse(sdk.isAuthorized())
    }

    @Test
    fun aSignInFromASignedOutStartIsAUserChange() {
        // the app's repository, on an IO scope as the app's module gives it
        val repository = DmmAuthRepositoryImpl(sdk, DmmOpenAuthPreference(context), CoroutineScope(SupervisorJob() + Dispatchers.IO))
        // Launched before the sign-in so a collector can be in place when the repository emits;
        // first() completes on the first emission.
        val changed = CoroutineScope(Dispatchers.IO).async { repository.userChangedSharedFlow.first() }
        // No logIn beforehand, so the SDK starts this test signed out.
        val redirect = post("$base/accounts.com/app/service/login/password", "client_id=books-app&login_id=reader&password=password")
        repository.fetchAccessToken(redirect.substringAfter("code="), Listener())
        // await stops only on non-null, so takeIf turns false into null and the polling continues
        // until the collector has finished.
        await { changed.isCompleted.takeIf { it } }
    }

    /**
     * Defaults sign in as "reader"; the withdrawal test passes its own account.
     */
    private fun logIn(user: String = "reader", password: String = "password") {
        // substringAfter keeps the rest of the URL after the first "code=", and returns the whole
        // URL if that text is missing.
        val redirect = post("$base/accounts.com/app/service/login/password", "client_id=books-app&login_id=$user&password=$password")
        val listener = Listener()
        sdk.issueAccessToken(redirect.substringAfter("code="), listener)
        await { listener.completed }
    }

    /**
     * Stores the result code on success; failure and cancel throw, so a failed sign-in ends the
     * test with its log message.
     */
    class Listener : TokenEventListener {
        /**
         * Null until onCompleteLogin runs; logIn polls it through await.
         */
        var completed: String? = null
        override fun onStartPublishToken() {}
        override fun onCompleteLogin(resultCode: String) { completed = resultCode }
        override fun onFailedLogin(error: HttpError) = throw AssertionError(error.logMessage)
        override fun onCancelLogin(reason: TokenEventCancelReason) = throw AssertionError(reason.name)
    }

    /** Runs the main looper (where the SDK answers) until [value] gives a result. */
    private fun <T> await(value: () -> T?): T {
        // A wall-clock deadline 10 s from now.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Runs every task already queued on the main looper, which is where the SDK delivers
            // its callbacks.
            shadowOf(Looper.getMainLooper()).idle()
            // The first non-null value ends the wait and is returned; null means keep polling.
            value()?.let { return it }
            // Gives background threads, such as the SDK's network calls, time to progress between
            // checks.
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Posts a form as the web page would; returns where the stand-in redirects. */
    private fun post(url: String, form: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        // With redirects off, the response is the 302 itself and its Location header can be read.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        // Any status other than 302 fails the test here.
        assertEquals(302, connection.responseCode)
        return URL(URL(url), connection.getHeaderField("Location")).toString()
    }

    private fun api(path: String, bearer: String, body: String): String {
        val connection = URL(base + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Sends the token as a Bearer credential; the reply body is returned without a status
        // check.
        connection.setRequestProperty("Authorization", "Bearer $bearer")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }

    companion object {
        /**
         * A getter, not a stored value, so authBase is read at each use after standIns has run,
         * rather than when the companion is initialised, which happens first.
         */
        private val base get() = SignedInReader.authBase

        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
