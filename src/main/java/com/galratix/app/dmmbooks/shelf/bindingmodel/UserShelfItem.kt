/*
 * Maps id and title onto the CustomShelfItem properties, and passes the count text and lock state
 * through exactly as given.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

/**
 * A user-made shelf in the shelf list. Its item id is the shelf id.
 */
data class UserShelfItem(
    val id: Int,
    val title: String,
    override val bookCountText: String,
    override val isLocked: Boolean,
) : CustomShelfItem {
    override val shelfId: Int
        get() = id

    override val shelfTitle: String
        get() = title

    override val itemId: Int
        get() = id
}
