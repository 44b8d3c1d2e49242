/*
 * Renders one entry of a lazy ranking row as a fixed-width RankingItemCard, passing the click
 * callback through and deriving the rank label from the item's position in the list.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galratix.app.books.domain.model.RankingItem

class RankingItemContent(
    private val items: List<RankingItem>,
    private val onClickCatalogItem: (item: RankingItem, index: Int) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        ranking: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val rankingItem = items[index]

        val cardWidth = 100.dp
        // The rank is the zero-based index plus one, as text, so index 0 shows "1" and index 9
        // shows "10".
        RankingItemCard(
            rankingItem = rankingItem,
            index = index,
            displayRanking = (index + 1).toString(),
            modifier = Modifier.width(cardWidth),
            onClick = onClickCatalogItem,
        )
    }
}
