/*
 * Hands each download-volume result it collects to the series download view model's shared
 * handler, in the order the flow emits them.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult

import kotlinx.coroutines.flow.FlowCollector

class StorageInitResultCollector(
    private val seriesDownloadViewModel: SeriesDownloadViewModel
) : FlowCollector<DownloadVolumeUseCaseResult> {

    override suspend fun emit(value: DownloadVolumeUseCaseResult) {
        seriesDownloadViewModel.handleDownloadVolumeUseCaseResult(value)
    }
}
