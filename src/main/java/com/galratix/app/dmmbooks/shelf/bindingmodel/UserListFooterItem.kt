package com.galratix.app.dmmbooks.shelf.bindingmodel

/**
 * Footer below the user-made shelves in the shelf list.
 */
data class UserListFooterItem(override val isVisible: Boolean) : ShelfFooterItem {
    /**
     * Negative, so it cannot collide with a shelf id or a string resource id.
     */
    override val itemId: Int
        get() = -1
}
