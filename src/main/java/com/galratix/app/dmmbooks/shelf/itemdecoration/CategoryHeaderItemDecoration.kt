/*
 * Draws a category header above the first row of each run of library rows that share a category
 * id. The base class reserves header space and walks the visible rows. This class paints the band
 * and writes the category name, or "#" when the row has no category. It reads rows from
 * ShelfListAdapter and draws nothing for other adapters.
 */
package com.galratix.app.dmmbooks.shelf.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

import androidx.recyclerview.widget.RecyclerView

import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.shelf.ShelfListAdapter
import com.google.android.material.color.MaterialColors

class CategoryHeaderItemDecoration(context: Context) : ListHeaderItemDecoration(context) {
    /**
     * One Paint serves both the background and the text, so its color is set before each of the
     * two draws.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The literal colors are fallbacks, used only when the theme attribute cannot be resolved.
     */
    private val backgroundColor = MaterialColors.getColor(
        context,
        AppResourceIds.attr.colorSurfaceVariant,
        0xFFF0EDEDu.toInt(),
    )
    private val textColor = MaterialColors.getColor(
        context,
        AppResourceIds.attr.colorOnSurfaceVariant,
        0xFF000000u.toInt(),
    )
    /**
     * 16 scaled by density gives pixels, for example 32px at density 2.
     */
    private val textSize = 16 * context.resources.displayMetrics.density

    init {
        paint.textSize = textSize
        paint.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDrawHeader(c: Canvas, parent: RecyclerView, i: Int) {
        // Draws nothing if the row at this layout position has no view holder.
        val viewHolder = parent.findViewHolderForLayoutPosition(i) ?: return
        val adapter = parent.adapter as? ShelfListAdapter ?: return

        // 背景を描画
        paint.color = backgroundColor
        drawHeaderBackground(c, viewHolder.itemView, paint)

        // テキストを描画
        val item = adapter.getMyLibraryItem(i)
        // The choice depends on the id alone: a row with no category id is labeled "#" even if it
        // carries a name.
        val categoryName = if (item.categoryId == null) {
            HeaderTextHelper.HEADER_TEXT_OTHER
        } else {
            item.categoryName
        }

        paint.color = textColor
        drawHeaderText(c, categoryName, viewHolder.itemView, paint)
    }

    override fun shouldShowHeader(parent: RecyclerView, i: Int): Boolean {
        val adapter = parent.adapter as? ShelfListAdapter ?: return false

        // 最初のアイテムの場合
        if (i == 0) {
            // The first row always starts a section.
            return true
        }

        // カテゴリが異なる場合
        val item1 = adapter.getMyLibraryItem(i - 1)
        val item2 = adapter.getMyLibraryItem(i)
        // Headers follow changes in id, so rows must be ordered with equal ids next to each other
        // or a category gets more than one header. Adjacent rows with null ids share one header.
        return item1.categoryId != item2.categoryId
    }
}
