/*
 * Single-method callback receiving the library item of a clicked unread book.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

fun interface OnClickUnreadBookListener {
    fun onClickUnreadBook(item: MyLibraryItem)
}
