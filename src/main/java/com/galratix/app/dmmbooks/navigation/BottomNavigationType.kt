/*
 * Pairs each bottom-navigation tab with its ViewPager2 index and its menu item id, and offers
 * lookups in both directions. Both lookups scan values() in order and fall back to HOME when
 * nothing matches, so an unknown input never raises an error.
 */
package com.galratix.app.dmmbooks.navigation

import androidx.annotation.IdRes
import com.galratix.app.dmmbooks.AppResourceIds

/**
 * ボトムナビゲーション時に紐付く ViewPager2 上の position を管理
 */
enum class BottomNavigationType(private val navPosition: Int, @param:IdRes private val itemId: Int) {
    /**
     * navPosition values must stay 0..3 with no gaps, because the adapter's item count is the
     * entry count and pages are looked up by this number.
     */
    HOME(0, AppResourceIds.id.tab_home),
    LIBRARY(1, AppResourceIds.id.tab_library),
    CATALOG(2, AppResourceIds.id.tab_catalog),
    SETTINGS(3, AppResourceIds.id.tab_settings);

    companion object {

        /**
         * positionに一致するtype（該当しない場合はHOME）
         */
        fun typeOf(position: Int): BottomNavigationType {
            for (t in values()) {
                if (t.navPosition == position) {
                    return t
                }
            }
            // For example, typeOf(7) returns HOME.
            return HOME
        }

        /**
         * itemIdを所持しているnavposition
         */
        fun navPositionOf(itemId: Int): Int {
            for (t in values()) {
                if (t.itemId == itemId) {
                    return t.navPosition
                }
            }
            return HOME.navPosition
        }
    }
}
