/*
 * Forwards only the sort type of each UI state it receives. SortTypeFlow installs this collector.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * UI状態からソートタイプを抽出するOperator
 */
class SortTypeCollector(
    private val collector: FlowCollector<CatalogSearchSortType>
) : FlowCollector<CatalogFreeWordSearchUiState> {
    /**
     * Nothing is deduplicated here, so repeated equal sort types are all forwarded.
     */
    override suspend fun emit(value: CatalogFreeWordSearchUiState) { collector.emit(value.sortType) }
}
