/*
 * Lets a lazy ranking row get each key from the index alone, passing along the item at that index.
 */
package com.galratix.app.books.ui.screens.catalog.top

import com.galratix.app.books.domain.model.RankingItem

class RankingItemKey(
    private val key: (index: Int, item: RankingItem) -> Any,
    private val items: List<RankingItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
