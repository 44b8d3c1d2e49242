/*
 * One shared header whose title always comes from the same string resource.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import com.galratix.app.dmmbooks.R

/**
 * Heading above the user-made shelves in the shelf list.
 */
object UserShelfHeaderItem : ShelfHeaderItem {
    override val titleResId: Int
        get() = R.string.shelf_list_user_shelf_header_title
}
