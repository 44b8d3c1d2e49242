package com.galratix.app.dmmbooks.shelf.sync

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galratix.app.dmmbooks.error.AppError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Library sync as the shelf starts it: the manager hands the request to the app's sync use case
 * and reports its progress to the shelf's listener on the main thread. Offline, the sync does not
 * start and the listener hears so; the shared "synchronizing" state is released again.
 */
@RunWith(RobolectricTestRunner::class)
class MyLibrarySyncManagerTest {

    @Test
    fun reportsAnOfflineSyncToTheShelf() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val events = mutableListOf<String>()
        val listener = object : MyLibrarySyncManager.OnSyncEventListener {
            override fun onSyncStarted(type: Int) { events += "started" }
            override fun onSyncSuccess(type: Int, clearImageCache: Boolean, messageRes: Int?) { events += "success" }
            override fun onSyncFailure(type: Int, error: AppError?) { events += "failure" }
            override fun onAlreadyRunning(type: Int) { events += "running" }
            override fun onDisconnectedNetwork(type: Int) { events += "offline:$type" }
        }
        MyLibrarySyncManager.getInstance().sync(MyLibrarySyncManager.SYNC_TYPE_BOOKSHELF, "stand-in-user", listener)

        val deadline = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("offline:${MyLibrarySyncManager.SYNC_TYPE_BOOKSHELF}"), events)
        assertFalse(MyLibrarySynchronizingState.synchronizing)
    }
}
