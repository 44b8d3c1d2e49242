package com.galratix.app.dmmbooks

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new DmmApplication for each test in one JVM, while Android runs onCreate
 * once per process: the auth SDK's config, set once in onCreate and final from then on, is
 * cleared before each test's application is made, as a new process would find it.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val loader = Thread.currentThread().contextClassLoader
        Class.forName("com.galratix.android.lib.auth.service.ConfigService", true, loader)
            .getDeclaredField("configInstance").apply { isAccessible = true }.set(null, null)
    }
}
