/*
 * Lets a screen declare which toolbar menu items it shows: setVisibleMenuItems walks the given
 * Menu and shows exactly the items whose ids appear in visibleMenuIdList.
 */
package com.galratix.app.dmmbooks.navigation

import android.view.Menu

/**
 * BottomNavigationに関する挙動のInterface
 */
interface BottomNavigationBehavior {
    /**
     * 対象のfragmentの現在のメニューの項目リストを返却
     */
    val visibleMenuIdList: List<Int>

    /**
     * toolbarMenuを適用
     *
     * @param toolbarMenu ツールバーのメニュー
     */
    fun applyMenuItemStatus(toolbarMenu: Menu)

    /**
     * 対象のfragmentの現在のメニューの表示状態を更新
     *
     * @param toolbarMenu ツールバーのメニュー
     */
    fun setVisibleMenuItems(toolbarMenu: Menu) {
        val menuItemCount = toolbarMenu.size()
        for (i in 0 until menuItemCount) {
            val item = toolbarMenu.getItem(i)
            // Items missing from the list are hidden, so an empty list hides the whole menu.
            item.isVisible = (visibleMenuIdList.contains(item.itemId))
        }
    }
}
