/*
 * Presents a pager flow as a flow of filters: each collect call collects the upstream again
 * through a new PagerFiltersCollector.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// mapNotNull
class PagerFiltersFlow(
	private val upstream: Flow<SearchCatalogPager?>,
) : Flow<CatalogFilters> {
	override suspend fun collect(collector: FlowCollector<CatalogFilters>) {
		upstream.collect(PagerFiltersCollector(collector))
	}
}
