/*
 * Checks the app lock and shelf lock switches of PrivacyActivity. Clicking a switch starts
 * PasscodeActivity for a result; the test builds that activity from the captured intent, types
 * digits through the Compose SetText action, and hands the passcode screen's result code back to
 * the privacy screen. Setting up a passcode takes two equal entries and returns a result code with
 * RESULT_FLAG_PASSCODE_CHANGED set. Unlocking takes one entry of the stored passcode. Passcode
 * state is written and read through PasscodeUtil on the application context, so it carries over
 * between steps.
 */
package com.galratix.app.books.ui.screens.privacy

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
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.books.BooksStandIn
import com.galratix.app.books.ui.screens.passcode.PasscodeActivity
import com.galratix.app.books.ui.screens.passcode.PasscodeConstants
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.util.PasscodeUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Turning the app lock on in the privacy settings sets up a passcode on the passcode screen; the stored one turns it and the shelf lock off. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPasscodeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Walks the whole view tree depth first from the decor view and collects the merged semantics
     * nodes of every Compose root it finds, so Compose content is reached wherever it is nested.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }
        return views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.toList()
    }

    // the clock moves, so that frames come while sign-in pauses them
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Sets the whole string in one SetText action on the first node that accepts it, rather than
     * key by key, then idles 100 ms.
     */
    private fun enterPasscode(activity: Activity, digits: String) {
        nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(digits))
        idle()
    }

    @Test
    fun appLockSwitchSetsUpAPasscodeAndLocksTheApp() {
        BooksStandIn.base
        // as SettingsFragment opens it
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, Intent(app, PrivacyActivity::class.java)).setup()
        idle()
        // The first toggleable node in tree order is taken as the app lock switch.
        val appLockSwitch = nodes(privacy.get()).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        appLockSwitch.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        // nextStartedActivityForResult removes the request. Its intent is kept both to build
        // PasscodeActivity and to route the result back.
        val request = shadowOf(privacy.get()).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, request.intent.component!!.className)
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, request.intent).setup()
        idle()
        enterPasscode(passcode.get(), "2580")
        // After the first entry, the screen stays open for the confirming entry.
        assertFalse(passcode.get().isFinishing)
        enterPasscode(passcode.get(), "2580")
        assertTrue(passcode.get().isFinishing)
        val resultCode = shadowOf(passcode.get()).resultCode
        // The result code is a set of bit flags, so the changed flag is tested with a bitwise and;
        // other flags may be set alongside it.
        assertTrue(resultCode and PasscodeConstants.ResultFlagEnum.RESULT_FLAG_PASSCODE_CHANGED.value != 0)

        // Hands the result back so the privacy screen can act on it before the asserts read
        // PasscodeUtil.
        shadowOf(privacy.get()).receiveResult(request.intent, resultCode, null)
        idle()
        assertEquals("2580", PasscodeUtil.getPasscode(app))
        assertTrue(PasscodeUtil.isAppLocked(app))
    }

    @Test
    fun lockSwitchesTakeTheStoredPasscodeToUnlock() {
        // the shelf lock's switch is offered to a signed-in reader
        SignedInReader.signIn(app)
        // The passcode and both locks are stored before the screen is built, so both switches
        // start out on.
        PasscodeUtil.setPasscode(app, "2580")
        PasscodeUtil.setAppLocked(app, true)
        PasscodeUtil.setShelfLocked(app, true)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, Intent(app, PrivacyActivity::class.java)).setup()
        idle()
        // the app lock's switch, then the shelf lock's
        for (index in 0..1) {
            // Re-reads the tree each round, since the first round changes the screen. Index 0 and
            // 1 are the first and second toggleable nodes in tree order.
            nodes(privacy.get()).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index].config[SemanticsActions.OnClick].action!!.invoke()
            idle()

            val request = shadowOf(privacy.get()).nextStartedActivityForResult
            val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, request.intent).setup()
            idle()
            enterPasscode(passcode.get(), "2580")
            // One entry that matches the stored passcode finishes the screen, unlike setup, which
            // takes two.
            assertTrue(passcode.get().isFinishing)
            shadowOf(privacy.get()).receiveResult(request.intent, shadowOf(passcode.get()).resultCode, null)
            idle()
        }
        assertFalse(PasscodeUtil.isAppLocked(app))
        assertFalse(PasscodeUtil.isShelfLocked(app))
    }

    /**
     * Runs once, before any test of the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
