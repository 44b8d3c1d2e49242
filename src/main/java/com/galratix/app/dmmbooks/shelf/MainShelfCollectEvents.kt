/*
 * Suspends while collecting the view model's event flow, handing each event to
 * MainShelfEventCollector.
 */
package com.galratix.app.dmmbooks.shelf

internal suspend fun observeResumedState(activity: MainShelfActivity) {
    activity.mainShelfViewModel.event.collect(MainShelfEventCollector(activity))
}
