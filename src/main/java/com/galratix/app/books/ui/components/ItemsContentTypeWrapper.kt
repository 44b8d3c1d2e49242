/*
 * Returns contentType applied to items[index]; an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package com.galratix.app.books.ui.components

class ItemsContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
