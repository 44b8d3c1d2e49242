/*
 * Two operations that move the currently checked contents; the implementer owns the selection.
 */
package com.galratix.app.dmmbooks.shelf

interface ContentsMover {
    /** 選択したコンテンツを購入済みへ移動. */
    fun moveCheckedContentsToPurchased(purchasedTarget: String)

    /** 選択したコンテンツを本棚へ移動.*/
    fun moveCheckedContentsToShelf(shelfId: Int)
}
