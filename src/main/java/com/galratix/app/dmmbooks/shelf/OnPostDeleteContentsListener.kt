/*
 * Single-method callback receiving the Int position of deleted contents.
 */
package com.galratix.app.dmmbooks.shelf

fun interface OnPostDeleteContentsListener {
    fun onPostDeleteContents(position: Int)
}
