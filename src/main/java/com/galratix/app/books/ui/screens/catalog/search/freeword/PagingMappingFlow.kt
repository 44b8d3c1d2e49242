/*
 * Presents an upstream of paged item pairs as a flow of display-model snapshots by collecting that
 * upstream through PagingMappingCollector. The flow is cold: nothing runs until collect is called,
 * and each collect starts a new upstream collection that shares the same view model.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.paging.PagingData
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 蔵書ページング結果を変換するFlow
 *
 * @param viewModel マッピング中にページャー状態を更新するため
 */
internal class PagingMappingFlow(
    private val upstream: Flow<PagingData<Pair<SearchCatalogPager, SearchCatalogItem?>>>,
    private val viewModel: CatalogFreeWordSearchViewModel
) : Flow<PagingData<CatalogSearchPagingModel>> {
    override suspend fun collect(collector: FlowCollector<PagingData<CatalogSearchPagingModel>>) {
        upstream.collect(PagingMappingCollector(collector, viewModel))
    }
}
