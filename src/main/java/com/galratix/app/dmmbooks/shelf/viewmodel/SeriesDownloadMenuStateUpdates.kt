/*
 * Extension functions on the series download view model that update its menu icon state from shelf
 * items or from an explicit downloading flag.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel

internal fun SeriesDownloadViewModel.updateMenuStateForItems(
    items: List<ShelfItemBindingModel>
) {
    // Because of the safe call, nothing is written while the state is null, so an initial value
    // must already be set.
    _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(
        canRequestDownload = items.any { it.myLibraryItem.canRequestDownload() },
        isDownloading = items.any { it.myLibraryItem.isDownloading }
    )
}

internal fun SeriesDownloadViewModel.updateMenuStateDownloading(
    isDownloading: Boolean
) {
    _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(
        isDownloading = isDownloading
    )
}
