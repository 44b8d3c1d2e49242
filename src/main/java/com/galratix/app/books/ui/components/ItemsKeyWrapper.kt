package com.galratix.app.books.ui.components

/**
 * index に対応する item のキーを返す。
 * @param key キーを返すlambda
 * @param items key を引く item の List
 */
class ItemsKeyWrapper(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException from List.get.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
