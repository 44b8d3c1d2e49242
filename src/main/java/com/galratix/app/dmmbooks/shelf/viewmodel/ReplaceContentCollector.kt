/*
 * Relays each collected content-replacement result to the view model's replacement handler, with
 * no handling of its own.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import com.galratix.app.books.domain.usecase.result.ReplaceContentUseCaseResult

import kotlinx.coroutines.flow.FlowCollector

internal class ReplaceContentCollector(
    private val viewModel: MainShelfViewModel,
) : FlowCollector<ReplaceContentUseCaseResult> {
    override suspend fun emit(value: ReplaceContentUseCaseResult) {
        viewModel.handleReplaceContentUseCaseResult(value)
    }
}
