/*
 * Collects content-replacement results and passes each one, in emission order, to the series
 * download view model's replace-content result handler.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import com.galratix.app.books.domain.usecase.result.ReplaceContentUseCaseResult

import kotlinx.coroutines.flow.FlowCollector

class ReplaceContentResultCollector(
    private val seriesDownloadViewModel: SeriesDownloadViewModel
) : FlowCollector<ReplaceContentUseCaseResult> {

    override suspend fun emit(value: ReplaceContentUseCaseResult) {
        seriesDownloadViewModel.handleReplaceContentUseCaseResult(value)
    }
}
