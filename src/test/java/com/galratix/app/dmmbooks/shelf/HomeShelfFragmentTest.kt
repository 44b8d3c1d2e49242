package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.loginsdk.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab for a guest, as the main screen opens first: free books, and the way to log in. */
@RunWith(RobolectricTestRunner::class)
class HomeShelfFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun showsFreeBooksAndOpensTheLogin() {
        SignedInReader.pauseFrames()
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        val home = await { activity.supportFragmentManager.fragments.firstOrNull { it is HomeShelfFragment }?.view }
        await { textsOf(home).takeIf { "Night Train Diary 1" in it } }
        button(home, "Log in")!!.performClick()
        val login = await { shadowOf(activity).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun showsTheReadersBooksWithoutTheLoginPanel() {
        SignedInReader.signInWithLibrary(context)
        val activity = Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(context, false)).setup().get()
        val home = await { activity.supportFragmentManager.fragments.firstOrNull { it is HomeShelfFragment }?.view }
        await { textsOf(home).takeIf { "Night Train Diary 1" in it } }
        assertNull(button(home, "Log in"))
    }

    private fun button(view: View, text: String): Button? =
        if (view is Button && view.isShown && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it), text) } }

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
