package com.galratix.app.books.ui.screens.catalog.common

import com.galratix.app.books.domain.model.Label

// Maps an item index to the content type of the label at that position.
class RowLabelsItemContentType(
    private val contentType: (Label) -> Any?,
    private val items: List<Label>
) : (Int) -> Any? {
    /**
     * Same index rule as the key mapper; the result may be null.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
