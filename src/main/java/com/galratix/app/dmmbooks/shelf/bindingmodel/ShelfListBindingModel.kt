/*
 * Wraps any shelf item for the recycler, keyed by that item's itemId.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import com.galratix.app.dmmbooks.util.RecyclerItemIdentifiable

data class ShelfListBindingModel(val item: ShelfItem) : RecyclerItemIdentifiable<Int> {

    override val itemKey: Int
        get() = item.itemId
}
