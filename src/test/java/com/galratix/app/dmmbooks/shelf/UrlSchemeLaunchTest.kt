/*
 * Opens MainShelfActivity with the parameters QueryParams.parseUrl reads from an app link to
 * hl001, after a sign-in but with no sync run by the test itself. It checks only the screen's own
 * reaction: the pager moves to index 1 and SeriesShelfActivity is started.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.activity.model.QueryParams
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An app link to a purchased book, as the splash hands it on: the main screen syncs, opens the
 * library tab and the book's series shelf.
 */
@RunWith(RobolectricTestRunner::class)
class UrlSchemeLaunchTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The sync the main screen starts would otherwise outlive the test; waiting here keeps it out
     * of the next test in this process.
     */
    @After
    fun tearDown() = SignedInReader.letSyncFinish()

    @Test
    fun opensTheLinkedBooksSeries() {
        SignedInReader.signIn(context)
        val link = QueryParams.parseUrl("https://book.shop.example/applink/?shop_name=gbook&product_id=hl001")
        // The parsed link travels as the EXTRA_QUERY_PARAMS extra on the intent createIntent
        // builds.
        val intent = MainShelfActivity.createIntent(context, false).putExtra(MainShelfActivity.EXTRA_QUERY_PARAMS, link)
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, intent).setup().get()
        val started = try {
            // Allows up to 20 s for the screen to sync and start an activity; on timeout the shown
            // texts are printed before the failure is rethrown.
            await(20) { shadowOf(activity).nextStartedActivity }
        } catch (e: AssertionError) { println("URL " + textsOf(activity)); throw e }
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.view_pager2).currentItem)
        // The one started activity must be the series shelf.
        assertEquals(SeriesShelfActivity::class.java.name, started.component!!.className)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
