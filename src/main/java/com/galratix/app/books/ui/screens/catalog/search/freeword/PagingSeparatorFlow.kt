/*
 * Cold flow that adds the end-of-list caution separator to each snapshot by collecting upstream
 * through PagingSeparatorCollector. TriggerFlatMapper wraps PagingMappingFlow with it, so
 * separators see models that are already mapped.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.paging.PagingData
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ページング結果に区切りアイテムを挟み込むFlow
 */
internal class PagingSeparatorFlow(
    private val upstream: Flow<PagingData<CatalogSearchPagingModel>>
) : Flow<PagingData<CatalogSearchPagingModel>> {
    override suspend fun collect(collector: FlowCollector<PagingData<CatalogSearchPagingModel>>) {
        upstream.collect(PagingSeparatorCollector(collector))
    }
}
