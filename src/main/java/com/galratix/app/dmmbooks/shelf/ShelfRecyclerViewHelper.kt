/*
 * Shows shelf items in one RecyclerView as either a grid or a list. Each style has its own adapter
 * and layout manager, built once and kept for the helper's lifetime. updateShelfStyle attaches one
 * pair. After that, notifyNewItems, isEditing and updateDisplayedItem act on whichever adapter is
 * attached, while setEditing sets both. List mode adds a divider and, through
 * updateHeaderItemDecoration, a header chosen by sort type. The grid's column count is derived
 * from screen width and recomputed by onConfigurationChanged.
 */
package com.galratix.app.dmmbooks.shelf

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfItemBindingModelConverter
import com.galratix.app.dmmbooks.shelf.itemdecoration.AuthorNameHeaderItemDecoration
import com.galratix.app.dmmbooks.shelf.itemdecoration.CategoryHeaderItemDecoration
import com.galratix.app.dmmbooks.shelf.itemdecoration.PlayBeginDateHeaderItemDecoration
import com.galratix.app.dmmbooks.shelf.itemdecoration.PurchaseDateHeaderItemDecoration
import com.galratix.app.dmmbooks.shelf.itemdecoration.TitleHeaderItemDecoration
import com.galratix.app.dmmbooks.util.SortUtil.SortType

