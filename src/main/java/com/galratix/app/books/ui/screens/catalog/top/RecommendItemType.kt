package com.galratix.app.books.ui.screens.catalog.top

class RecommendItemType<T>(
    private val items: List<T>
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
