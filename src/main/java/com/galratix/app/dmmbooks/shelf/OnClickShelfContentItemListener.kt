/*
 * Single-method callback receiving the shelf content item that was clicked.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem

fun interface OnClickShelfContentItemListener {
    fun onClickItem(item: ShelfContentItem)
}
