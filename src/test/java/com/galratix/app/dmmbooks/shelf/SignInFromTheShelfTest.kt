/*
 * Runs the whole path from guest to reader on MainShelfActivity. The shelf's Log in starts
 * LoginActivity, SignedInReader.signIn completes that screen against the local server, and its
 * result code is handed back to the shelf, which then syncs. Every check goes through onScreen,
 * which needs a laid-out view with a visible area in the window, not only a bound one, under a
 * fixed 411 by 891 dp configuration.
 */
package com.galratix.app.dmmbooks.shelf

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A guest opens the shelf, signs in from it through the login screen and comes back: the library is
 * synced, the home rows and the purchased books are drawn on screen (not only bound), and a series
 * cell opens the series shelf with its volumes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignInFromTheShelfTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }

    /**
     * The Robolectric application, whose shadow records the activities the screens start.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A text matching [text] (a pattern) in a view that is laid out with room on screen. */
    private fun onScreen(activity: Activity, text: String): View? = views(activity.window.decorView)
        .firstOrNull { it is TextView && Regex(text).matches(it.text) && it.isShown && it.height > 0 && it.getGlobalVisibleRect(Rect()) }

    /**
     * Every view of the tree in pre-order: the root first, then each child's subtree in turn.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    @Test
    fun booksOfAReaderWhoSignsInFromTheShelfAreOnScreen() {
        // Paused before the shelf is built, so the Compose tabs' endless transitions cannot keep
        // the main looper from coming to rest.
        SignedInReader.pauseFrames()
        val shelf = Robolectric.buildActivity(MainShelfActivity::class.java).setup().get()
        // the guest's home tab holds the free book and the login panel; its "Log in" opens the login screen
        await { textsOf(shelf).takeIf { "Night Train Diary 1" in it } }
        (await { onScreen(shelf, "Log in") }).performClick()
        // Takes the started intent from the application's queue. The same intent is passed to
        // signIn, so the login screen runs exactly as the shelf started it.
        val login = await { shadowOf(app).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        val done = SignedInReader.signIn(app, login)
        // Delivers the login screen's result code, with no data, to the shelf's result handling
        // for the login request it made.
        shadowOf(shelf).receiveResult(login, shadowOf(done).resultCode, null)

        // the shelf syncs the reader's purchases: the home tab shows them in place of the login panel
        await { onScreen(shelf, "Garden Letters 2") }
        // The login panel must be gone: onScreen returns null when no shown, laid-out text
        // matches.
        assertNull(onScreen(shelf, "Log in"))
        shelf.findViewById<View>(R.id.tab_library).performClick()
        // onScreen's pattern must match the whole text, so this needs "Books: " followed by digits
        // only.
        await { onScreen(shelf, "Books: \\d+") }

        // The visible shelf grid, picked among all RecyclerViews by id and by being shown, since
        // more than one may carry the same id.
        val cells = views(shelf.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.bookshelf_recycler_view && it.isShown }
        // The second laid-out cell must be a series; the next assertion checks which activity it
        // starts.
        cells.getChildAt(1).performClick()
        val series = shadowOf(app).nextStartedActivity
        assertEquals(SeriesShelfActivity::class.java.name, series.component?.className)
        // The series shelf is built from the captured intent, because Robolectric does not launch
        // started activities by itself.
        val seriesShelf = Robolectric.buildActivity(SeriesShelfActivity::class.java, series).setup().get()
        await { onScreen(seriesShelf, "Vol. 1") }
    }
}
