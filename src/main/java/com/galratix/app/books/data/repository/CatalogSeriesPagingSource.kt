/*
 * Loads one series' volumes page by page for the Paging library and reports series header data
 * through onHeaderLoaded. The mutable headerLoaded flag links successive loads. It is cleared on a
 * refresh and on every failed request, and set after the callback fires, so the callback runs on
 * the first successful load after each reset. Paging keys are derived as in the search source, the
 * product list is emitted directly, and failures are returned as LoadResult.Error.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galratix.app.books.domain.model.SeriesCatalogHeaderItem
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.util.NetworkUtil

/**
 * シリーズカタログのページングソース
 */
internal class CatalogSeriesPagingSource(
    private val context: Context,
    private val seriesCatalogItemsRepository: SeriesCatalogItemsRepository,
    private val seriesId: String,
    private val order: String,
    private val purchaseStatus: String,
    private val onHeaderLoaded: (SeriesCatalogHeaderItem) -> Unit
) : PagingSource<Int, SeriesCatalogVolumeItem>() {

    /**
     * Per-instance state shared across load calls; only load reads and writes it.
     */
    private var headerLoaded = false

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, SeriesCatalogVolumeItem> {
        // Pages are 1-based. A missing key means the first page, and loadSize is sent as perPage.
        val page = params.key ?: 1
        val pagerLimit = params.loadSize

        // オフライン判定
        if (!NetworkUtil.isOnline(context)) {
            // Returned before headerLoaded or the repository is touched, so an offline result
            // leaves the header state as it was.
            return LoadResult.Error(CatalogSeriesPagingOfflineError())
        }

        // リフレッシュの場合はヘッダ読み込み状態をクリア
        if (params is LoadParams.Refresh) {
            // Clearing the flag before the request means a refreshed load reports the header
            // again, even if an earlier load already reported it.
            headerLoaded = false
        }

        val seriesCatalogPageInfo = try {
            seriesCatalogItemsRepository.loadSeriesCatalogPageInfo(
                seriesId = seriesId,
                order = order,
                page = page,
                perPage = pagerLimit,
                purchaseStatus = purchaseStatus
            )
        } catch (t: Throwable) {
            // すべての例外でヘッダ読み込み状態をリセット（次回のロードで再度ヘッダ情報を通知する）
            headerLoaded = false

            // Only an InternalServerErrorException with a non-null errorCode keeps its own code.
            // Everything else falls back to E_101302.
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
                CatalogSeriesPagingError(
                    error ?: AppError(context, AppErrorEnum.E_101302)
                )
            )
        }

        val pagerInfo = seriesCatalogPageInfo.pager
        val currentPage = pagerInfo.page

        // ヘッダ情報を一度だけ通知する
        if (!headerLoaded) {
            // 一度だけヘッダアイテムとコールバック
            val headerItem = SeriesCatalogHeaderItem(
                seriesId = seriesCatalogPageInfo.seriesId,
                seriesName = seriesCatalogPageInfo.seriesName,
                isPaidSeries = seriesCatalogPageInfo.isPaidSeries,
                page = pagerInfo.page,
                totalCount = pagerInfo.totalCount
            )
            // The header comes from whichever page first succeeds, so page is that
            // page and not necessarily 1.
            onHeaderLoaded(headerItem)
            // Later appends and prepends skip the header until a refresh or a failed request
            // clears this flag.
            headerLoaded = true
        }

        // Example with pagerLimit 10 and totalCount 25: page 3 has prev 2 and next null because 30
        // is not below 25. An empty productList also ends paging.
        val prev = if (currentPage > 1) currentPage - 1 else null
        // 読み込んだ件数が全件数未満の場合は、次ページを読み込む
        val next =
            if (seriesCatalogPageInfo.productList.isNotEmpty() && pagerLimit * currentPage < pagerInfo.totalCount) {
                currentPage + 1
            } else null

        return LoadResult.Page(
            data = seriesCatalogPageInfo.productList,
            prevKey = prev,
            nextKey = next
        )
    }

    override fun getRefreshKey(state: PagingState<Int, SeriesCatalogVolumeItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Uses the same key recovery as the search source: prevKey plus 1, or nextKey minus 1
            // on the first page.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
