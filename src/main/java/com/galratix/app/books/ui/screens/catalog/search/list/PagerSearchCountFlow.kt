/*
 * Presents a pager flow as a flow of counts: each collect call collects the upstream again through
 * a new PagerSearchCountCollector.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// mapNotNull
class PagerSearchCountFlow(
	private val upstream: Flow<SearchCatalogPager?>,
) : Flow<Int> {
	override suspend fun collect(collector: FlowCollector<Int>) {
		upstream.collect(PagerSearchCountCollector(collector))
	}
}
