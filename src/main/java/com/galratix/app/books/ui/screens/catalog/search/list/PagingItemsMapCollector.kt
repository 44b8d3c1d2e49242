/*
 * Turns each PagingData from upstream into PagingData of CatalogSearchPagingModel by running every
 * item through PagingItemMapper, which is bound to the view model, and sends the result
 * downstream.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.paging.PagingData
import androidx.paging.map
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class PagingItemsMapCollector<T : Any>(
    private val collector: FlowCollector<PagingData<CatalogSearchPagingModel>>,
    private val model: CatalogListSearchViewModel,
) : FlowCollector<T> {
    /**
     * The cast only checks that the value is a PagingData; the items are assumed to be pager and
     * optional item pairs. A new mapper is made for each item.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as PagingData<Pair<SearchCatalogPager, SearchCatalogItem?>>).map { data ->
                PagingItemMapper(model)(data)
            }
        )
    }
}
