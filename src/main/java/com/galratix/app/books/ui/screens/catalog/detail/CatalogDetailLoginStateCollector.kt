/*
 * Sends LoginStateChanged for every emitted login state, whether the value is true or false.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import kotlinx.coroutines.flow.FlowCollector

class CatalogDetailLoginStateCollector(
    private val viewModel: CatalogDetailViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._event.send(CatalogDetailViewModel.Event.LoginStateChanged)
    }
}
