/*
 * Drives the settings tab and two screens it leads to under Robolectric. The licences test opens
 * the shelf from the OpenedMainShelves rule and clicks the Licenses row through Compose semantics.
 * It then builds LicenseActivity from the captured intent, waits on its LicenseViewModel until
 * items arrive, and calls onItemClick to check the LicenseDetailActivity intent. The download test
 * builds DownloadSettingsActivity directly, flips its first switch, and reads the stored
 * preference back through PreferenceUtil.
 */
package com.galratix.app.books.ui.screens.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.ui.screens.downloadsettings.DownloadSettingsActivity
import com.galratix.app.books.ui.screens.license.LicenseActivity
import com.galratix.app.books.ui.screens.license.LicenseViewModel
import com.galratix.app.books.ui.screens.licensedetail.LicenseDetailActivity
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.OpenedMainShelves
import com.galratix.app.dmmbooks.util.PreferenceUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings tab of the main shelf and its screens: licences, download settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val shelves = OpenedMainShelves()

    /**
     * Collects the merged semantics nodes of every Compose root under the decor view, walking the
     * views depth first.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        return views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.toList()
    }

    /**
     * Returns the node's Text property as plain strings; a node with no text gives an empty list.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * A merged text node need not carry the click action itself, so this climbs parent links to
     * the nearest node that does. If there is none, n ends up null and the !! fails the test.
     */
    private fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(100)
    }

    /**
     * Counts only whole 20 ms steps, because millis / 20 truncates. For example, settle(50) idles
     * 40 ms of looper time and settle(10) idles none.
     */
    private fun settle(millis: Long) = repeat((millis / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    @Test
    fun licencesFromTheSettingsTab() {
        BooksStandIn.base
        val shelf = shelves.open()
        // Switching tabs is a plain view click; settle(500) then gives 25 steps for the tab's
        // content to appear.
        shelf.findViewById<View>(R.id.tab_settings).performClick()
        settle(500)
        click(nodes(shelf).first { "Licenses" in texts(it) })
        val licenses = shadowOf(app).nextStartedActivity
        assertEquals(LicenseActivity::class.java.name, licenses.component!!.className)

        val list = Robolectric.buildActivity(LicenseActivity::class.java, licenses).setup().get()
        // the list the screen shows, from the view model it renders
        val viewModel = ViewModelProvider(list)[LicenseViewModel::class.java]
        // Uses a real-time deadline of 20 s. Each round idles the looper 40 ms and sleeps about 30
        // ms of real time.
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value.items.isEmpty() && System.currentTimeMillis() < end) {
            settle(50)
            Thread.sleep(20)
        }
        // If the deadline passed with no items, first() throws and the test fails here.
        val first = viewModel.uiState.value.items.first()
        assertTrue(viewModel.uiState.value.items.any { it.name == "Kotlin Stdlib" })
        // a tap on a row
        viewModel.onItemClick(first)
        settle(100)
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(LicenseDetailActivity::class.java.name, detail.component!!.className)
        // The title extra is read by its literal key.
        assertEquals(first.name, detail.getStringExtra("extra_title"))
        assertTrue(detail.getStringExtra(LicenseDetailActivity.EXTRA_CONTENT)!!.startsWith("http"))
        // Built only to check that the detail screen starts with this intent without throwing.
        Robolectric.buildActivity(LicenseDetailActivity::class.java, detail).setup()
    }

    @Test
    fun downloadSettingsStoreTheMobileDataChoice() {
        // as SettingsFragment opens it for a signed-in user
        val screen = Robolectric.buildActivity(DownloadSettingsActivity::class.java, Intent(app, DownloadSettingsActivity::class.java)).setup().get()
        settle(200)
        // Read before the click, so the assertion holds whichever value the preference starts
        // with.
        val before = PreferenceUtil.getBoolean(app, R.string.pref_key_download_3g_allow, R.bool.pref_default_download_3g_allow)
        // The first toggleable node in tree order is taken as the mobile data switch.
        val mobileData = nodes(screen).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        mobileData.config[SemanticsActions.OnClick].action!!.invoke()
        settle(100)
        assertEquals(!before, PreferenceUtil.getBoolean(app, R.string.pref_key_download_3g_allow, R.bool.pref_default_download_3g_allow))
    }
}
