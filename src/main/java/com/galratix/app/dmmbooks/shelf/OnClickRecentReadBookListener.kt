/*
 * Single-method callback receiving the library item of a clicked recent-read book.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

fun interface OnClickRecentReadBookListener {
    fun onClickRecentReadBook(item: MyLibraryItem)
}
