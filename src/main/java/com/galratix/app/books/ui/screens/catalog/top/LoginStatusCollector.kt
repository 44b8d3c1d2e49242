/*
 * Relays login status values to the view model, and on each true value also sends a LoginExecuted
 * event afterward.
 */
package com.galratix.app.books.ui.screens.catalog.top

import kotlinx.coroutines.flow.FlowCollector

internal class LoginStatusCollector(
    private val viewModel: CatalogTopViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.onLoginStatusChanged(value)
        if (value) {
            viewModel._event.send(CatalogTopViewModel.Event.LoginExecuted)
        }
    }
}
