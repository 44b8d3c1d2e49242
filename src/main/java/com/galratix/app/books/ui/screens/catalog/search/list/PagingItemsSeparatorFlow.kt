/*
 * Wraps a flow of mapped paging data so that each emission gets its separators through
 * PagingItemsSeparatorCollector when the flow is collected.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.paging.PagingData
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PagingItemsSeparatorFlow(
    private val flow: Flow<PagingData<CatalogSearchPagingModel>>,
) : Flow<PagingData<CatalogSearchPagingModel>> {
    /**
     * Each collect call starts a new upstream collection with a new collector.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<CatalogSearchPagingModel>>) {
        flow.collect(
            PagingItemsSeparatorCollector(collector)
        )
    }
}
