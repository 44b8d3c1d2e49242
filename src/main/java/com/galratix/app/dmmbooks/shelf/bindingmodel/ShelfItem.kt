package com.galratix.app.dmmbooks.shelf.bindingmodel

/**
 * 本棚に表示されるビューの種類に共通するインタフェース
 */
sealed interface ShelfItem {

    /**
     * 各アイテムの一意に定まるID
     */
    val itemId: Int
}
