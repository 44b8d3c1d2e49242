package com.galratix.app.books.ui.screens.catalog.search

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailActivity
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The free-word search from the catalogue tab's search bar, against the books stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FreeWordSearchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val screen = CatalogScreenDriver()

    @Before
    fun setUp() {
        screen.prepare()
        BooksStandIn.base
    }

    /** The result rows (title, author, review), by the first three letters of their titles. */
    private fun titles() = screen.texts().filter { it.contains("Review:") }.map { it.take(3) }

    @Test
    fun typedWordShowsTheMatchingSeriesSortsAndOpensOne() {
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        screen.activity = activity
        // With the default done this never succeeds, so it simply runs the looper for 500 ms of
        // real time before the tab is clicked.
        screen.settleUntil(500)
        // The tab is a classic view and is clicked directly, not through semantics.
        activity.findViewById<View>(R.id.tab_catalog).performClick()
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Search books") })
        // Tapping the search bar gives it focus, and type then waits for a focused field.
        screen.tap("Search books")
        // "er": Garden Letters (Ren Sato), Night Train Diary (Mystery) and Paper Kites; the first two rows fit on screen
        screen.type("er")
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Results: 3") && titles().take(2) == listOf("Gar", "Nig") })
        screen.tap("Recommended")
        // Popular must appear after the tap on Recommended before it can be picked.
        assertTrue(screen.settleUntil(5_000) { screen.shows("Popular") })
        screen.tap("Popular")
        // Under Popular the first two rows swap places.
        assertTrue(screen.texts().toString(), screen.settleUntil { titles().take(2) == listOf("Nig", "Gar") })
        screen.tap("Garden Letters")
        // peek leaves the intent in place for the next line to take.
        assertTrue(screen.settleUntil(5_000) { shadowOf(activity).peekNextStartedActivity() != null })
        // the series' item page opens
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(CatalogDetailActivity::class.java.name, detail.component!!.className)
        // The string form of the primary key extra must contain the item id, and that string is
        // also the failure message.
        assertTrue(detail.extras!!.get(CatalogDetailActivity.PRIMARY_KEY).toString(), detail.extras!!.get(CatalogDetailActivity.PRIMARY_KEY).toString().contains("gl001"))
    }
}
