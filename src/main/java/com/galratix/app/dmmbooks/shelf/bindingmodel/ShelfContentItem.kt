/*
 * Describes the content rows of the shelf list and turns a nullable book count into a string
 * resource paired with the number to put in it.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import androidx.annotation.StringRes
import com.galratix.app.dmmbooks.R

/**
 * 本棚に表示されるビューの種類に共通のインタフェース
 */
interface ShelfContentItem : ShelfItem {

    /**
     * 名称
     */
    val shelfTitle: String

    /**
     * 書籍数を表すテキスト
     */
    val bookCountText: String

    /**
     * 本棚ID
     */
    val shelfId: Int

    val isUserContent: Boolean
        get() = this is UserShelfItem

    /**
     * Only a CustomShelfItem can report locked; every other type gives false.
     */
    val isItemLocked: Boolean
        get() = (this as? CustomShelfItem)?.isLocked ?: false

    companion object {
        // 表示上限値
        const val BOOK_COUNT_LIMIT = 9999

        /**
         * A null count gives the error text with no value, and a count above 9999 (for example
         * 12000) shows as 9999 with the over-limit text.
         */
        fun bookCountTextRes(count: Int?): BookCountTextRes =
            when {
                count == null -> R.string.shelf_list_book_count_error_text to null
                count > BOOK_COUNT_LIMIT -> R.string.shelf_list_book_count_over_limit_text to BOOK_COUNT_LIMIT
                else -> R.string.shelf_list_book_count_text to count
            }.let { (textResId, value) ->
                BookCountTextRes(textResId, value)
            }
    }

    data class BookCountTextRes(@StringRes val textResId: Int, val value: Int?)
}
