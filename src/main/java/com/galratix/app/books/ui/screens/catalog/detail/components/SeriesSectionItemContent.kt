/*
 * Renders one card of the series section for a lazy-list index. It reads items[index], disables
 * the card when its productId equals primaryKey's productId, and places a SeriesCatalogItemCard in
 * a 120dp-wide box. The click callbacks pass through unchanged, and seriesSectionItem.isPrivate
 * sets the same private flag for every index.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SeriesDetailCatalogItem
import com.galratix.app.books.ui.screens.catalog.detail.SeriesSectionItem

/**
 * シリーズセクションコンテンツの項目.
 */
class SeriesSectionItemContent(
    private val items: List<SeriesDetailCatalogItem>,
    private val primaryKey: PrimaryKey,
    private val onClickCatalogItem: (item: SeriesDetailCatalogItem) -> Unit,
    private val onClickFreeViewerButton: (item: SeriesDetailCatalogItem) -> Unit,
    private val seriesSectionItem: SeriesSectionItem,
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The scope parameter is the LazyItemScope receiver of the implemented function type.
     * items[index] throws for an index outside the list, so the lazy list's item count must come
     * from this same list.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // The card of the currently shown product is not clickable.
        val isEnabled = primaryKey.productId != item.key.productId

        // The fixed 120dp width gives every card the same size, and content is aligned to the top
        // start.
        Box(
            modifier = Modifier.width(120.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            SeriesCatalogItemCard(
                item = item,
                onClickCatalogItem = onClickCatalogItem,
                onClickFreeViewerButton = onClickFreeViewerButton,
                isEnabled = isEnabled,
                isPrivate = seriesSectionItem.isPrivate,
            )
        }
    }
}
