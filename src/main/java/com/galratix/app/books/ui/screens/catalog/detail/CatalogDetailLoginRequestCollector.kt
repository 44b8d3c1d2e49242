/*
 * Turns each login request emission into a LoginStateChanged event on the view model's event
 * stream.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import kotlinx.coroutines.flow.FlowCollector

class CatalogDetailLoginRequestCollector(
    private val viewModel: CatalogDetailViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel._event.send(CatalogDetailViewModel.Event.LoginStateChanged)
    }
}