class ShelfRecyclerViewHelper(
        private val context: Context,
        private val recyclerView: RecyclerView,
        bindingModelConverter: ShelfItemBindingModelConverter,
        onItemSelectedListener: OnItemSelectedListener,
) {
    /**
     * Both adapters share the converter and listener, and updateShelfStyle attaches only one of
     * them at a time.
     */
    private val gridAdapter: ShelfGridAdapter = ShelfGridAdapter(context, bindingModelConverter, onItemSelectedListener)
    private val listAdapter: ShelfListAdapter = ShelfListAdapter(context, bindingModelConverter, onItemSelectedListener)

    private val gridLayoutManager: GridLayoutManager
    private val listLayoutManager: LinearLayoutManager

    private val dividerItemDecoration: DividerItemDecoration

    /**
     * Remembers the header decoration currently added so the next update can remove it; null when
     * none is attached.
     */
    private var headerItemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * False when no adapter is attached yet or the attached adapter is not ShelfEditable.
     */
    val isEditing: Boolean
        get() = (recyclerView.adapter as? ShelfEditable)?.isEditing ?: false

    init {
        val resources = context.resources
        // The column count is fixed here from the current width until onConfigurationChanged runs.
        val spanCount = calcSpanCount(resources)
        gridLayoutManager = GridLayoutManager(context, spanCount)

        listLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the divider keeps its default drawable.
        AppCompatResources.getDrawable(context, AppResourceIds.drawable.list_divider)?.let { drawable ->
            dividerItemDecoration.setDrawable(drawable)
        }
    }

    /**
     * New items go only to the attached adapter, and the other adapter keeps its old list. Nothing
     * happens before updateShelfStyle has attached an adapter.
     */
    fun notifyNewItems(newItems: List<ShelfItemBindingModel>) {
        val adapter = recyclerView.adapter ?: return
        when (adapter) {
            is ShelfGridAdapter -> {
                gridAdapter.setItemList(newItems)
                recyclerView.adapter?.notifyDataSetChanged()
            }
            is ShelfListAdapter -> {
                listAdapter.setItemList(newItems)
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    fun onConfigurationChanged() {
        // Recomputes columns for the new screen width, for example after rotation; the list layout
        // has no span count.
        gridLayoutManager.spanCount = calcSpanCount(context.resources!!)
    }

    /**
     * Positions index into shelfItemList, so it must be in the same order as the adapter's items.
     * If no item matches, the scroll position stays as it is.
     */
    fun scrollToItem(shelfItemList: List<ShelfItemBindingModel>, primaryKey: PrimaryKey) {
        val position = shelfItemList.indexOfFirst { shelfItem ->
            (shelfItem.myLibraryItem.primaryKey == primaryKey)
        }
        if (position != -1) {
            recyclerView.scrollToPosition(position)
        }
    }

    fun scrollToItem(shelfItemList: List<ShelfItemBindingModel>, seriesKey: SeriesKey) {
        // Only series entries are matched, so a non-series item with an equal series key is
        // skipped.
        val position = shelfItemList.indexOfFirst { shelfItem ->
            shelfItem.myLibraryItem.let { myLibraryItem ->
                myLibraryItem.isSeries && (myLibraryItem.seriesKey == seriesKey)
            }
        }
        if (position != -1) {
            recyclerView.scrollToPosition(position)
        }
    }

    /**
     * Both adapters are updated so the editing state carries over when the style is switched.
     */
    fun setEditing(editing: Boolean) {
        gridAdapter.isEditing = editing
        listAdapter.isEditing = editing
    }

    fun updateAnimationSetting(enable: Boolean) {
        // Passing false removes item animations entirely.
        recyclerView.itemAnimator = if (enable) DefaultItemAnimator() else null
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Rebinds only a matching item that is visible on screen; off-screen items are bound when they
     * scroll into view.
     */
    fun updateDisplayedItem(shelfItemList: List<ShelfItemBindingModel>, primaryKey: PrimaryKey) {
        recyclerView.adapter ?: return

        // GridLayoutManager extends LinearLayoutManager, so both styles pass this cast.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Both visible positions must be valid indices into shelfItemList, which can be shorter
        // than the adapter's current item count.
        if ((firstVisibleItemPosition == RecyclerView.NO_POSITION) || (lastVisibleItemPosition == RecyclerView.NO_POSITION) || (firstVisibleItemPosition >= shelfItemList.size) || (lastVisibleItemPosition >= shelfItemList.size)) {
            return  // 範囲外が混在した場合、IndexOutOfBoundsException が発生する事がある
        }

        // Searches only the visible range, for example positions 3..9, and takes the first match.
        val position = ((firstVisibleItemPosition..lastVisibleItemPosition).firstOrNull { position ->
            (shelfItemList[position].myLibraryItem.primaryKey == primaryKey)
        })

        if (position != null) {
            recyclerView.adapter?.notifyItemChanged(position)
        }
    }

    fun updateHeaderItemDecoration(shelfStyle: ShelfStyle, sortType: SortType) {
        // Removes the previous header first, so header decorations never stack.
        headerItemDecoration?.let { itemDecoration ->
            recyclerView.removeItemDecoration(itemDecoration)
            headerItemDecoration = null
        }

        // Grid mode shows no header.
        if (shelfStyle == ShelfStyle.GRID) {
            return
        }

        // For any other sort type the method returns without adding a header, and the old one has
        // already been removed above.
        val itemDecoration = when (sortType) {
            SortType.PURCHASE_DATE -> PurchaseDateHeaderItemDecoration(context)
            SortType.TITLE -> TitleHeaderItemDecoration(context)
            SortType.AUTHOR_NAME -> AuthorNameHeaderItemDecoration(context)
            SortType.CATEGORY -> CategoryHeaderItemDecoration(context)
            SortType.PLAY_BEGIN -> PlayBeginDateHeaderItemDecoration(context)
            else -> return
        }.also {
            headerItemDecoration = it
        }

        recyclerView.addItemDecoration(itemDecoration)
    }

    fun updateShelfStyle(shelfStyle: ShelfStyle) {
        when (shelfStyle) {
            ShelfStyle.GRID -> {
                recyclerView.layoutManager = gridLayoutManager
                recyclerView.adapter = gridAdapter
                // Removing the divider has no effect when it is not attached.
                recyclerView.removeItemDecoration(dividerItemDecoration)
            }
            ShelfStyle.LIST -> {
                recyclerView.layoutManager = listLayoutManager
                recyclerView.adapter = listAdapter
                // Removing before adding keeps the divider from being added twice when LIST is
                // applied repeatedly.
                recyclerView.removeItemDecoration(dividerItemDecoration)
                recyclerView.addItemDecoration(dividerItemDecoration)
            }
        }
    }

    companion object {
        /**
         * Fits as many minimum-width cells as the width minus both side margins allows. Adding
         * cellWidth to the width accounts for there being one gap fewer than cells. Example: width
         * 1080, margin 16, space 8, min width 200 gives (1080 - 32 + 8) / 208 = 5.
         */
        fun calcFreeBooksSpanCount(resources: Resources): Int {
            val screenWidth = resources.displayMetrics.widthPixels
            val listMargin = resources.getDimensionPixelOffset(AppResourceIds.dimen.free_books_list_margin)
            val cellWidth = resources.getDimensionPixelOffset(AppResourceIds.dimen.free_books_cell_space)
            return (screenWidth - listMargin * 2 + cellWidth) / (resources.getDimensionPixelOffset(AppResourceIds.dimen.free_books_cell_min_width) + cellWidth)
        }

        fun calcSpanCount(resources: Resources): Int {
            val displayMetrics = resources.displayMetrics
            val minCellWidth = resources.getDimensionPixelOffset(AppResourceIds.dimen.bookshelf_cell_width)
            // Uses integer division with no margins or gaps, for example 1080 / 300 = 3 columns.
            return (displayMetrics.widthPixels / minCellWidth)
        }
    }
}
