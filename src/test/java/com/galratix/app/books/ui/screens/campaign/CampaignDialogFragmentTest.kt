package com.galratix.app.books.ui.screens.campaign

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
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
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: an In-App Messaging card shows as the main screen's campaign dialog; its primary button copies the campaign URL. */
@RunWith(RobolectricTestRunner::class)
class CampaignDialogFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val shelves = OpenedMainShelves()

    /** Semantics of every window on screen: the card is a Compose dialog window over the fragment's dialog. */
    @Suppress("UNCHECKED_CAST")
    private fun nodes(): List<SemanticsNode> {
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        val roots = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        return roots.flatMap { root -> views(root).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.toList() }
    }

    @Test
    fun cardMessageShowsTheDialogAndItsButtonCopiesTheUrl() {
        BooksStandIn.base
        val shelf = shelves.open()
        // the display component the main screen gave the SDK, as the SDK would call it
        val display = FirebaseInAppMessaging::class.java.getDeclaredField("display").apply { isAccessible = true }
            .get(FirebaseInAppMessaging.getInstance()) as FirebaseInAppMessagingDisplay
        val primary = Action("https://campaign.example/code/SPRING", Button(Text("Copy code")))
        val clicked = mutableListOf<Action>()
        var impressions = 0
        display.displayMessage(
            CardMessage(Text("Spring sale"), Text("Half price this week"), null, null, primary, Action(null, Button(Text("Later")))),
            object : FirebaseInAppMessagingDisplayCallbacks {
                override fun impressionDetected() { impressions++ }
                override fun messageClicked(action: Action) { clicked += action }
            },
        )
        shadowOf(Looper.getMainLooper()).idle()
        shelf.supportFragmentManager.fragments.filterIsInstance<CampaignDialogFragment>().single()
        val shown = nodes()
        assertTrue(shown.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Spring sale" } == true })
        assertEquals(1, impressions)

        var button: SemanticsNode? = shown.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Copy code" } == true }
        while (button != null && button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(primary), clicked)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://campaign.example/code/SPRING", clip.getItemAt(0).text)
        assertTrue(shelf.supportFragmentManager.fragments.none { it is CampaignDialogFragment })
    }
}
