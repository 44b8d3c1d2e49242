/*
 * Builds a paged stream of catalog search results for a keyword, filter map and sort order. The
 * Pager calls its factory for a fresh CatalogSearchPagingSource whenever paging starts or is
 * invalidated, and each source captures the same three arguments, so a new search needs a new
 * invoke call.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.galratix.app.books.data.repository.CatalogSearchPagingSource
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.domain.repository.SearchCatalogItemsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class LoadCatalogSearchPageUseCase @Inject constructor(
    private val context: Context,
    private val searchCatalogItemsRepository: SearchCatalogItemsRepository
) {
    operator fun invoke(
        keyword: String,
        filters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
        sortType: CatalogSearchSortType
    ): Flow<PagingData<Pair<SearchCatalogPager, SearchCatalogItem?>>> {
        // Pages hold 20 items, the first load included; the next page is requested once the user
        // is within 10 items of the loaded end, and with placeholders off the list counts only
        // loaded items.
        val pagingConfig = PagingConfig(
            pageSize = 20,
            prefetchDistance = 10,
            enablePlaceholders = false,
            initialLoadSize = 20
        )
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                CatalogSearchPagingSource(
                    context,
                    searchCatalogItemsRepository,
                    keyword,
                    filters,
                    sortType
                )
            }
        ).flow
    }
}
