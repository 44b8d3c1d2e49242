/*
 * Searches the catalog by keyword through a remote API and returns paging data paired with the
 * matching items. load packs the keyword, paging values, filters and sort key into a request,
 * calls the API on the IO dispatcher and maps the response data to a pager and an item list.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.SearchCatalogItemsRequest
import com.galratix.app.books.data.model.toItems
import com.galratix.app.books.data.model.toPager
import com.galratix.app.books.data.remote.SearchCatalogItemsApi
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.domain.repository.SearchCatalogItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchCatalogItemsRepositoryImpl @Inject constructor(
    private val api: SearchCatalogItemsApi
) : SearchCatalogItemsRepository {

    /**
     * Maps each sort type to the order string the server expects. The when covers all four enum
     * values, so a new sort type will not compile until it is mapped here.
     */
    private fun convert(sortType: CatalogSearchSortType) = when (sortType) {
        CatalogSearchSortType.RECOMMEND -> "recommend"
        CatalogSearchSortType.POPULAR -> "popular"
        CatalogSearchSortType.NEW_SALE_DATE -> "new_sales_date"
        CatalogSearchSortType.REVIEW_SCORE -> "review_score"
    }

    override suspend fun load(
        keyword: String,
        page: Int,
        perPage: Int,
        filters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
        sortType: CatalogSearchSortType
    ): Pair<SearchCatalogPager, List<SearchCatalogItem>> = withContext(Dispatchers.IO) {
        val param = SearchCatalogItemsRequest.Param(
            searchWord = keyword,
            page = page,
            perPage = perPage,
            filters = SearchCatalogItemsRequest.Filters.fromSettingFilters(filters),
            order = convert(sortType)
        )
        val request = SearchCatalogItemsRequest.toRequest(param)
        val response = api.fetchSearchCatalogItems(request)
        // A response with null data is turned into an InternalServerErrorException carrying the
        // server error instead of an empty result.
        val results = response.data ?: throw InternalServerErrorException(response.error)
        results.toPager() to results.productList.toItems()
    }
}
