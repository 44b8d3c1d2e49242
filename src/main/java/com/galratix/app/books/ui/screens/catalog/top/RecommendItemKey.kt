/*
 * Generic index-only key adapter that hands the key function the item at that index.
 */
package com.galratix.app.books.ui.screens.catalog.top

class RecommendItemKey<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
