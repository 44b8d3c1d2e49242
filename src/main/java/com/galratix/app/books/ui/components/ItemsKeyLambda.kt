/*
 * Returns key(items[index]), giving each index the key of its item.
 */
package com.galratix.app.books.ui.components

class ItemsKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
