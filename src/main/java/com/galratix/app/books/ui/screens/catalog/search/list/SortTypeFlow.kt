/*
 * Derives a flow of sort types from a flow of UI states through SortTypeCollector. Each collection
 * restarts the upstream, and nothing here drops repeated values.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortTypeFlow(
    private val flow: Flow<CatalogListSearchUiState>,
) : Flow<CatalogSearchSortType> {
    override suspend fun collect(collector: FlowCollector<CatalogSearchSortType>) {
        flow.collect(
            SortTypeCollector(collector)
        )
    }
}
