/*
 * When the pager's primary page changes, reapplies the library fragment's menu item status to the
 * toolbar menu. It does nothing when the fragment has no view or its activity is not a
 * MainShelfActivity.
 */
package com.galratix.app.dmmbooks.shelf.library

import com.galratix.app.dmmbooks.shelf.MainShelfActivity
import com.galratix.app.dmmbooks.shelf.ShelfPagerAdapter

/**
 * Applies the menu state of the page that became the library pager's primary page.
 */
class LibraryPagerListener(private val fragment: LibraryFragment) : ShelfPagerAdapter.OnPrimaryItemChangedListener {

    override fun onPrimaryItemChanged(position: Int, item: Any) {
        if (fragment.view == null) return
        val toolbarMenu = (fragment.activity as? MainShelfActivity)?.requireToolbarMenu() ?: return
        fragment.applyMenuItemStatus(toolbarMenu)
    }
}
