/*
 * Signs in a reader with a library and opens SearchShelfActivity. It submits a word in the search
 * view and waits until the result list's adapter holds at least one entry.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import androidx.appcompat.widget.SearchView
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Search in the library, as the library tab's search menu opens it: a word finds the reader's books. */
@RunWith(RobolectricTestRunner::class)
class SearchShelfActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun findsPurchasedBooksByAWord() {
        SignedInReader.signInWithLibrary(context)
        val activity = Robolectric.buildActivity(SearchShelfActivity::class.java).setup().get()
        val search = await { activity.findViewById<SearchView>(R.id.bookshelf_searchview) }
        // Passing true submits the query instead of only filling in the field.
        search.setQuery("Garden", true)
        val results = activity.findViewById<ListView>(R.id.bookshelf_listview)
        // On a timeout, the screen's texts and the adapter count are printed before the
        // AssertionError is rethrown, so the log shows what the search produced.
        try {
            await(20) { results.adapter?.count?.takeIf { it > 0 } }
        } catch (e: AssertionError) { println("SEARCH " + textsOf(activity) + " " + results?.adapter?.count); throw e }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
