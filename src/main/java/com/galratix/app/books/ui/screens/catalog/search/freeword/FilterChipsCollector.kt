/*
 * Turns each received pair of filters and parent-to-child filter key map into filter chip models
 * and writes them into the view model's UI state, keeping every other state field as it was.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.screens.catalog.search.common.model.converter.CatalogSearchFilterChipsConverter
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiStateImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pair を受け取り、フィルタチップUI用モデルへ変換して uiState に反映。
 */
internal class FilterChipsCollector(private val viewModel: CatalogFreeWordSearchViewModel) :
    FlowCollector<Pair<CatalogFilters, LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>>> {
    override suspend fun emit(value: Pair<CatalogFilters, LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>>) {
        // The pair is read filters first and map second, the order FiltersWithMapCombiner builds
        // it in.
        val (filters, map) = value
        // The map is a LinkedHashMap and goes to the converter unchanged.
        val model = CatalogSearchFilterChipsConverter.convert(filters, map)

        // チップのみ更新
        viewModel._uiState.value = (viewModel._uiState.value as CatalogFreeWordSearchUiStateImpl)
            .copy(filterChips = model)
    }
}
