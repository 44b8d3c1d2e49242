/*
 * Defines what a catalog search screen's ViewModel must expose. It offers the current pager, the
 * selected filters and the paged results as flows for the screen to observe. User input comes back
 * through three methods: filter actions, clearing the filter sheet model, and choosing a sort
 * order.
 */
package com.galratix.app.books.ui.screens.catalog.search.common

import androidx.paging.PagingData
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 書籍・マンガのカタログ検索画面用ViewModelのinterface
 *
 */
interface CatalogSearchViewModelInterface {
    val pagerState: StateFlow<SearchCatalogPager?>
    /**
     * Selected child filter keys, grouped under the parent filter key they belong to.
     */
    val filtersState: StateFlow<Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>>
    val pagingItems: Flow<PagingData<CatalogSearchPagingModel>>

    /**
     * フィルターシートの表示/非表示を反映。
     */
    fun dispatchFilterAction(action: CatalogSearchFilterAction)

    /**
     * フィルターシート表示モデルのクリア。
     */
    fun clearShowingFilterBottomSheetModel()

    /**
     * 並び替え条件の選択時に呼ばれる
     */
    fun onSortItemSelected(sortType: CatalogSearchSortType)
}
