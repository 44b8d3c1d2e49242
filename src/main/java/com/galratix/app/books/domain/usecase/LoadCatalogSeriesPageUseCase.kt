/*
 * Builds a paged stream of a series' volumes and, when a user is signed in, overlays library state
 * on the volumes that have a purchase date. A Pager creates a CatalogSeriesPagingSource whenever
 * it needs one, handing it the sort order, the purchase-status filter and the header callback.
 * Each emitted PagingData is then mapped: the user id is read once per emission, and each
 * purchased item gets its sync flag and download fields from the library repository.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.galratix.app.books.data.model.SeriesCatalogItemsRequest
import com.galratix.app.books.data.repository.CatalogSeriesPagingSource
import com.galratix.app.books.domain.model.SeriesCatalogHeaderItem
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * @note シリーズの巻一覧をPagingで取得する。
 * ログイン中は購入済みの巻にライブラリの状態を反映する。
 */
class LoadCatalogSeriesPageUseCase @Inject constructor(
    private val context: Context,
    private val seriesCatalogItemsRepository: SeriesCatalogItemsRepository,
    private val dmmAuthRepository: DmmAuthRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val checkNeedSyncByPurchasedDateUseCase: CheckNeedSyncByPurchasedDateUseCase,
) {
    /**
     * Pages hold 20 items, and the first load is also 20. The next page is requested when 10 items
     * remain. Placeholders are off, so the list holds only loaded items. isAsc picks the ASC or
     * DESC order value, and onHeaderLoaded is passed unchanged to each new paging source.
     */
    operator fun invoke(
        seriesId: String,
        isAsc: Boolean,
        purchaseStatus: String,
        onHeaderLoaded: (SeriesCatalogHeaderItem) -> Unit,
    ): Flow<PagingData<SeriesCatalogVolumeItem>> =
        Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                CatalogSeriesPagingSource(
                    context = context,
                    seriesCatalogItemsRepository = seriesCatalogItemsRepository,
                    seriesId = seriesId,
                    order = if (isAsc) SeriesCatalogItemsRequest.Order.ASC.value else SeriesCatalogItemsRequest.Order.DESC.value,
                    purchaseStatus = purchaseStatus,
                    onHeaderLoaded = onHeaderLoaded,
                )
            }
        ).flow
            .map { pagingData ->
                // ログイン状態チェック、ログインしていなければなにもせずにpagingDataを返す
                val userId = dmmAuthRepository.getUserId()
                    ?: return@map pagingData

                // The library lookup and the sync check run for each item as a page is
                // transformed. isNeedSync is recomputed from the purchase date every time. If no
                // library entity is found, downloadFlag and downloadProgress keep the values the
                // item already had.
                pagingData.map { item ->
                    val purchasedDate = item.seriesPurchased?.purchasedDate
                    // Items with no seriesPurchased, or with a null purchase date, are returned as
                    // they are, so they cause no library query.
                    if (purchasedDate == null) {
                        return@map item
                    }
                    // ライブラリの購入済みアイテムを取得
                    val entity = myLibraryRepository.findPurchasedByProductIdWithoutDoujin(
                        userId = userId,
                        productId = item.key.productId
                    )
                    // 同期要否とダウンロード状態を反映する
                    item.copy(
                        isNeedSync = checkNeedSyncByPurchasedDateUseCase.invoke(purchasedDate),
                        downloadFlag = entity?.downloadFlag ?: item.downloadFlag,
                        downloadProgress = entity?.downloadProgress ?: item.downloadProgress,
                    )
                }
            }
}
