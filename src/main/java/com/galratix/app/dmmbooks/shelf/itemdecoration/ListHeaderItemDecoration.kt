/*
 * Lays out and paints section headers for rows in a RecyclerView. getItemOffsets adds header
 * height above each row that subclasses mark. onDraw then paints those bands behind the visible
 * rows of a LinearLayoutManager. The subclass's shouldShowHeader must give the same answer in both
 * passes, or a band is drawn where no space was made, or space is left blank.
 */
package com.galratix.app.dmmbooks.shelf.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * ヘッダーアイテムデコレーション
 * 条件を満たすアイテムの上にヘッダーを表示する
 */
abstract class ListHeaderItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Header band height in pixels: 24 scaled by density, for example 48 at density 2.
     */
    protected val headerHeight = (24 * context.resources.displayMetrics.density).toInt()
    /**
     * Left inset of the header text in pixels, 10 scaled by density.
     */
    private val paddingLeft = (10 * context.resources.displayMetrics.density).toInt()

    /**
     * ヘッダー背景の描画
     *
     * @param c Canvas
     * @param itemView View
     * @param paint Paint
     */
    protected fun drawHeaderBackground(
        c: Canvas,
        itemView: View,
        paint: Paint,
    ) {
        // The band fills the gap from headerHeight above the row's top edge down to that edge, the
        // space added in getItemOffsets.
        c.drawRect(
            itemView.left.toFloat(),
            itemView.top.toFloat() - headerHeight,
            itemView.right.toFloat(),
            itemView.top.toFloat(),
            paint,
        )
    }

    /**
     * ヘッダーテキストの描画
     * @param c Canvas
     * @param headerText ヘッダーテキスト
     * @param itemView View
     * @param paint Paint
     */
    protected fun drawHeaderText(c: Canvas, headerText: String, itemView: View, paint: Paint) {
        // The baseline centers the font's full top-to-bottom box in the band. With item top 100,
        // headerHeight 48, font top -40 and bottom 10: 100 - 24 + 25 - 10 = 91, so the text spans
        // 51 to 101, centered on 76.
        c.drawText(
            headerText,
            itemView.left + paddingLeft.toFloat(),
            (
                itemView.top - headerHeight.toFloat() / 2
                    + (
                        -paint.fontMetrics.top +
                            paint.fontMetrics.bottom
                        ) / 2
                    - paint.fontMetrics.bottom
                ),
            paint,
        )
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // The default implementation leaves the offsets at zero, so the header height below is the
        // only offset added.
        super.getItemOffsets(outRect, view, parent, state)

        // アダプター上の位置が取得できない場合は処理しない
        val position = parent.getChildAdapterPosition(view)
        // Rows without an adapter position, such as one being removed, get no extra space.
        if (position == RecyclerView.NO_POSITION) { return }

        if (shouldShowHeader(parent, position)) {
            // Adds to the top offset rather than replacing it.
            outRect.top += headerHeight
        }
    }

    /**
     * onDraw paints beneath the child views, so the bands sit behind the rows.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // LinearLayoutManagerでない場合は処理しない
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // 表示中のアイテムがない場合は処理しない
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION ||
            lastVisibleItemPosition == RecyclerView.NO_POSITION
        ) {
            return
        }

        // The range is inclusive at both ends, and each position is both tested and passed on as a
        // layout position.
        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            if (shouldShowHeader(parent, position)) {
                onDrawHeader(c, parent, position)
            }
        }
    }

    /**
     * ヘッダーの描画
     */
    abstract fun onDrawHeader(
        c: Canvas,
        parent: RecyclerView,
        i: Int,
    )

    /**
     * ヘッダーの描画が必要か判断
     */
    abstract fun shouldShowHeader(parent: RecyclerView, i: Int): Boolean
}
