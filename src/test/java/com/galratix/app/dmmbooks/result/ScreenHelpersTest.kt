package com.galratix.app.dmmbooks.result

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.navigation.BottomNavigationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Helpers the screens call: one-shot events (each observer once, or only the first one), the
 * online check, and analytics events handed on to the analytics stand-in with their parameters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenHelpersTest {

    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun deliversEventsOnceAndReportsNetworkState() {
        val owner = Owner()
        val normal = LiveEvent<Int>()
        val seenA = mutableListOf<Int>()
        val seenB = mutableListOf<Int>()
        normal.observe(owner) { seenA += it }
        normal.observe(owner) { seenB += it }
        normal.value = 1
        normal.observe(owner) { seenA += it * 100 } // a late observer does not get the old event
        assertEquals(listOf(1), seenA)
        assertEquals(listOf(1), seenB)

        val first = LiveEvent<Int>(LiveEventConfig.PreferFirstObserver)
        val got = mutableListOf<String>()
        first.observe(owner) { got += "a$it" }
        first.observe(owner) { got += "b$it" }
        first.value = 7
        assertEquals(listOf("a7"), got)

        val context = ApplicationProvider.getApplicationContext<Context>()
        val helper = NetworkHelper(context)
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        assertTrue(helper.isOnline())
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(helper.isOnline())
    }

    @Test
    fun handsScreenEventsToAnalytics() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ShadowLog.clear()
        Tracker(context).sendActionEventNavTap(BottomNavigationType.LIBRARY, 1)
        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").single().msg
        assertTrue(logged, logged.startsWith("event nav_tap ") && "nav=library" in logged && "index=1" in logged)
        assertFalse(logged, "flag" in logged) // an unset parameter is left out
    }
}
