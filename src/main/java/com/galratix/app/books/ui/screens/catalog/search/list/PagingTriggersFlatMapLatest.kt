/*
 * Handles one paging trigger, made of filters and a sort type. It clears the view model's pager
 * state and writes the default filter keys into a copy of the filters. It then emits every search
 * page for them after item mapping and then separator insertion.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.paging.PagingData
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class PagingTriggersFlatMapLatest(
    private val model: CatalogListSearchViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<CatalogSearchPagingModel>>,
        value: CatalogListSearchViewModel.PagingTriggers
    ) {
        val (filters, sortType) = value
        // Cleared before each new search begins.
        model._pagerState.value = null

        // A copy, so the trigger's own map stays unchanged when the default key is written below.
        val newFilters = LinkedHashMap(filters)
        val defaultParentFilterKey = model.defaultParentFilterKey
        val defaultChildFilterKey = model.defaultChildFilterKey

        // The default child key is always applied; for genres it is merged with the selected ones
        var childFilterKey = if (defaultChildFilterKey != null) {
            // Example: default child A with selection [B, A] gives [A, B] for genres; for any
            // other parent the result is just [A].
            if (CatalogParentFilterKey.Genre.name == model.defaultParentFilterKey.name) {
                newFilters[model.defaultParentFilterKey].orEmpty().let { v ->
                    listOf(defaultChildFilterKey).plus(v).distinct()
                }
            } else {
                listOf(defaultChildFilterKey)
            }
        } else {
            // Keeps the current selection for the default parent, or an empty list when there is
            // none.
            newFilters[model.defaultParentFilterKey].orEmpty()
        }

        // Always written, so the default parent key is present even when its list is empty.
        newFilters[defaultParentFilterKey] = childFilterKey

        collector.emitAll(
            model.loadCatalogSearchPageUseCase(
                keyword = "",
                filters = newFilters,
                sortType = sortType
            ).let { v ->
                PagingItemsMapFlow(flow = v, model = model)
            }.let { v ->
                PagingItemsSeparatorFlow(flow = v)
            }
        )
    }
}
