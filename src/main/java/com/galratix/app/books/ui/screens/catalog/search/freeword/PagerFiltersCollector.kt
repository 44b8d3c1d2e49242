/*
 * Takes each emitted pager and passes its filters on to the wrapped collector, which is how
 * PagerFiltersFlow exposes filters alone.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pager を受け取り `filters` だけを下位 collector へ転送する。
 *
 * @property collector `filters` の受け手
 */
internal class PagerFiltersCollector(private val collector: FlowCollector<CatalogFilters>) :
    FlowCollector<SearchCatalogPager?> {
    override suspend fun emit(value: SearchCatalogPager?) {
        // A null pager or null filters emits nothing, so the collector below never receives null.
        value?.filters?.let { collector.emit(it) }
    }
}
