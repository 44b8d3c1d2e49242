/*
 * Selection callbacks for shelf items; the long-select variant also returns a Boolean result to
 * its caller.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel

interface OnItemSelectedListener {
    fun onItemSelected(item: ShelfItemBindingModel)
    fun onItemLongSelected(item: ShelfItemBindingModel): Boolean
}
