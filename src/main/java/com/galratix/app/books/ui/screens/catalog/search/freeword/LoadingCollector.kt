/*
 * Writes each received Boolean into the isLoading field of the view model's UI state and keeps all
 * other fields.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiStateImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * 受け取った Boolean を uiState の先頭項目に反映。
 */
internal class LoadingCollector(private val viewModel: CatalogFreeWordSearchViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each emission reads the current state and replaces it; the cast fails if the state is
        // not a CatalogFreeWordSearchUiStateImpl.
        viewModel._uiState.value =
            (viewModel._uiState.value as CatalogFreeWordSearchUiStateImpl).copy(isLoading = value)
    }
}
