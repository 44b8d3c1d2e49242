package com.galratix.app.books.ui.screens.catalog.top

import com.galratix.app.books.domain.model.RankingItem

class RankingItemType(
    private val items: List<RankingItem>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws here, so bounds match the key lambda.
     */
    override fun invoke(index: Int): Any? {
        // No content type; the item is still read at the index
        items[index]
        return null
    }
}
