/*
 * Receives pairs of available filters and checked child keys per parent key, converts each pair
 * into a chip carousel model using the view model's default parent and child keys, and stores the
 * result in the view model's UI state. The state is replaced by a copy, so only its filterChips
 * field changes.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipCarouselModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.converter.CatalogSearchFilterChipsConverter
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiStateImpl
import kotlinx.coroutines.flow.FlowCollector

internal class FilterChipsCollector(
	private val viewModel: CatalogListSearchViewModel,
) : FlowCollector<Pair<CatalogFilters, LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>>> {
	override suspend fun emit(value: Pair<CatalogFilters, LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>>) {
		val (filters, checkedItems) = value
		val filterChips: FilterChipCarouselModel =
			CatalogSearchFilterChipsConverter.convert(
				filters,
				checkedItems,
				viewModel.defaultParentFilterKey,
				viewModel.defaultChildFilterKey
			)
		// The cast throws if the state holds any type other than CatalogListSearchUiStateImpl.
		viewModel._uiState.value =
			(viewModel._uiState.value as CatalogListSearchUiStateImpl)
				.copy(filterChips = filterChips)
	}
}
