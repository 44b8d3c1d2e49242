/*
 * Sends a LoginStateChanged event to the view model for every Unit emitted into this collector.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel.Event
import kotlinx.coroutines.flow.FlowCollector

class UnitLoginStateCollector(private val viewModel: CatalogSeriesViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel._event.send(Event.LoginStateChanged)
    }
}
