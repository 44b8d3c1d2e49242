/*
 * Lets a downstream Int collector take values from a stream of possibly-null pagers by reading
 * each pager's searchCount.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.SearchCatalogPager
import kotlinx.coroutines.flow.FlowCollector

// Forwards the pager's search count downstream, skipping null pagers.
internal class PagerSearchCountCollector(
	private val downstream: FlowCollector<Int>,
) : FlowCollector<SearchCatalogPager?> {
	override suspend fun emit(value: SearchCatalogPager?) {
		val pager = value
		val searchCount = pager?.searchCount
		// A null count is dropped like a null pager, but a count of zero is still forwarded.
		if (searchCount != null) {
			downstream.emit(searchCount)
		}
	}
}
