/*
 * Shows an In-App Messaging campaign card on the main shelf and checks that its primary button
 * copies the campaign URL to the clipboard. The test writes a campaign properties file, points a
 * system property at it and allows notifications. It then opens the shelf through the
 * OpenedMainShelves rule and waits first for the CampaignDialogFragment and then for the card's
 * texts. Finally it clicks the primary button through its semantics and waits for the fragment to
 * go. The After hook clears the property, so later tests see no campaign.
 */
package com.galratix.app.books.ui.screens.campaign

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.dmmbooks.shelf.OpenedMainShelves
import com.galratix.app.dmmbooks.shelf.await
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With notifications allowed, the main shelf's launch event shows the In-App Messaging campaign's card; its primary button copies the campaign URL. */
@RunWith(RobolectricTestRunner::class)
class CampaignDialogFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val shelves = OpenedMainShelves()

    @After
    fun noCampaign() { System.clearProperty("firebase.inappmessaging.campaign") }

    /** Semantics of every window on screen: the card is a Compose dialog window over the fragment's dialog. */
    @Suppress("UNCHECKED_CAST")
    private fun nodes(): List<SemanticsNode> {
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        // Reads WindowManagerGlobal's private mViews list by reflection to get the root of every
        // added window, because the activity's decor view alone would not include the dialog
        // windows.
        val roots = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        // Each root's sequence is turned into a list so that flatMap can gather nodes from all
        // windows, activity and dialogs alike.
        return roots.flatMap { root -> views(root).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.toList() }
    }

    /**
     * Flattens the text values of every node into one list; nodes without text add nothing.
     */
    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun launchShowsTheCampaignAndItsButtonCopiesTheUrl() {
        BooksStandIn.base
        // A fresh temporary file is made for each run and deleted when the JVM exits.
        val campaign = File.createTempFile("campaign", ".properties").apply { deleteOnExit() }
        // key=value lines give the title, body, primary button text and URL, and secondary button
        // text; the assertions below look for these same strings.
        campaign.writeText("title=Spring sale\nbody=Half price this week\nprimary.text=Copy code\nprimary.url=https://campaign.example/code/SPRING\nsecondary.text=Later\n")
        // Set before the shelf opens, so the campaign is in place when the launch event fires.
        System.setProperty("firebase.inappmessaging.campaign", campaign.path)
        // notifications allowed, as the user allows them
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Both the runtime permission and the notification manager's switch are set.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)

        val shelf = shelves.open()
        // singleOrNull gives null while there is no campaign fragment, or more than one.
        await { shelf.supportFragmentManager.fragments.filterIsInstance<CampaignDialogFragment>().singleOrNull() }
        // takeIf gives null until all four strings are on screen at once.
        await { texts().takeIf { it.containsAll(listOf("Spring sale", "Half price this week", "Copy code", "Later")) } }

        // The same lookup as clickText, but over every window's nodes, so the button in the dialog
        // window is found.
        var button: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Copy code" } == true }
        while (button != null && button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()

        // takeIf { it } turns false into null, so the wait lasts until no CampaignDialogFragment
        // is left.
        await { shelf.supportFragmentManager.fragments.none { it is CampaignDialogFragment }.takeIf { it } }
        // primaryClip!! fails the test if nothing was copied.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://campaign.example/code/SPRING", clip.getItemAt(0).text)
    }
}
