package com.galratix.app.books.ui.screens.catalog.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The catalogue's list search, opened as the catalogue top opens it, against the books stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogSearchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val screen = CatalogScreenDriver()

    @Before
    fun setUp() = screen.prepareWithStandIn()

    @Test
    fun listSearchOfTheFreeSectionShowsTheFreeSeries() {
        // as the catalogue top's free section header opens it
        val activity = Robolectric.buildActivity(CatalogListSearchActivity::class.java,
            CatalogListSearchActivity.createIntent(context, CatalogParentFilterKey.Free, null, "Free")).setup().get()
        screen.activity = activity
        // resultTitles keeps the rows that contain "Review:" and takes their first three letters;
        // the list must be exactly one entry.
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Results: 1") && screen.resultTitles() == listOf("Nig") })
    }
}
