/*
 * Wraps a flow of PagingData of any item type so that collecting it yields PagingData of
 * CatalogSearchPagingModel, passing each emission to PagingItemsMapCollector.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.paging.PagingData
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PagingItemsMapFlow(
    private val flow: Flow<PagingData<*>>,
    private val model: CatalogListSearchViewModel,
) : Flow<PagingData<CatalogSearchPagingModel>> {
    /**
     * The upstream flow is collected anew, with a fresh collector, on every collect call.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<CatalogSearchPagingModel>>) {
        flow.collect(
            PagingItemsMapCollector(collector, model)
        )
    }
}
