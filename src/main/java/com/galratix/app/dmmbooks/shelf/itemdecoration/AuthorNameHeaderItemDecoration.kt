/*
 * Draws a section header above each run of library rows whose author reading starts in the same
 * kana or letter group. The base class reserves the space and decides which positions to visit.
 * This class decides where a group changes and paints the band with its label. Grouping and labels
 * both come from HeaderTextHelper, so headers and their text follow the same ranges.
 */
package com.galratix.app.dmmbooks.shelf.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

import androidx.recyclerview.widget.RecyclerView

import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.ShelfListAdapter
import com.google.android.material.color.MaterialColors

class AuthorNameHeaderItemDecoration(context: Context) : ListHeaderItemDecoration(context) {
    /**
     * One Paint serves both the background and the text, so its color is set again before each of
     * the two draws.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The literal colors are only fallbacks, used when the theme does not resolve the attribute.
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
     * 16 scaled by screen density gives pixels; at density 3 the text is 48px.
     */
    private val textSize = 16 * context.resources.displayMetrics.density

    init {
        paint.textSize = textSize
        paint.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * 著者名を取得する
     *
     * doujinの場合はメイカー名（読み方）、それ以外の場合は著者名（読み方）を返す
     *
     * @param item ライブラリアイテム
     * @return 著者名
     */
    private fun getAuthorName(item: MyLibraryItem): String? {
        // Doujin entries are grouped by maker reading, all others by author reading; either may be
        // null.
        return if (item.isDoujin) {
            item.mainMakerRuby
        } else {
            item.mainAuthorRuby
        }
    }

    override fun onDrawHeader(c: Canvas, parent: RecyclerView, i: Int) {
        // Draws nothing if the row at this layout position has no view holder, for example when it
        // is not laid out.
        val viewHolder = parent.findViewHolderForLayoutPosition(i) ?: return
        // The row data is read from ShelfListAdapter, so any other adapter draws no header.
        val adapter = parent.adapter as? ShelfListAdapter ?: return

        // 背景を描画
        paint.color = backgroundColor
        drawHeaderBackground(c, viewHolder.itemView, paint)

        // テキストを描画
        val item = adapter.getMyLibraryItem(i)
        val authorName = getAuthorName(item)
        // A name outside every group, or a null or empty name, is labeled "#".
        val headerText = HeaderTextHelper.getHeaderText(authorName)
        paint.color = textColor
        drawHeaderText(c, headerText, viewHolder.itemView, paint)
    }

    /**
     * The first row always gets a header; after that, a header appears only where the group
     * changes from the row above.
     */
    override fun shouldShowHeader(parent: RecyclerView, i: Int): Boolean {
        val adapter = parent.adapter as? ShelfListAdapter ?: return false

        // 最初のアイテムの場合
        if (i == 0) {
            return true
        }

        // 著者名の頭文字が異なる場合
        val item1 = adapter.getMyLibraryItem(i - 1)
        val item2 = adapter.getMyLibraryItem(i)
        val authorName1 = getAuthorName(item1)
        val authorName2 = getAuthorName(item2)
        // The comparison is by group, not by exact name: "かとう" and "ごとう" both fall in か..ご, so no
        // header separates them. Two adjacent names with no group both give null and also share
        // one header.
        return HeaderTextHelper.getCharRange(authorName1) !=
            HeaderTextHelper.getCharRange(authorName2)
    }
}
