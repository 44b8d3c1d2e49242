/*
 * Header rows use their title's string resource id as their list item id.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import androidx.annotation.StringRes

/**
 * 本棚に表示されるヘッダービューを表すインタフェース
 */
interface ShelfHeaderItem : ShelfItem {

    @get:StringRes
    val titleResId: Int

    override val itemId: Int
        get() = titleResId
}
