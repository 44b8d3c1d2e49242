/*
 * Presents a flow of series UI states as a flow of their ascending-selection flags. Each collect
 * call re-collects the source through a new AscendingSelectedCollector, and repeated flags are
 * passed on unfiltered.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiStateImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AscendingSelectedFlow(private val source: Flow<CatalogSeriesUiStateImpl>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AscendingSelectedCollector(collector))
    }
}
