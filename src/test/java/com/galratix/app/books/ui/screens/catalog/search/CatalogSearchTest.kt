package com.galratix.app.books.ui.screens.catalog.search

import android.content.Context
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailActivity
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchActivity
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

/** Job 4: the catalogue's free-word search bar and its list search, against the books stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogSearchTest {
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
    fun freeWordSearchFindsSortsAndOpensAnItem() {
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        screen.activity = activity
        screen.settleUntil(500)
        activity.findViewById<View>(R.id.tab_catalog).performClick()
        screen.settleUntil { screen.shows("Search books") }
        screen.tap("Search books")
        // the expanded bar takes the focus
        screen.settleUntil { screen.nodes().any { it.config.getOrNull(SemanticsProperties.Focused) == true && it.config.getOrNull(SemanticsActions.SetText) != null } }
        screen.type("r")
        // every series of the stand-in holds an "r"; the default order is the server's
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("3 results") && titles().size == 3 })
        assertEquals(listOf("Har", "Gar", "Nig"), titles())

        screen.tap("Recommend")
        screen.settleUntil { screen.shows("Popular") }
        screen.tap("Popular")
        assertTrue(screen.texts().toString(), screen.settleUntil { titles() == listOf("Har", "Nig", "Gar") })

        screen.tap("Night T")
        assertTrue(screen.settleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(CatalogDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun listSearchOfTheFreeSectionShowsTheFreeSeries() {
        // as the catalogue top's free section header opens it
        val activity = Robolectric.buildActivity(CatalogListSearchActivity::class.java,
            CatalogListSearchActivity.createIntent(context, CatalogParentFilterKey.Free, null, "Free")).setup().get()
        screen.activity = activity
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("1 results") && titles() == listOf("Nig") })
    }
}
