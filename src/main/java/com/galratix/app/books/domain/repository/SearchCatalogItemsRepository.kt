/*
 * Declares a paged keyword search of the catalog, filtered by a map from each parent filter key to
 * its chosen child keys and ordered by a sort type. The one suspend call may throw
 * InternalServerErrorException, and both the page size and the page number come from the caller.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface SearchCatalogItemsRepository {
    /**
     * Returns the pager and the page's items together. The page is chosen by
     * pageNumber and pageSize.
     */
    @Throws(InternalServerErrorException::class)
    suspend fun load(
        keyword: String,
        pageNumber: Int,
        pageSize: Int,
        categories: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
        sortType: CatalogSearchSortType
    ): Pair<SearchCatalogPager, List<SearchCatalogItem>>
}
