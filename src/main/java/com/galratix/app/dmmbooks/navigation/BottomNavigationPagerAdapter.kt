/*
 * Supplies ViewPager2 with one fragment per BottomNavigationType entry and maps bottom-navigation
 * item ids to pager positions. getItemCount follows the enum size, and createFragment turns a
 * position into a type through typeOf and builds a new fragment for it. getAdapterPosition
 * delegates to navPositionOf. Adding a tab therefore needs a new enum entry and a matching branch
 * in the when below.
 */
package com.galratix.app.dmmbooks.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galratix.app.books.ui.screens.catalog.top.CatalogTopFragment
import com.galratix.app.books.ui.screens.settings.SettingsFragment
import com.galratix.app.dmmbooks.navigation.BottomNavigationType.CATALOG
import com.galratix.app.dmmbooks.navigation.BottomNavigationType.HOME
import com.galratix.app.dmmbooks.navigation.BottomNavigationType.LIBRARY
import com.galratix.app.dmmbooks.navigation.BottomNavigationType.SETTINGS
import com.galratix.app.dmmbooks.shelf.HomeShelfFragment
import com.galratix.app.dmmbooks.shelf.library.LibraryFragment

/**
 * ボトムナビゲーションに紐付くFragment生成
 */
class BottomNavigationPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = BottomNavigationType.values().size

    override fun createFragment(position: Int): Fragment {
        val type = BottomNavigationType.typeOf(position)
        // The when has no else branch, so it must cover every enum entry; an unknown position has
        // already become HOME inside typeOf.
        return when (type) {
            HOME -> HomeShelfFragment()
            LIBRARY -> LibraryFragment()
            CATALOG -> CatalogTopFragment()
            SETTINGS -> SettingsFragment()
        }
    }

    /**
     * ボトムナビゲーションのitemIdをViewPager2上のpositionへコンバート
     *
     * @param position ボトムナビゲーションのitemId
     * @return itemIdに紐づくpositionを返す（該当しない場合はHOMEのposition）
     */
    fun getAdapterPosition(position: Int): Int {
        // The argument is matched as a menu item id, not a pager index; an id that matches nothing
        // gives HOME's position 0.
        return BottomNavigationType.navPositionOf(position)
    }

    /**
     * If passed to setOffscreenPageLimit, a limit of 3 with four pages keeps every page loaded at
     * once.
     */
    companion object {
        /**
         * ViewPager2 の setOffscreenPageLimit で読み込んでおくpage数。
         */
        @JvmStatic
        val OFFSCREEN_PAGE_LIMIT_NUMBER = 3
    }
}
