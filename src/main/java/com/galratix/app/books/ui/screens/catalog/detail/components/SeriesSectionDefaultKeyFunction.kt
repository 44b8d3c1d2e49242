/*
 * Returns null as the key for every item, whatever is passed.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

object SeriesSectionDefaultKeyFunction : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? = null
}
