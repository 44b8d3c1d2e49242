/*
 * Opens MainShelfActivity through a controller and keeps every controller, so after() can pause,
 * stop and destroy each shelf still alive once the test ends.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Test rule: opens the main shelf as the walkthrough does; closes each after the test so no later test meets it. */
class OpenedMainShelves : ExternalResource() {
    private val shelves = mutableListOf<ActivityController<MainShelfActivity>>()

    fun open(): MainShelfActivity =
        Robolectric.buildActivity(MainShelfActivity::class.java, MainShelfActivity.createIntent(ApplicationProvider.getApplicationContext(), false)).setup()
            .also { shelves += it }.get()

    /**
     * Skips activities already destroyed, so each controller's lifecycle only moves forward from
     * where the test left it.
     */
    override fun after() = shelves.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
}
