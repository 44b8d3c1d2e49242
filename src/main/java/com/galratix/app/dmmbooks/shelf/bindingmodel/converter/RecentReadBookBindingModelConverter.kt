/*
 * Turns MyLibraryItem rows into RecentReadBookBindingModel values, reusing the base converter's
 * indeterminate and drawable logic with the Context passed in. Both open visibility checks are
 * overridden so that the series flag no longer hides the not-downloaded icon or the progress bar.
 * toBindingModel gathers reading percentage text, logo type, progress state and icon flags into
 * the model, and toBindingModelList applies it to each item in order.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel.converter

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.ToonLogoType
import com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel

class RecentReadBookBindingModelConverter(
    override val context: Context
) : BaseShelfItemBindingModelConverter() {

    @VisibleForTesting
    fun calcReadRatio(item: MyLibraryItem): Int {
        // Integer percentage truncated toward zero: page index 37 of 150 gives 3700 / 150 = 24; a
        // zero page count returns 0 instead of dividing by zero.
        return if (item.numberOfPages != 0) {
            item.currentPageIndex * 100 / item.numberOfPages
        } else {
            0
        }
    }

    @VisibleForTesting
    fun isAlreadyReadBook(item: MyLibraryItem): Boolean {
        return item.currentPageIndex > 0 && item.numberOfPages > 0
    }

    override fun isNotDownloadedIconVisible(item: MyLibraryItem): Boolean {
        // The base rule without its series early return, so series items can show the icon here.
        return !item.isRental && !item.deleteFlag && item.downloadFlag == 0 && item.purchaseDate.isNotEmpty()
    }

    override fun isProgressVisible(item: MyLibraryItem): Boolean {
        // Unlike the base version, the series flag is not consulted.
        val downloadFlag = item.downloadFlag
        return downloadFlag == 1 || downloadFlag == 2 || downloadFlag == 3
    }

    private fun isReadingRateIconEnable(item: MyLibraryItem): Boolean {
        // Enabled only for non-rental, non-deleted items whose downloadFlag is 4.
        return !item.isRental && !item.deleteFlag && item.downloadFlag == 4
    }

    fun isReadingRatioVisible(item: MyLibraryItem): Boolean {
        // Needs a non-deleted item with both a positive page index and a positive page count.
        return !item.deleteFlag && isAlreadyReadBook(item)
    }

    @VisibleForTesting
    internal fun toBindingModel(item: MyLibraryItem): RecentReadBookBindingModel {
        // The text is always formatted, even when isReadingRatioVisible hides it.
        val readingStateText = context.getString(AppResourceIds.string.list_style_reading_state, calcReadRatio(item))
        // The adult check comes first, so a toon item that is also adult gets EROTOON rather than
        // GIGATOON.
        val toonLogoType = if (item.isToon && item.isAdult) {
            ToonLogoType.EROTOON
        } else if (item.isToon) {
            ToonLogoType.GIGATOON
        } else {
            ToonLogoType.NONE
        }
        // Arguments are positional, so their order must match the model's constructor; note that
        // the inverse of isDownloadable is passed.
        return RecentReadBookBindingModel(
            item.imageSrc,
            readingStateText,
            toonLogoType,
            isReadingRatioVisible(item),
            isProgressVisible(item),
            isProgressIndeterminate(item),
            progressDrawable(item),
            item.downloadProgress,
            isNotDownloadedIconVisible(item),
            !item.isDownloadable,
            item.hasExpire,
            isReadingRateIconEnable(item),
            item
        )
    }

    fun toBindingModelList(itemList: List<MyLibraryItem>): List<RecentReadBookBindingModel> {
        // Keeps input order; an empty list gives an empty list.
        return itemList.map { toBindingModel(it) }
    }
}
