/*
 * Renders one entry of a lazy row of free items: it looks up the item at the list index and draws
 * a fixed-width FreeItemCard, passing both click callbacks through unchanged; the item scope and
 * change arguments go unused.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galratix.app.books.domain.model.FreeItem

class FreeSectionItemContent(
    private val items: List<FreeItem>,
    private val onClickCatalogItem: (item: FreeItem, index: Int) -> Unit,
    private val onClickFreeViewerButton: (item: FreeItem) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        free: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index must lie within items, so the row's item count has to come from this same
        // list.
        val item = items[index]
        val cardWidth = 100.dp

        FreeItemCard(
            free = item,
            index = index,
            modifier = Modifier.width(cardWidth),
            onClick = onClickCatalogItem,
            onClickFreeViewerButton = onClickFreeViewerButton,
        )
    }
}
