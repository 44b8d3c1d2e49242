/*
 * Feeds download results for one library item into the view model. Each result is dropped once the
 * view model shows a different item.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import kotlinx.coroutines.flow.FlowCollector

class CatalogDetailDownloadResultCollector(
    private val dlItem: MyLibraryItem,
    private val viewModel: CatalogDetailViewModel
) : FlowCollector<DownloadVolumeUseCaseResult> {
    override suspend fun emit(value: DownloadVolumeUseCaseResult) {
        // Ignore results for an item that is no longer the one shown
        if (dlItem == viewModel.myLibraryItem) {
            // The check runs on each emission, so changing the item mid-download stops later
            // results from being forwarded.
            viewModel.handleDownloadVolumeUseCaseResult(value)
        }

    }
}
