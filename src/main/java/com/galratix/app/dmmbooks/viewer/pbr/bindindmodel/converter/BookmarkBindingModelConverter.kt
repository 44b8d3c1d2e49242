/*
 * Converts Bookmark entities into BookmarkBindingModel objects for the viewer. Each label gets a
 * unit suffix chosen by the PublusMode fixed at construction, and lists reuse the single-item
 * conversion.
 */
package com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.converter

import android.content.Context
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.BookmarkBindingModel

private const val LABEL_SUFFIX_REFLOW = "%"
private const val LABEL_SUFFIX_FIXED = "ページ"

class BookmarkBindingModelConverter(
    private val context: Context,
    private val publusMode: PublusMode
) {
    fun toBookmarkBindingModel(
        bookmark: Bookmark
    ): BookmarkBindingModel {
        var label = bookmark.label
        // A label equal to the localized "page count not found" string is left without a suffix.
        // Any other label "12" becomes "12%" in REFLOW mode.
        if (context.getString(AppResourceIds.string.publus_reader_nav_page_count_not_found) != label) {
            // Every mode other than REFLOW falls to the page suffix, giving "12ページ".
            label += when (publusMode) {
                PublusMode.REFLOW -> LABEL_SUFFIX_REFLOW
                else -> LABEL_SUFFIX_FIXED
            }
        }

        return BookmarkBindingModel(
            id = bookmark.id,
            memo = bookmark.memo,
            label = label,
            data = bookmark.getCreationDateForDisplay(),
            bookmark = bookmark
        )
    }

    /**
     * Keeps input order, and an empty list gives an empty list.
     */
    fun toBookmarkBindingModelList(
        bookmarkList: List<Bookmark>
    ): List<BookmarkBindingModel> = bookmarkList.map { toBookmarkBindingModel(it) }
}
