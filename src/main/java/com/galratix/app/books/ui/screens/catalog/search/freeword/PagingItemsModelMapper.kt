/*
 * Turns each paged pager-and-item pair into a display model and, as a side effect, copies the
 * pair's pager into the view model's pager state.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel

/**
 * 蔵書ページング結果を書籍モデルにマッピング
 *
 * ページャー状態の更新(副作用)も持っている
 *
 */
internal class PagingItemsModelMapper(
    private val viewModel: CatalogFreeWordSearchViewModel
) {
    /**
     * The state is written only when the pager differs from the current value, so equal pagers
     * leave it untouched.
     */
    suspend operator fun invoke(pagingPair: Pair<SearchCatalogPager, SearchCatalogItem?>): CatalogSearchPagingModel {
        val (pager, item) = pagingPair
        // 変更されていたらステートを更新する
        if (viewModel.pagerState.value != pager) {
            viewModel._pagerState.value = pager
        }

        // A null item becomes EmptyModel rather than being dropped, so each pair maps to exactly
        // one model.
        return item?.let {
            CatalogSearchPagingModel.SearchModel(it)
        } ?: CatalogSearchPagingModel.EmptyModel
    }
}
