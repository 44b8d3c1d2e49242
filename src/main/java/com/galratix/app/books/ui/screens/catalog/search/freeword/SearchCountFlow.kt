package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上位の Pager Flow を参照し、結果の `searchCount` のみを `Int` で提供する Flow。
 *
 * @property source 上位の Pager Flow
 */
internal class SearchCountFlow(private val source: Flow<SearchCatalogPager?>) : Flow<Int> {
    /**
     * Each collect subscribes to source again; nothing is emitted for a null pager or count.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(SearchCountPagerCollector(collector))
    }
}
