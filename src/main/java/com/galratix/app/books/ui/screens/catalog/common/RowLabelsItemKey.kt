package com.galratix.app.books.ui.screens.catalog.common

import com.galratix.app.books.domain.model.Label

// Maps an item index to the key of the label at that position.
class RowLabelsItemKey(
    private val key: (Label) -> Any,
    private val items: List<Label>
) : (Int) -> Any {
    /**
     * Index must be within items, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
