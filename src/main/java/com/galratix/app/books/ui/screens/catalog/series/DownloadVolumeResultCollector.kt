package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each download result for the library item on to the view model.
 */
internal class DownloadVolumeResultCollector(

    private val viewModel: CatalogSeriesViewModel,
    private val myLibraryItem: MyLibraryItem

) : FlowCollector<DownloadVolumeUseCaseResult> {

    /**
     * Every result is forwarded with the item fixed at construction, so one instance serves
     * exactly one library item.
     */
    override suspend fun emit(result: DownloadVolumeUseCaseResult) {
        viewModel.handleDownloadVolumeUseCaseResult(
            myLibraryItem,
            result
        )
    }

}
