/*
 * Enables drag reordering for shelf RecyclerViews through ItemTouchHelper, forwarding moves and
 * drag start and end to an OnDragListener. Swiping is off: both base direction masks are 0 and
 * onSwiped does nothing. With a negative disableDragPosition, drag directions come from
 * shelfStyle; otherwise only vertical drags from that position onward are allowed.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class ListCallback(private val listener: OnDragListener,
                   /**
                    * Drag&Dropによる並び替えを無効にする位置。
                    * 負の値の場合はDrag&Dropが無効にならない。
                    */
                   private val disableDragPosition: Int)
    : ItemTouchHelper.SimpleCallback(0, 0) {

    /**
     * Read each time the superclass asks for drag directions, so changing it affects the next
     * drag.
     */
    var shelfStyle: ShelfStyle = ShelfStyle.LIST

    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return when (shelfStyle) {
            ShelfStyle.LIST -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
            ShelfStyle.GRID -> ItemTouchHelper.LEFT or ItemTouchHelper.UP or
                ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (disableDragPosition > -1) {
            val isFooter = recyclerView.adapter is ShelfListBottomSheetAdapter
                && viewHolder is ShelfListBottomSheetAdapter.ShelfFooterViewHolder
            val dragDir =
                if (viewHolder.bindingAdapterPosition >= disableDragPosition && !isFooter)
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                else 0
            makeMovementFlags(dragDir, 0)
        } else {
            super.getMovementFlags(recyclerView, viewHolder)
        }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Timber.v("onMove")
        // The listener's return value tells ItemTouchHelper whether the move was applied.
        return listener.onMove(viewHolder, target)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // none
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // Swipe state changes are ignored; only drag and idle reach the listener.
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> listener.onDragStart()
            ItemTouchHelper.ACTION_STATE_IDLE -> listener.onDragEnd()
        }
    }

    interface OnDragListener {
        fun onMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean
        fun onDragStart()
        fun onDragEnd()
    }
}
