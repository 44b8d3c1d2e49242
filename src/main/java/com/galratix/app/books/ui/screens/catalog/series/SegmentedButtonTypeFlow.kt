/*
 * Presents a flow of series UI states as a flow of filter segment types. The conversion of each
 * state is left to SelectedSegmentedButtonTypeCollector, which wraps the downstream collector.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiStateImpl
import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SegmentedButtonTypeFlow(private val source: Flow<CatalogSeriesUiStateImpl>) :
    Flow<SeriesFilterSegmentedButtonType> {
    override suspend fun collect(collector: FlowCollector<SeriesFilterSegmentedButtonType>) {
        // Nothing is shared or cached here, so every collector starts its own collection of the
        // source.
        source.collect(SelectedSegmentedButtonTypeCollector(collector))
    }
}
