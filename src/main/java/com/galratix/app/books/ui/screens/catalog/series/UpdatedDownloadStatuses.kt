/*
 * Rebuilds a product ID to download flag map by concurrently looking up each product as a
 * purchased library item for the user.
 */
package com.galratix.app.books.ui.screens.catalog.series

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 最新のダウンロードステータス(購入済みでないアイテムは対象外)
 */
internal suspend fun CatalogSeriesViewModel.updatedDownloadStatuses(
    userId: String,
    downloadFlagMapByProductId: Map<String, Int>
): Map<String, Int> = coroutineScope {
    // Only the keys are read. Products with no purchased item are dropped, so the result can be
    // smaller than the input, or empty.
    downloadFlagMapByProductId.keys
        .map { productId ->
            async {
                getPurchasedMyLibraryItem(
                    userId,
                    productId
                )?.let { productId to getDownloadFlag(it) }
            }
        }
        .awaitAll()
        .filterNotNull()
        .toMap()
}
