/*
 * Ignores its argument and returns null for every item passed in.
 */
package com.galratix.app.books.ui.components

object NullItemLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
