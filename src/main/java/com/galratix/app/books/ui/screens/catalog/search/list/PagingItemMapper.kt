/*
 * Maps each pager and item pair to a list model and also records the pager in the view model's
 * pager state.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel

internal class PagingItemMapper(
	private val viewModel: CatalogListSearchViewModel,
) {
	suspend operator fun invoke(pair: Pair<SearchCatalogPager, SearchCatalogItem?>): CatalogSearchPagingModel {
		val (pager, item) = pair
		// The state is written only when the pager is not equal to the current one.
		if (pager != viewModel.pagerState.value) {
			viewModel._pagerState.value = pager
		}
		// A null item becomes EmptyModel; any other item is wrapped in SearchModel.
		return if (item == null) {
			CatalogSearchPagingModel.EmptyModel
		} else {
			CatalogSearchPagingModel.SearchModel(item)
		}
	}
}
