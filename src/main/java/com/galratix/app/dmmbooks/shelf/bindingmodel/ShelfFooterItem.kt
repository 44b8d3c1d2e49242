package com.galratix.app.dmmbooks.shelf.bindingmodel

/**
 * 本棚に表示されるフッタービューを表すインタフェース
 */
interface ShelfFooterItem : ShelfItem {

    /**
     * フッター領域を表示するか
     */
    val isVisible: Boolean
}
