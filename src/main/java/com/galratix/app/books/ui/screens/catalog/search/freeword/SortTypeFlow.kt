/*
 * Cold flow that narrows a stream of UI states to their sort types through SortTypeCollector. It
 * emits one sort type per upstream state, in the same order and with no filtering.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * UI状態からソートタイプを抽出
 */
class SortTypeFlow(
    private val upstream: Flow<CatalogFreeWordSearchUiState>
) : Flow<CatalogSearchSortType> {
    override suspend fun collect(collector: FlowCollector<CatalogSearchSortType>) {
        upstream.collect(SortTypeCollector(collector))
    }
}
