package com.galratix.app.dmmbooks.shelf

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.library.LibraryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A reader already signed in starts the app: the main screen syncs the library by itself. */
@RunWith(RobolectricTestRunner::class)
class StartSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = SignedInReader.letSyncFinish()

    @Test
    fun syncsThePurchasesAtStart() {
        SignedInReader.signIn(context)
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.tab_library
        // no pull-to-refresh, no menu: the purchased shelf fills from the stand-in's purchases
        await(20) {
            val library = activity.supportFragmentManager.fragments.firstOrNull { it is LibraryFragment }
            library?.childFragmentManager?.fragments?.firstOrNull { it is PurchasedShelfFragment }?.view?.findViewById<RecyclerView>(R.id.bookshelf_recycler_view)?.adapter?.itemCount?.takeIf { it > 0 }
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
