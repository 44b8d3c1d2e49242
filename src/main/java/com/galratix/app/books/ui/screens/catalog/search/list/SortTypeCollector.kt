/*
 * Passes on only the sort type of each emitted UI state. Equal sort types are sent again whenever
 * other parts of the state change.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState
import kotlinx.coroutines.flow.FlowCollector

class SortTypeCollector<T : CatalogListSearchUiState>(
    private val collector: FlowCollector<CatalogSearchSortType>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value = value.sortType)
    }
}
