/*
 * Test support shared by the shelf and viewer tests. It starts one local sign-in server per JVM
 * and points the login SDK at it through system properties. It signs the reader in by driving
 * LoginActivity and AuthActivity as a device would, and syncs the library through the process-wide
 * MyLibrarySyncManager. The top-level await and textsOf are the polling and text-reading tools
 * those tests use. Calls must come in order: useStandIns before any application exists, signIn or
 * signInWithLibrary inside a test, and letSyncFinish at the end wherever a screen may have started
 * a sync.
 */
package com.galratix.app.dmmbooks.shelf

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.galratix.android.lib.auth.AuthActivity
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.BooksStandIn
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySyncManager
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySynchronizingState
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Test helper: the sign-in stand-in (stubs/server/auth), started once per JVM on a free loopback
 * port, and a reader signed in through the app's login screen.
 */
object SignedInReader {
    /**
     * Lazy, so the server process starts on the first read and every later test in the JVM reuses
     * it.
     */
    val authBase: String by lazy {
        // Binding port 0 makes the system pick a free port; the socket is closed at once so the
        // child process can take that port.
        val port = ServerSocket(0).use { it.localPort }
        // Runs the single Java source file with the JVM running the tests, passing the port and
        // the properties file as arguments; stderr is merged into stdout.
        val server = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/java").path,
            "stubs/server/auth/AuthStandIn.java", port.toString(), "src/main/assets/openSdkConst.properties",
        ).redirectErrorStream(true).start()
        // Ends the child process when the JVM exits, as nothing else stops it.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        val out = server.inputStream.bufferedReader()
        // Blocks until the server writes its first line of output; only then is the URL handed to
        // callers.
        out.readLine()
        thread(isDaemon = true) { out.readLines() } // the request log, read so that a full pipe never stops the server
        "http://127.0.0.1:$port"
    }

    /** Points the login SDK at the stand-in; call before the application is made (in @BeforeClass). */
    fun useStandIns() {
        // Read as the login SDK's API and web bases; the web pages live under the accounts. prefix
        // of the same host.
        System.setProperty("auth.API_URL", authBase)
        System.setProperty("auth.WEB_URL", "$authBase/accounts.")
        // The value is discarded; reading it only runs BooksStandIn's own initialisation before
        // the application starts.
        BooksStandIn.base
    }

    /**
     * Signs "reader" in through the app's login screen ([login], as the shelf starts it): its sign-in
     * page's form redirects back with a code, and the screen ends once the app has its session.
     */
    fun signIn(context: Context, login: Intent = LoginActivity.createIntent(context)): LoginActivity {
        // Frames are paused before any screen is built; BookViewerTest turns them back on after
        // sign-in.
        pauseFrames()
        val app = context.applicationContext as Application
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup()
        // Takes started intents from the application's queue until one targets AuthActivity; any
        // other intent read here is dropped from the queue.
        val page = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AuthActivity::class.java.name } }
        val auth = Robolectric.buildActivity(AuthActivity::class.java, page).setup()
        val webView = auth.get().findViewById<WebView>(com.galratix.android.lib.auth.R.id.auth_web_view)
        // Posts the form the sign-in page would submit to the URL the web view last loaded, and
        // gets back the absolute redirect URL that carries the code.
        val redirect = postForm(shadowOf(webView).lastLoadedUrl, "client_id=books-app&login_id=reader&password=password")
        // Hands the redirect to the web view's client as if the page had navigated there; this is
        // how the auth screen receives the code.
        webView.webViewClient.shouldOverrideUrlLoading(webView, redirect)
        // Waits up to 30 s for LoginActivity to finish once the app holds its session.
        await(30) { screen.get().takeIf { it.isFinishing } }
        // both screens have finished: they are gone, as Android destroys them
        listOf(auth, screen).forEach { it.pause().stop().destroy() }
        // The finished activity still holds its result code, which SignInFromTheShelfTest hands
        // back to the shelf.
        return screen.get()
    }

    /** Posts "reader"'s login form to the stand-in as the login page does; gives the code of its redirect. */
    fun authCode(): String =
        postForm("$authBase/accounts.com/app/service/login/password", "client_id=books-app&login_id=reader&password=password")
            .substringAfter("code=")

    /** Signs in and brings the reader's purchases into the library as the shelf's sync does; gives the user id. */
    fun signInWithLibrary(context: Context): String {
        signIn(context)
        // Read after sign-in; !! fails if the SDK holds no user id.
        val user = DMMAuthSDK(context).userId!!
        // busy starts true so the first poll starts a sync. onAlreadyRunning sets it again, so a
        // later poll, after at least 20 ms of looper time, retries once the earlier sync has
        // ended.
        var synced = false
        var busy = true
        val listener = object : MyLibrarySyncManager.OnSyncEventListener {
            override fun onSyncStarted(type: Int) {}
            override fun onSyncSuccess(type: Int, clearImageCache: Boolean, messageRes: Int?) { synced = true }
            // Failures throw from inside the listener, which is called while await runs the main
            // looper, so the test fails with the error code or "offline".
            override fun onSyncFailure(type: Int, error: AppError?) = throw AssertionError(error?.errorCode)
            override fun onAlreadyRunning(type: Int) { busy = true }
            override fun onDisconnectedNetwork(type: Int) = throw AssertionError("offline")
        }
        // a sync that an earlier screen of this process started is let finish first
        await(20) {
            if (busy) {
                busy = false
                MyLibrarySyncManager.getInstance().sync(MyLibrarySyncManager.SYNC_TYPE_BOOKSHELF, user, listener)
            }
            // Stays null until onSyncSuccess, so await keeps polling. E.g. a first call that hears
            // onAlreadyRunning leads to a second sync call before synced becomes true.
            synced.takeIf { it }
        }
        return user
    }

    /**
     * The sync engine is one per process: a sync a screen started is let finish before the test
     * ends, as the next test's screens run in the same process.
     */
    fun letSyncFinish() {
        // Waits for the shared synchronizing flag to drop, then gives 200 ms of looper time to
        // work posted as the sync ends.
        await(20) { MyLibrarySynchronizingState.synchronizing.takeIf { !it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /**
     * The tabs' Compose screens hold infinite transitions (loading placeholders): with frames
     * fired on every idle the main looper never comes to rest, so frames come as the clock moves.
     */
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Posts a form as the login page does; returns where the stand-in redirects. */
    fun postForm(url: String, form: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the response's own Location header is read instead of the
        // next page.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        return URL(URL(url), connection.getHeaderField("Location")).toString()
    }
}

/** Runs the main looper until [value] gives a result (10 s at most). */
fun <T> await(seconds: Int = 10, value: () -> T?): T {
    // The deadline is wall-clock: seconds = 20 gives 20 000 ms. Each round advances the looper
    // clock 20 ms and runs what is due, checks value, and sleeps 20 ms so background threads
    // progress.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The first non-null result ends the wait, so a result that is itself null can never be
        // awaited.
        value()?.let { return it }
        Thread.sleep(20)
    }
    // Thrown as an AssertionError so a timeout fails the calling test; UrlSchemeLaunchTest catches
    // it to print the screen's texts first.
    throw AssertionError("timed out")
}

/** The texts shown in [activity]'s views. */
fun textsOf(activity: Activity): List<String> = textsOf(activity.window.decorView)

fun textsOf(view: View): List<String> {
    // A view that is not shown, whether hidden itself or under a hidden parent, contributes
    // nothing, and neither do its children.
    if (!view.isShown) return emptyList()
    // Blank texts are dropped, so empty labels never appear in the list.
    val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
    val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textsOf(g.getChildAt(it)) } }.orEmpty()
    // Pre-order: a view's own text comes before the texts of its children.
    return listOfNotNull(own) + children
}
