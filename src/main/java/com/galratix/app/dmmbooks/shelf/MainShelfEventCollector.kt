/*
 * Handles each event the shelf view model emits by calling back into that same view model through
 * the activity; a PrivateItemsAdded event requests removal of the catalog tab badge.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class MainShelfEventCollector(private val activity: MainShelfActivity) :
    FlowCollector<MainShelfViewModel.Event> {
    override suspend fun emit(event: MainShelfViewModel.Event) {
        when (event) {
            is MainShelfViewModel.Event.PrivateItemsAdded -> {
                activity.mainShelfViewModel.removeCatalogTabBadgeIfNeeded(true)
            }
        }
    }
}
