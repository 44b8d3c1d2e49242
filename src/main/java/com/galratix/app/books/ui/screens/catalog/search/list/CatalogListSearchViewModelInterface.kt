/*
 * Declares what a catalog list search screen reads and calls: an event flow, the current UI state,
 * the default filter keys, and actions for screen tracking and for clicks on results.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.screens.catalog.search.common.CatalogSearchViewModelInterface
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface CatalogListSearchViewModelInterface : CatalogSearchViewModelInterface {
    val event: Flow<CatalogListSearchViewModel.Event>
    val uiState: StateFlow<CatalogListSearchUiState>
    val defaultParentFilterKey: CatalogParentFilterKey
    /**
     * When null, the paging triggers keep the user's own selection for the default parent key
     * rather than forcing a child key.
     */
    val defaultChildFilterKey: CatalogChildFilterKey?
    fun sendOnScreenTrackingEvent()
    fun onClickSearchResult(item: CatalogItem)
}
