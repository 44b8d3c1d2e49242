/*
 * Single-method callback receiving the binding model of a clicked free book.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel

fun interface OnClickFreeBookListener {
    fun onClickFreeBook(freeBookBindingModel: FreeBookBindingModel)
}
