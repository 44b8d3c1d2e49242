/*
 * Adapts a collector of booleans to accept whole series UI states, forwarding only each state's
 * ascending-selection flag, in the order the states arrive.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiStateImpl
import kotlinx.coroutines.flow.FlowCollector

class AscendingSelectedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<CatalogSeriesUiStateImpl> {
    override suspend fun emit(value: CatalogSeriesUiStateImpl) {
        collector.emit(value.isAscendingSelected)
    }
}
