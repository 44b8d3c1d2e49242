/*
 * Passes the searchCount of each emitted pager to the wrapped Int collector, so SearchCountFlow
 * can expose counts alone.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.FlowCollector

/**
 * SearchCatalogPager を受け取り searchCount を下位 collector へ転送する。
 *
 * @property collector 件数の受け手
 */
internal class SearchCountPagerCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<SearchCatalogPager?> {
    override suspend fun emit(value: SearchCatalogPager?) {
        // When the pager or its searchCount is null, the value is skipped and nothing is emitted.
        value?.searchCount?.let { collector.emit(it) }
    }
}
