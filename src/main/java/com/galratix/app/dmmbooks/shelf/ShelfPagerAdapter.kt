/*
 * Supplies one pager page per BookshelfModel in an adapter-owned list. The purchased shelf gets
 * PurchasedShelfFragment, and every other shelf type gets a UserShelfFragment for its ID. The add,
 * remove, clear and update methods edit the list without notifying, and because getItemPosition
 * returns POSITION_NONE, the pager discards and recreates its pages after each notify.
 * setPrimaryItem reports page changes to the listener, and getTabView builds a tab showing the
 * shelf name plus a lock icon for locked shelves.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.support.FragmentStatePagerAdapter

class ShelfPagerAdapter(fm: FragmentManager, private val itemChangedListener: OnPrimaryItemChangedListener) : FragmentStatePagerAdapter(fm) {

  /*
   * プライベートメソッド
   */
  private fun getLockIconVisibility(position: Int): Int {
    // Out-of-range positions yield GONE rather than throwing.
    if (position >= list.size)
      return View.GONE

    val shelf = list[position]
    if (shelf.isLocked)
      return View.VISIBLE
    return View.GONE
  }

  private val list = mutableListOf<BookshelfModel>()
  /**
   * Starts at -1, which no page position equals, so the first setPrimaryItem always reports.
   */
  private var previousPosition: Int = -1

  fun add(shelf: BookshelfModel) {
    list.add(shelf)
  }

  fun addAll(shelves: List<BookshelfModel>) {
    list.addAll(shelves)
  }

  fun clear() {
    list.clear()
  }

  /**
   * 本棚IDを指定して、そのアイテムが何番目に表示されているか調べて返す
   * @param shelfId 本棚ID
   * @return 見つからなかった場合は-1を返す
   */
  fun findPosition(shelfId: Int): Int {
    for (i in 0 until list.size) {
      if (list[i].shelfId == shelfId)
        return i
    }
    return -1
  }

  override fun getCount(): Int = list.size

  fun getFragment(viewPager: ViewPager): Fragment =
          instantiateItem(viewPager, viewPager.currentItem) as Fragment

  fun getFragment(viewPager: ViewPager, position: Int): Fragment =
          instantiateItem(viewPager, position) as Fragment

  override fun getItem(position: Int): Fragment {
    val shelf = list[position]
    val shelfId = shelf.shelfId
    return when (shelf.shelfType) {
      BookshelfModel.ShelfType.PURCHASED -> PurchasedShelfFragment.createInstance()
      BookshelfModel.ShelfType.SELF -> UserShelfFragment.createInstance(shelfId)
      else -> UserShelfFragment.createInstance(shelfId)
    }
  }

  override fun getItemPosition(item: Any): Int {
    // アイテムを再利用しないようにPOSITION_NONEを返す
    return POSITION_NONE
  }

  fun getListItem(position: Int): BookshelfModel = list[position]

  override fun getPageTitle(position: Int): CharSequence? {
    if (position >= list.size)
      return null
    return list[position].shelfName
  }

  fun getShelfId(position: Int): Int = list[position].shelfId

  fun getShelfModel(shelfId: Int): BookshelfModel {
    for (shelf in list) {
      if (shelf.shelfId == shelfId)
        return shelf
    }
    // Falls back to the first shelf when no ID matches, and an empty list throws here.
    return list[0]
  }

  fun getTabView(context: Context, position: Int): View {
    val v = LayoutInflater.from(context).inflate(R.layout.pager_tab_child_layout, null).apply {
      findViewById<ImageView>(R.id.lock_icon).visibility = getLockIconVisibility(position)
      findViewById<TextView>(R.id.tab_child_title).text = getPageTitle(position)
    }
    return v
  }

  fun remove(position: Int) {
    list.removeAt(position)
  }

  override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
    super.setPrimaryItem(container, position, item)
    // The pager can call this repeatedly for the same page, and comparing with previousPosition
    // filters out repeats, so positions 0, 0, 1 fire the listener for 0 and then for 1.
    if (position != previousPosition) {
      itemChangedListener.onPrimaryItemChanged(position, item)
      previousPosition = position
    }
  }

  fun update(position: Int, shelfName: String, isLocked: Boolean) {
    // Removing and reinserting at the same index keeps the shelf's position while replacing it
    // with a copy that changes only the name and lock state.
    val shelf = list.removeAt(position).copy(shelfName = shelfName, isLocked = isLocked)
    list.add(position, shelf)
  }

  interface OnPrimaryItemChangedListener {

    fun onPrimaryItemChanged(position: Int, item: Any)
  }
}
