package com.galratix.app.dmmbooks.shelf.bindingmodel

import com.galratix.app.dmmbooks.shelf.model.BookshelfModel

/**
 * This class represents the data model for the purchased shelf item.
 * Its item id is the shelf id.
 *
 * @property shelfId The identifier of the shelf; defaults to the purchased shelf type's id.
 * @property shelfTitle The shelfTitle is a string as the title of the shelf associated with the item.
 * @property bookCountText This property represents the Book Count Text.
 */
data class PurchasedShelfItem(
    override val shelfId: Int = BookshelfModel.ShelfType.PURCHASED.shelfId,
    override val shelfTitle: String,
    override val bookCountText: String,
) : DefaultShelfItem {
    /**
     * Mirrors shelfId, so every item that keeps the default shelfId shares the PURCHASED shelf's
     * id as its item id.
     */
    override val itemId: Int
        get() = shelfId
}
