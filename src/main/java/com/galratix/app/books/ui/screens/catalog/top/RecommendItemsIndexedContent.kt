/*
 * Renders one recommend card inside a lazy list item, taking the item at index from the list and
 * handing it, with its index and the click callback, to RecommendItemCard.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.ui.screens.catalog.common.RecommendItemCard

@Composable
internal fun LazyItemScope.RecommendItemsIndexedContent(
    items: List<RecommendItem>,
    index: Int,
    onClickCatalogItem: (Int, CatalogItem) -> Unit,
) {
    // index must lie within items, or the list lookup throws; the width is fixed at 100 dp for
    // each card.
    val item = items[index]
    RecommendItemCard(
        item = item,
        index = index,
        modifier = Modifier.width(100.dp),
        onClickCatalogItem = onClickCatalogItem,
    )
}
