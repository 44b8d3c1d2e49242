/*
 * A Robolectric plugin whose single hook, run while each test's application state is set up,
 * reaches by reflection into static fields and static reset methods of the app and its libraries.
 * It writes nulls, flags and empty collections into them, in no order that any of them depends on.
 * Every class is loaded by name, so the test sources need no compile-time access to these private
 * members.
 */
package com.galratix.app.dmmbooks

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new DmmApplication for each test in one JVM, while Android runs onCreate
 * once per process: the auth SDK's config, set once in onCreate and final from then on, is
 * cleared before each test's application is made, as a new process would find it. So are
 * AppCompat's night mode and its list of live activities, which a theme change recreates, and
 * WorkManager and the app's DownloadManager: both are made on first use with that test's
 * application, whose Hilt graph and preferences the download worker would go on using. So is
 * Material's SnackbarManager: a snackbar an earlier test's activity still showed would otherwise
 * hold back (and, being weakly kept while it waits, at times lose) the next test's snackbar.
 * So are the shelf's item caches, which would show an earlier test's library in place of the
 * database's.
 * So is the library sync's one-per-process state (MyLibrarySyncManager, MyLibrarySynchronizingState):
 * a sync an earlier test's screen started, cut off with that test's looper, would count as running.
 * So is UpdateUtil's update check, which a declined update marks done for the process: the main
 * shelf would then skip it and trigger its campaign in onCreate, before it sets its own display.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Loading through the context class loader reaches the copies of these classes that the
        // test's code uses, so the reset lands on the statics the test sees.
        val loader = Thread.currentThread().contextClassLoader
        // The true argument initializes the class first, so its static initializer has already run
        // and cannot overwrite the value written here.
        Class.forName("com.galratix.android.lib.auth.service.ConfigService", true, loader)
            .getDeclaredField("configInstance").apply { isAccessible = true }.set(null, null)
        val appCompat = Class.forName("androidx.appcompat.app.AppCompatDelegate", true, loader)
        (appCompat.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // Written with setInt because the field is a primitive int.
        appCompat.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }.setInt(null, -100)
        val workManager = Class.forName("androidx.work.impl.WorkManagerImpl", true, loader)
        // WorkManagerImpl keeps its instance in both of these fields, so both must be nulled
        // before the next use builds a new one.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach { workManager.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        Class.forName("com.galratix.app.dmmbooks.infra.download.DownloadManager", true, loader)
            .getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Class.forName("com.google.android.material.snackbar.SnackbarManager", true, loader)
            .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        for (cache in listOf("MyLibraryItemCache", "MyLibrarySeriesItemCache")) {
            // Invoked with a null receiver, which works only because clearOrigin is called as a
            // static method.
            Class.forName("com.galratix.app.dmmbooks.shelf.loader.$cache", true, loader).getMethod("clearOrigin").invoke(null)
        }
        Class.forName("com.galratix.app.dmmbooks.util.UpdateUtil", true, loader)
            .getDeclaredField("isNeedUpdateCheck").apply { isAccessible = true }.setBoolean(null, true)
        Class.forName("com.galratix.app.dmmbooks.shelf.sync.MyLibrarySyncManager", true, loader)
            .getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Class.forName("com.galratix.app.dmmbooks.shelf.sync.MyLibrarySynchronizingState", true, loader).run {
            // Called through the class's own method rather than its field; the pending-reload flag
            // after it has no such method, so it is written directly.
            getMethod("updateSynchronizing", Boolean::class.javaPrimitiveType).invoke(null, false)
            getDeclaredField("existPendingReload").apply { isAccessible = true }.setBoolean(null, false)
        }
    }
}
