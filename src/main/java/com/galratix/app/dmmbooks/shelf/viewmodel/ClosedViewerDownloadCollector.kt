/*
 * Forwards every collected download-volume result unchanged to the view model's shared handler and
 * does no handling of its own.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult

import kotlinx.coroutines.flow.FlowCollector

internal class ClosedViewerDownloadCollector(
    private val viewModel: MainShelfViewModel,
) : FlowCollector<DownloadVolumeUseCaseResult> {
    override suspend fun emit(value: DownloadVolumeUseCaseResult) {
        viewModel.handleDownloadVolumeUseCaseResult(value)
    }
}
