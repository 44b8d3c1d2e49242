/*
 * Loads keyword catalog search results page by page for the Paging library, sending the keyword,
 * filters and sort type unchanged to the repository on each load. Each emitted row pairs the
 * page's pager metadata with one item. An empty page instead yields a single row with a null item,
 * so the UI can still read the counts. Offline state and repository failures come back as
 * LoadResult.Error wrapping one of two error types rather than as thrown exceptions.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.domain.repository.SearchCatalogItemsRepository
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.util.NetworkUtil

/**
 * カタログ検索結果のページングソース
 */
internal class CatalogSearchPagingSource(
    private val context: Context,
    private val repository: SearchCatalogItemsRepository,
    private val keyword: String,
    private val filters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
    private val sortType: CatalogSearchSortType
) : PagingSource<Int, Pair<SearchCatalogPager, SearchCatalogItem?>>() {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, Pair<SearchCatalogPager, SearchCatalogItem?>> {
        // Pages are 1-based. The initial load has no key and starts at page 1, and the requested
        // loadSize is sent to the repository as the per-page count.
        val page = params.key ?: 1
        val pagerLimit = params.loadSize

        // オフライン判定
        if (!NetworkUtil.isOnline(context)) {
            // Checked before the repository call, so no request is made while offline.
            return LoadResult.Error(CatalogSearchPagingOfflineError())
        }

        val (pager, resultItems) = try {
            repository.load(keyword, page, pagerLimit, filters, sortType)
        } catch (t: Throwable) {
            // Only an InternalServerErrorException carrying an errorCode keeps its own code. Any
            // other failure, or a missing code, falls back to E_101303 below.
            val error = if (t is InternalServerErrorException) {
                // 内部サーバエラー
                t.errorCode?.let {
                    AppError(context, it)
                }
            } else {
                // その他の例外
                null
            }
            return LoadResult.Error(
                CatalogSearchPagingServerError(
                    error ?: AppError(context, AppErrorEnum.E_101303)
                )
            )
        }

        val currentPage = pager.page

        // Keys come from the page the server reports, not the requested key. Example with
        // pagerLimit 20 and searchCount 50: page 2 gives prev 1 and next 3 since 40 < 50, while
        // page 3 gives next null since 60 is not below 50.
        val prev = if (currentPage > 1) currentPage - 1 else null
        // 読み込んだ件数が全件数未満の場合は、次ページを読み込む
        val next =
            if (resultItems.isNotEmpty() && pagerLimit * currentPage < pager.searchCount) currentPage + 1 else null

        // 検索結果が0の場合もpager情報が欲しいのでnullでなくPagerだけが入った Pairを返す
        val data = if (resultItems.isEmpty()) listOf(Pair(pager, null)) else resultItems.map {
            Pair(pager, it)
        }

        return LoadResult.Page(
            data = data,
            prevKey = prev,
            nextKey = next
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Pair<SearchCatalogPager, SearchCatalogItem?>>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own key. A prevKey of 2 gives 3, and on the first page,
            // where prevKey is null, a nextKey of 2 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
