/*
 * Single-method callback receiving a shelf content item together with the view used for its menu.
 */
package com.galratix.app.dmmbooks.shelf

import android.view.View
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem

fun interface OnClickShelfMenuListener {
    fun onClickMenu(item: ShelfContentItem, view: View)
}
