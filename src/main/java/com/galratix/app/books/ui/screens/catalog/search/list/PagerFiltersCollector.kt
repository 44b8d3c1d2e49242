/*
 * Lets a downstream collector of filters take values from a stream of possibly-null pagers.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.FlowCollector

// Forwards the pager's filters downstream, skipping null pagers and filters.
internal class PagerFiltersCollector(
	private val downstream: FlowCollector<CatalogFilters>,
) : FlowCollector<SearchCatalogPager?> {
	override suspend fun emit(value: SearchCatalogPager?) {
		val pager = value
		val filters = pager?.filters
		// A pager without filters produces no emission at all, so downstream never receives a
		// null.
		if (filters != null) {
			downstream.emit(filters)
		}
	}
}
