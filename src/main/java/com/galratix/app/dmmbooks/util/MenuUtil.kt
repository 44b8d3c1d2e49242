package com.galratix.app.dmmbooks.util

import android.view.Menu

object MenuUtil {
    const val HIDDEN = 0
    const val DISABLED = 1
    const val ENABLED = 2

    /**
     * メニューアイテムのクリック可否、表示可否を設定する
     *
     * @param menu メニュー
     * @param id メニューID
     * @param applyType 設定種別
     */
    @JvmStatic
    fun apply(menu: Menu, id: Int, applyType: Int) {
        // The id must exist in the menu, since findItem returns null and the access below would
        // then throw.
        val item = menu.findItem(id)
        // Any value other than HIDDEN shows the item, and only ENABLED enables it, so unknown
        // values show it disabled.
        when (applyType) {
            HIDDEN -> item.isVisible = false
            else -> {
                item.isVisible = true
                item.isEnabled = applyType == ENABLED
            }
        }
    }

    /**
     * メニューアイテムのクリック可否、表示可否を設定する
     *
     * @param menu メニュー
     * @param ids メニューIDリスト
     * @param applyType 設定種別
     */
    fun applyAll(menu: Menu, ids: List<Int>, applyType: Int) {
        for (id in ids) {
            apply(menu, id, applyType)
        }
    }
}
