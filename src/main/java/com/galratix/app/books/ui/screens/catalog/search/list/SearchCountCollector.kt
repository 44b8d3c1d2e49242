/*
 * Writes each received search count into the view model's UI state, copying the current state with
 * only searchCount replaced.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiStateImpl
import kotlinx.coroutines.flow.FlowCollector

internal class SearchCountCollector(
	private val viewModel: CatalogListSearchViewModel,
) : FlowCollector<Int> {
	override suspend fun emit(value: Int) {
		// The cast throws unless the state is a CatalogListSearchUiStateImpl.
		viewModel._uiState.value =
			(viewModel._uiState.value as CatalogListSearchUiStateImpl)
				.copy(searchCount = value)
	}
}
