/*
 * Builds per-index item content for a paged search result list. It reads the model at the index
 * and draws nothing for an empty model, a caution message, or a result card followed by a divider,
 * depending on the model type.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel

internal fun SearchResultItemContent(
    pagingItems: LazyPagingItems<CatalogSearchPagingModel>,
    onClickSearchResult: (CatalogItem) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = content@{ index ->
    val item = pagingItems[index] ?: return@content
    when (item) {
        is CatalogSearchPagingModel.EmptyModel -> Unit
        is CatalogSearchPagingModel.CautionMessageModel -> CautionMessage()
        is CatalogSearchPagingModel.SearchModel -> {
            CatalogSearchItemCard(
                model = item,
                onItemClick = onClickSearchResult,
            )
            HorizontalDivider()
        }
    }
}
