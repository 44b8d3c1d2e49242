/*
 * Drives the main shelf's catalogue tab under Robolectric through CatalogScreenDriver. Each test
 * builds MainShelfActivity, hands it to the driver, settles, clicks the catalogue tab, then polls
 * the Compose semantics tree until the expected texts show. The driver is prepared in setUp before
 * any activity exists, and SignedInReader.useStandIns runs once per class before that. One test
 * signs in and flips the buy-later toggle on and back off. The other taps the free volume and the
 * Free section and checks which activity each tap starts.
 */
package com.galratix.app.books.ui.screens.catalog.top

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.Before
import org.junit.BeforeClass
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity
import com.galratix.app.books.ui.screens.catalog.CatalogScreenDriver
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchActivity
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import com.galratix.app.dmmbooks.shelf.SignedInReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The catalogue tab of the main screen against the books stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogTopTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * JUnit makes a fresh instance per test, so each test has its own driver, and the
     * screen.activity set in openCatalogTab belongs to that test only.
     */
    private val screen = CatalogScreenDriver()

    /**
     * Runs before every test, ahead of any activity the test builds.
     */
    @Before
    fun setUp() = screen.prepare()

    /** The main screen as the app opens it after the walkthrough, then a tap on the catalogue tab. */
    private fun openCatalogTab(): MainShelfActivity {
        // setup() takes the activity through create, start and resume, so R.id.tab_catalog is in
        // the view tree when it is clicked below.
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        screen.activity = activity
        // Settles for 500 before the tab click, so the click lands on a shelf that has already
        // drawn its first frames.
        screen.settleUntil(500)
        activity.findViewById<View>(R.id.tab_catalog).performClick()
        return activity
    }

    @Test
    fun signedInUserSeesNotPurchasedAndRecommendedAndTogglesBuyLater() {
        // Signed in before the activity is built, so the catalogue tab is shown in its signed-in
        // state from the start.
        SignedInReader.signIn(context)
        openCatalogTab()
        // the next unbought volume of each series the user reads; recommended: the series they own nothing of
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights 3") && screen.shows("Recommend") })
        // This is a lambda rather than a value, so every call re-reads the semantics tree and the
        // state checked is the current one, not a snapshot from before a recomposition. It takes
        // the first node with any ToggleableState, so another toggleable earlier in the tree would
        // change what it finds.
        val toggle = { screen.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        assertEquals(ToggleableState.Off, toggle().config[SemanticsProperties.ToggleableState])

        // Invokes the node's OnClick action directly instead of sending a touch; the !! fails the
        // test if the node has no click action.
        toggle().config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(screen.settleUntil { toggle().config[SemanticsProperties.ToggleableState] == ToggleableState.On })
        // and off again: the stand-in's list is shared by the tests of this JVM
        toggle().config[SemanticsActions.OnClick].action!!.invoke()
        // If this assertion fails, the shared list stays changed for the later tests in the JVM.
        assertTrue(screen.settleUntil { toggle().config[SemanticsProperties.ToggleableState] == ToggleableState.Off })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun useStandIns() = SignedInReader.useStandIns()
    }

    @Test
    fun catalogTabShowsFreeAndRankingSectionsAndOpensTheFreeViewerAndList() {
        val activity = openCatalogTab()

        // the free section holds the stand-in's free volume, the male comic ranking its comic floor
        assertTrue(screen.texts().toString(), screen.settleUntil { screen.shows("Harbor Lights") && screen.shows("Night Train Diary") })
        assertTrue(screen.shows("Top manga for men"))

        // A fixed wait with no condition, taken after the texts are already present.
        screen.settleUntil(1_000) // the sections finish laying out
        screen.tap("Read for free")
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // gets it. That read also removes it, so the wait after the next tap starts from an empty
        // queue.
        screen.settleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(BrowserViewerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Tapped only after the viewer intent has been taken, otherwise the peek below would
        // return that older intent at once.
        screen.tap("Free")
        screen.settleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val list = shadowOf(activity).nextStartedActivity
        assertEquals(CatalogListSearchActivity::class.java.name, list.component!!.className)
        // The list screen is told to start on the "free" parent filter.
        assertEquals("free", list.getStringExtra(CatalogListSearchActivity.DEFAULT_PARENT_FILTER_KEY))
    }
}
