/*
 * Sends the PrivateItemsAdded event through the view model's event channel, suspending until the
 * channel accepts it.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

internal suspend fun MainShelfViewModel.sendPrivateItemsAdded() {
    _event.send(MainShelfViewModel.Event.PrivateItemsAdded)
}
