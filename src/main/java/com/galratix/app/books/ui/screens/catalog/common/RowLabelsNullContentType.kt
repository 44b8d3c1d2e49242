package com.galratix.app.books.ui.screens.catalog.common

// Default content type for the row's items: always null.
object RowLabelsNullContentType : Function1<Any?, Void?> {
    /**
     * Returns null for every item, so no item gets its own content type.
     */
    override fun invoke(item: Any?): Void? = null
}
