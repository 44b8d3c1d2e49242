/*
 * Adapts an ItemTouchHelper so that RecyclerView drag gestures reach an OnDragEventListener. A
 * ListCallback reports drag start, move and end, and the move handler converts view holders to
 * layout positions before forwarding them. Dragging works only after setDraggable(true) attaches
 * the helper, and setDraggable(false) detaches it again. notifyItemMoved passes a move straight to
 * the adapter and does nothing when no adapter is set.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerViewにドラッグ移動を適用させるクラス.
 *
 * @param recyclerView 適用させるRecyclerView.
 * @param onDragEventListener ドラッグ時のコールバック.
 */
class DraggableRecyclerViewHelper(
    private val recyclerView: RecyclerView,
    private val onDragEventListener: OnDragEventListener,
    position: Int = -1
) {

    interface OnDragEventListener {

        fun onDragStart()

        fun onMove(fromPosition: Int, toPosition: Int)

        fun onDragEnd()
    }

    // ItemTouchHelper
    private val listCallback = ListCallback(object : ListCallback.OnDragListener {
        override fun onDragStart() {
            onDragEventListener.onDragStart()
        }

        override fun onMove(from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            // A holder without a layout position yields NO_POSITION, and the move is then refused.
            val fromPosition = recyclerView.getChildLayoutPosition(from.itemView)
            val toPosition = recyclerView.getChildLayoutPosition(to.itemView)
            if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                return false
            }
            // Dropping onto the footer holder is refused, so the footer is never a move target.
            if (to is ShelfListBottomSheetAdapter.ShelfFooterViewHolder) {
                // フッターは並び替え対象外なのでスキップ
                return false
            }

            onDragEventListener.onMove(fromPosition, toPosition)
            return true
        }

        override fun onDragEnd() {
            onDragEventListener.onDragEnd()
        }

    }, position)

    private val itemTouchHelper = ItemTouchHelper(listCallback)

    /** アイテム移動の通知. */
    fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        recyclerView.adapter?.also { adapter ->
            adapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    /** ドラッグの有効無効を設定する. */
    fun setDraggable(active: Boolean) {
        if (active) {
            itemTouchHelper.attachToRecyclerView(recyclerView)
        } else {
            // Passing null detaches the helper and removes its touch handling, which disables
            // dragging.
            itemTouchHelper.attachToRecyclerView(null)
        }
    }

    /**　本棚のスタイルを更新. */
    fun updateShelfStyle(shelfStyle: ShelfStyle) {
        listCallback.shelfStyle = shelfStyle
    }

}
