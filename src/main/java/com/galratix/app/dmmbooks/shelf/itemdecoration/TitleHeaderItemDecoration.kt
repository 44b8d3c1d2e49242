/*
 * Adds headers to a shelf list, grouped by each item's titleRuby. shouldShowHeader reports a
 * header at position 0 and wherever HeaderTextHelper.getCharRange gives a different value than it
 * gives for the previous item. onDrawHeader draws a themed background, then the text from
 * HeaderTextHelper.getHeaderText, over the row's view. The header decision and the drawn text
 * therefore come from two separate helper calls.
 */
package com.galratix.app.dmmbooks.shelf.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.shelf.ShelfListAdapter
import com.google.android.material.color.MaterialColors

class TitleHeaderItemDecoration(context: Context) : ListHeaderItemDecoration(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundColor: Int
    private val textColor: Int
    private val textSize: Float

    /**
     * The colors follow the theme, with the given literals used when an attribute doesn't resolve.
     */
    init {
        // Material3 のカラーを取得（light/dark mode対応）
        backgroundColor = MaterialColors.getColor(
            context,
            AppResourceIds.attr.colorSurfaceVariant,
            0xFFF0EDED.toInt(),
        )
        textColor = MaterialColors.getColor(
            context,
            AppResourceIds.attr.colorOnSurfaceVariant,
            0xFF000000.toInt(),
        )
        // Multiplying by density turns 16dp into pixels, so density 2.0 gives 32px.
        textSize =
            16 *
            context.resources
                .displayMetrics.density
        paint.textSize = textSize
        // typeface を明示的に設定（onDrawHeader 側で毎回設定せず初期化時のみ）
        paint.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDrawHeader(
        c: Canvas,
        parent: RecyclerView,
        position: Int,
    ) {
        // A null result means the position isn't laid out, so drawing stops here.
        val holder =
            parent.findViewHolderForLayoutPosition(position) ?: return

        val adapter = parent.adapter as? ShelfListAdapter ?: return
        paint.color = backgroundColor

        val holderView: View =
            holder.itemView
        drawHeaderBackground(c, holderView, paint)

        val titleRuby = adapter.getMyLibraryItem(position).titleRuby
        val headerText = HeaderTextHelper.getHeaderText(titleRuby)
        // The paint still holds backgroundColor from the background draw, so the text color must
        // be set before drawing the text.
        paint.color = textColor
        drawHeaderText(c, headerText, holderView, paint)
    }

    override fun shouldShowHeader(
        parent: RecyclerView,
        position: Int,
    ): Boolean {
        val adapter = parent.adapter as? ShelfListAdapter ?: return false

        // The first row has no predecessor, so it always gets a header.
        if (position == 0) return true

        val prevTitleRuby = adapter.getMyLibraryItem(position - 1).titleRuby
        val currentTitleRuby = adapter.getMyLibraryItem(position).titleRuby

        val prevChar = HeaderTextHelper.getCharRange(prevTitleRuby)
        val currentChar = HeaderTextHelper.getCharRange(currentTitleRuby)

        // Adjacent titles whose getCharRange values are equal share one header, and a header
        // starts where the value changes.
        return prevChar != currentChar
    }
}
