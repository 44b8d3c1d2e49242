package com.galratix.app.books.ui.screens.catalog.top

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchActivity
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: the catalogue tab of the main screen against the books stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogTopTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun catalogTabShowsFreeAndRankingSectionsAndOpensTheFreeViewerAndList() {
        BooksStandIn.base
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        val screen = CatalogScreenDriver { activity }
        screen.settleUntil(500)
        activity.findViewById<View>(R.id.tab_catalog).performClick()

        // the free section holds the stand-in's free volume, the male comic ranking its comic floor
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights") && screen.shows("Night Train Diary") })
        assertTrue(screen.shows("Male comic ranking section"))

        screen.tap("Read for free")
        screen.settleUntil(300)
        val viewer = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BrowserViewerActivity::class.java.name, viewer.intent.component!!.className)
        assertEquals(4608, viewer.requestCode)

        screen.tap("Free")
        screen.settleUntil(300)
        val list = shadowOf(activity).nextStartedActivity
        assertEquals(CatalogListSearchActivity::class.java.name, list.component!!.className)
        assertEquals("free", list.getStringExtra(CatalogListSearchActivity.DEFAULT_PARENT_FILTER_KEY))
    }
}
