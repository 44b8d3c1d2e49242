/*
 * Forwards each Unit emission from a flow to the view model's event channel as LoginExecuted.
 */
package com.galratix.app.books.ui.screens.catalog.top

import kotlinx.coroutines.flow.FlowCollector

private class LoginExecutedCollector(
    private val viewModel: CatalogTopViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel._event.send(CatalogTopViewModel.Event.LoginExecuted)
    }
}
