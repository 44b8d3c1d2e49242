/*
 * Callback that receives the chosen sort type as an integer key.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

interface OnSortTypeSelectedListener {
    fun onSortTypeSelected(typeKey: Int)
}
