/*
 * Stores each received count in the searchCount field of the view model's UI state and leaves the
 * other fields unchanged.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiStateImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * 件数を uiState に反映。
 */
internal class SearchCountCollector(private val viewModel: CatalogFreeWordSearchViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Same read, copy and write as the other collectors; a state that is not a
        // CatalogFreeWordSearchUiStateImpl makes the cast throw.
        viewModel._uiState.value =
            (viewModel._uiState.value as CatalogFreeWordSearchUiStateImpl).copy(
                searchCount = value
            )
    }
}
