/*
 * Renders one entry of a lazy row of not-purchased items: the item at the list index becomes a
 * NotPurchasedItemCard 120 dp wide, with the click and buy-later callbacks passed through; the
 * item scope and change flags go unused.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galratix.app.books.domain.model.NotPurchasedItem

class NotPurchasedItemContent(
    private val items: List<NotPurchasedItem>,
    private val onClickCatalogItem: (item: NotPurchasedItem, index: Int) -> Unit,
    private val onCheckedBuyLaterButton: (item: NotPurchasedItem) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        notPurchased: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index must be within items, so the row's item count has to come from this same list.
        val item = items[index]

        val cardWidth = 120.dp
        NotPurchasedItemCard(
            notPurchased = item,
            index = index,
            modifier = Modifier.width(cardWidth),
            onClick = onClickCatalogItem,
            onCheckedBuyLaterButton = onCheckedBuyLaterButton,
        )
    }
}
