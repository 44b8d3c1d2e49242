/*
 * Overlays the latest bookmark, sync and download state onto each paged volume item, looking up
 * its product ID in the given maps and keeping the item's own value when a map has no entry.
 */
package com.galratix.app.books.ui.screens.catalog.series

import androidx.paging.PagingData
import androidx.paging.map
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem

/**
 * PagingData の各アイテムに最新の状態を載せ替える
 *   - isBookmarked     : 「あとで買う」登録状態
 *   - isSyncing        : 同期中フラグ
 *   - downloadFlag     : ダウンロード状態フラグ
 *   - downloadProgress : ダウンロード進捗
 */
internal fun combinePagingItems(
    data: PagingData<SeriesCatalogVolumeItem>,
    isSyncing: Boolean,
    buyLaterMap: Map<String, Boolean>,
    downloadStatusMap: Map<String, Int>,
    downloadProgressMap: Map<String, Int>
): PagingData<SeriesCatalogVolumeItem> {
    return data.map { item ->
        val productId = item.key.productId
        item.copy(
            isBookmarked = buyLaterMap[productId] ?: item.isBookmarked,
            isSyncing = isSyncing,
            downloadFlag = downloadStatusMap[productId] ?: item.downloadFlag,
            downloadProgress = downloadProgressMap[productId] ?: item.downloadProgress
        )
    }
}
