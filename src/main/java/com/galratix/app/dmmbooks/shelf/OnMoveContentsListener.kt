/*
 * Single-method callback receiving the Int position of moved contents.
 */
package com.galratix.app.dmmbooks.shelf

fun interface OnMoveContentsListener {
    fun onMoveContents(position: Int)
}
