/*
 * Lets a collector of segmented button types collect whole UI state values by forwarding only each
 * state's selected button type.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiStateImpl
import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType
import kotlinx.coroutines.flow.FlowCollector

/**
 * uiState から選択中 SegmentedButtonType を抽出し、次のコレクタへ流す共通ヘルパ
 */
internal class SelectedSegmentedButtonTypeCollector<T>(
    private val collector: FlowCollector<SeriesFilterSegmentedButtonType>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a CatalogSeriesUiStateImpl, or this cast throws.
        collector.emit((value as CatalogSeriesUiStateImpl).selectedSegmentedButtonType)
    }
}
