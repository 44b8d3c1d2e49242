package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上位の Pager Flow を参照し、結果の `filters` のうち null でないものだけを提供する Flow。
 *
 * @property source 上位の Pager Flow
 */
internal class PagerFiltersFlow(private val source: Flow<SearchCatalogPager?>) : Flow<CatalogFilters> {
    /**
     * Each collect subscribes to source again; null pagers and null filters are dropped, never
     * forwarded.
     */
    override suspend fun collect(collector: FlowCollector<CatalogFilters>) {
        source.collect(PagerFiltersCollector(collector))
    }
}
