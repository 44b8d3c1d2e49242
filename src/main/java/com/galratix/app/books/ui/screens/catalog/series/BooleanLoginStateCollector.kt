/*
 * Turns every Boolean emitted into this collector into a LoginStateChanged event on the view
 * model's channel, whatever the value is.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel.Event
import kotlinx.coroutines.flow.FlowCollector

class BooleanLoginStateCollector(private val viewModel: CatalogSeriesViewModel) : FlowCollector<Boolean> {
    @Suppress("UNUSED_PARAMETER")
    override suspend fun emit(value: Boolean) {
        viewModel._event.send(Event.LoginStateChanged)
    }
}
