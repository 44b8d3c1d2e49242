/*
 * Holds one paged volume list and, when invoked, asks that list to refresh.
 */
package com.galratix.app.books.ui.screens.catalog.series

import androidx.paging.compose.LazyPagingItems
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem

/**
 * LazyPagingItems の refresh をトリガーする副作用クラス。
 */
class CatalogSeriesRefreshEffect(
    private val pagingItems: LazyPagingItems<SeriesCatalogVolumeItem>,
) {
    suspend operator fun invoke(refresh: Unit) {
        // The call only signals Paging to reload and does not wait for the new data.
        pagingItems.refresh()
    }
}
