/*
 * Collects raw paging snapshots, maps each item pair into a display model through
 * PagingItemsModelMapper, and forwards the mapped snapshot to the downstream collector.
 * PagingMappingFlow places it between upstream and downstream.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.paging.PagingData
import androidx.paging.map
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 蔵書ページング結果を変換するOperator
 */
internal class PagingMappingCollector(
    private val collector: FlowCollector<PagingData<CatalogSearchPagingModel>>,
    private val viewModel: CatalogFreeWordSearchViewModel
) : FlowCollector<PagingData<Pair<SearchCatalogPager, SearchCatalogItem?>>> {
    override suspend fun emit(value: PagingData<Pair<SearchCatalogPager, SearchCatalogItem?>>) {
        // ページング結果を書籍モデルにマッピング
        val mapper = PagingItemsModelMapper(viewModel)
        // Each snapshot gets a new mapper, but every mapper writes to the same view model pager
        // state. The per-item transform runs only when downstream consumes the mapped snapshot's
        // pages.
        val mapped = value.map {
            mapper.invoke(it)
        }
        collector.emit(mapped)
    }
}
