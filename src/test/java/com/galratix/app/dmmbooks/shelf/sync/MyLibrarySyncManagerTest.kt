/*
 * Calls MyLibrarySyncManager.sync directly with a recording listener, waits on the manager's
 * private running job, and then compares the list of events heard. One test points books.API_URL
 * at a port nothing listens on and expects "started" followed by a failure carrying E_200003's
 * code. The other removes the active network and expects only the offline event with the sync
 * type. Both then check that the shared synchronizing flag is false.
 */
package com.galratix.app.dmmbooks.shelf.sync

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.dmmbooks.shelf.SignedInReader
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import java.net.ServerSocket
import kotlinx.coroutines.Job
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Library sync's error paths as the shelf starts it: the manager hands the request to the app's
 * sync use case and reports to the shelf's listener on the main thread. An unreachable books
 * server reaches the shelf as the network error it shows; offline, the sync does not start and
 * the listener hears so.
 * Each time the shared "synchronizing" state is released again.
 */
@RunWith(RobolectricTestRunner::class)
class MyLibrarySyncManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each callback heard, in order. JUnit builds a new test instance for each test method, so the
     * list starts empty in every test.
     */
    private val events = mutableListOf<String>()
    private val listener = object : MyLibrarySyncManager.OnSyncEventListener {
        override fun onSyncStarted(type: Int) { events += "started" }
        override fun onSyncSuccess(type: Int, clearImageCache: Boolean, messageRes: Int?) { events += "success" }
        override fun onSyncFailure(type: Int, error: AppError?) { events += "failure:${error?.errorCode}" }
        override fun onAlreadyRunning(type: Int) { events += "running" }
        override fun onDisconnectedNetwork(type: Int) { events += "offline:$type" }
    }

    /**
     * Starts a sync as BaseShelfViewModel does and runs the main looper until the manager's sync job
     * has ended: the manager is a process-wide singleton, so a job left running would outlive this
     * test's main looper.
     */
    private fun sync(type: Int, userId: String) {
        val manager = MyLibrarySyncManager.getInstance()
        manager.sync(type, userId, listener)
        // Reflection on the private field running, read as a coroutine Job; a null or inactive job
        // ends the loop at once.
        val running = MyLibrarySyncManager::class.java.getDeclaredField("running").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s, running every queued main-looper task, since the listener is
        // called there.
        while ((running.get(manager) as Job?)?.isActive == true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun reportsAnUnreachableServerAsTheShownError() {
        SignedInReader.signIn(context)
        // A user id from the session that sign-in stored; !! fails the test if there is none.
        val userId = DMMAuthSDK(context).userId!!
        // Kept so the books API base can be put back whatever the sync does.
        val saved = System.getProperty("books.API_URL")
        // Binding port 0 and closing the socket gives a port with no listener, so connections to
        // it are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("books.API_URL", "http://127.0.0.1:$closedPort/")
        try {
            sync(MyLibrarySyncManager.SYNC_TYPE_BOOKSHELF, userId)
        } finally {
            // Puts back the earlier value, or clears the property if there was none, even when
            // sync throws.
            if (saved == null) System.clearProperty("books.API_URL") else System.setProperty("books.API_URL", saved)
        }
        // "started" must come before the failure, and the error must carry E_200003's code.
        assertEquals(listOf("started", "failure:${AppErrorEnum.E_200003.errorCode}"), events)
        assertFalse(MyLibrarySynchronizingState.synchronizing)
    }

    @Test
    fun reportsAnOfflineSyncToTheShelf() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the manager sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        // No sign-in precedes this sync. The expected events hold only the offline one: no
        // "started" is heard.
        sync(MyLibrarySyncManager.SYNC_TYPE_BOOKSHELF, "reader")
        assertEquals(listOf("offline:${MyLibrarySyncManager.SYNC_TYPE_BOOKSHELF}"), events)
        // The flag must be false even though the sync never began.
        assertFalse(MyLibrarySynchronizingState.synchronizing)
    }

    companion object {
        /** The sign-in stand-in (stubs/server/auth), for the session the sync issues. */
        @BeforeClass
        @JvmStatic
        fun standIns() = SignedInReader.useStandIns()
    }
}
