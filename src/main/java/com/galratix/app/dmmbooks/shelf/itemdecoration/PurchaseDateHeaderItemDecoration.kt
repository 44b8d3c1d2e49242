/*
 * Adds month headers to a shelf list, grouped by each item's purchaseDate. shouldShowHeader parses
 * and formats the current and previous dates and reports a header only where the two labels
 * differ. onDrawHeader repeats that formatting for its own position and draws the background, then
 * the label, over the row's view. Both draws use one Paint, whose color is reassigned before each
 * draw, so the order of those assignments matters.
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
import com.galratix.app.dmmbooks.util.DateType
import com.google.android.material.color.MaterialColors

class PurchaseDateHeaderItemDecoration(context: Context) : ListHeaderItemDecoration(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundColor: Int
    private val textColor: Int
    private val textSize: Float

    /**
     * The theme's surface colors are read here, with the given ARGB literals as fallbacks if the
     * attributes are missing.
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
        // Text size in pixels scales with screen density; for example, density 3.0 gives 48px.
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
        // Rows without a view holder at this layout position are skipped, because there is no view
        // to position the header against.
        val holder =
            parent.findViewHolderForLayoutPosition(position) ?: return

        val adapter = parent.adapter as? ShelfListAdapter ?: return
        paint.color = backgroundColor

        val holderView: View =
            holder.itemView
        drawHeaderBackground(c, holderView, paint)

        val purchaseDate = adapter.getMyLibraryItem(position).purchaseDate
        val date = DateType.JST_MM.parse(purchaseDate)
        val dateText = DateType.JST_JAPANESE_MM.format(date)
        // Without this reassignment, the text would be drawn in backgroundColor left on the shared
        // paint.
        paint.color = textColor
        drawHeaderText(c, dateText, holderView, paint)
    }

    override fun shouldShowHeader(
        parent: RecyclerView,
        position: Int,
    ): Boolean {
        val adapter = parent.adapter as? ShelfListAdapter ?: return false

        // Position 0 always opens a group, which also keeps the lookup of position - 1 in range.
        if (position == 0) return true

        val prevPurchaseDate = adapter.getMyLibraryItem(position - 1).purchaseDate
        val currentPurchaseDate = adapter.getMyLibraryItem(position).purchaseDate

        val prevDate = DateType.JST_MM.parse(prevPurchaseDate)
        val currentDate = DateType.JST_MM.parse(currentPurchaseDate)

        // Two dates in the same month give equal labels and share a header, while a change of
        // month gives a new header.
        val prevFormatted = DateType.JST_JAPANESE_MM.format(prevDate)
        val currentFormatted = DateType.JST_JAPANESE_MM.format(currentDate)

        return prevFormatted != currentFormatted
    }
}
