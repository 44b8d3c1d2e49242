/*
 * Builds the view model's PagingTriggers from a query string, a parent-to-child filter key map and
 * a sort type.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType

/**
 * query, map, type から PagingTriggers を生成する。
 */
internal class PagingTriggersCombiner {
    /**
     * s, m and t go to PagingTriggers in that order by position; nothing here actually suspends.
     */
    suspend operator fun invoke(
        s: String,
        m: LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
        t: CatalogSearchSortType
    ): CatalogFreeWordSearchViewModel.PagingTriggers =
        CatalogFreeWordSearchViewModel.PagingTriggers(s, m, t)
}
