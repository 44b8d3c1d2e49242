/*
 * Builds ShelfItemBindingModel values for shelf rows from MyLibraryItem rows, combining item data
 * with three constructor settings: series collapsing, volume-number display and whether the list
 * is a series list. The item-level shouldShowAsSeries check is the hub: when it holds, most icons,
 * progress and the reading ratio are suppressed, while titles and expire text switch to series
 * forms. toBindingModelList works out each row's checked state and passes it, with the caller's
 * purchased flag, to toBindingModel, which fills every sub-model from the helper methods.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel.converter

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.ToonLogoType
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.CheckBoxBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.ProgressBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.ReadingRatioBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.ThumbnailBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.VolumeNumberBindingModel
import com.galratix.app.dmmbooks.util.DateType

class ShelfItemBindingModelConverter(
    private val context: Context,
    private val shouldShowAsSeries: Boolean,
    private val shouldShowVolumeNumber: Boolean,
    private val isSeriesList: Boolean = false
) {

    private fun getExpireItemText(item: MyLibraryItem): String {
        // A collapsed series row with an expiring item gets fixed series text; any other row with
        // hasExpire gets its formatted date in the message. A collapsed row without
        // hasExpireInSeries falls through to the single-item branch, and an unparsable date or no
        // expiry gives an empty string.
        return if (shouldShowAsSeries(item) && item.hasExpireInSeries) {
            context.getString(AppResourceIds.string.list_style_expire_item_in_series_text)
        } else {
            if (item.hasExpire) {
                getExpireDateText(item.expireDate)?.let { context.getString(AppResourceIds.string.list_style_expire_single_item_text, it) }
                    ?: ""
            } else {
                ""
            }
        }
    }

    private fun getNotPurchasedTextString(isDoujin: Boolean): String {
        return if (isDoujin) {
            context.getString(AppResourceIds.string.list_style_add_favorite_doujin)
        } else {
            context.getString(AppResourceIds.string.list_style_add_buy_later)
        }
    }

    private fun getTitle(item: MyLibraryItem): String {
        // Doujin items use their own order: maker name for collapsed series rows, series name when
        // a volume number shows, otherwise the title, without checking the series name for
        // emptiness. Other items use the series name only when it is non-empty and the row is
        // collapsed or numbered.
        return when {
            item.isDoujin -> when {
                shouldShowAsSeries(item) -> item.mainMakerName
                isVolumeNumberVisible(item) -> item.seriesName
                else -> item.title
            }

            item.seriesName.isNotEmpty() && (shouldShowAsSeries(item) || isVolumeNumberVisible(item)) -> item.seriesName
            else -> item.title
        }
    }

    private fun isAlreadyReadBook(item: MyLibraryItem): Boolean {
        return item.currentPageIndex > 0 && item.numberOfPages > 0
    }

    private fun isReadingRateIconEnable(item: MyLibraryItem): Boolean {
        // Disabled for collapsed series rows, rentals and deleted items, and enabled only when
        // downloadFlag is 4.
        return !shouldShowAsSeries(item) && !item.isRental && !item.deleteFlag && item.downloadFlag == 4
    }

    private fun isVolumeNumberVisible(item: MyLibraryItem): Boolean {
        // Needs the constructor setting, the item's series flag and a non-null volNo; collapsing
        // is not checked, so a collapsed series row can also count as numbered.
        return shouldShowVolumeNumber && item.isSeries && item.volNo != null
    }

    @VisibleForTesting
    fun getExpireDateText(expireDate: String) = try {
        DateType.JST_23H_SS.parse(expireDate)?.let {
            DateType.JST_SL_23H_MM.format(it)
        }
    } catch (e: Exception) {
        null
    }

    @VisibleForTesting
    fun getExpireIconVisible(item: MyLibraryItem): Boolean {
        // Collapsed series rows use the series-wide expiry flag, other rows the item's own flag.
        return if (shouldShowAsSeries(item)) item.hasExpireInSeries else item.hasExpire
    }

    fun isFinishedReadingIconVisible(item: MyLibraryItem): Boolean {
        return !shouldShowAsSeries(item) && item.isFinishedReading && !item.deleteFlag
    }

    fun isNotDownloadIconVisible(item: MyLibraryItem, isPurchased: Boolean, isChecked: Boolean): Boolean {
        // A row that is both purchased and checked hides the icon; beyond that it needs a
        // non-collapsed, non-rental, non-deleted item with downloadFlag 0 and a purchase date.
        return !(isPurchased && isChecked) && !shouldShowAsSeries(item) && !item.isRental && !item.deleteFlag && item.downloadFlag == 0 && item.purchaseDate.isNotEmpty()
    }

    fun isNotDownloadableIconVisible(item: MyLibraryItem, isChecked: Boolean): Boolean {
        // Checked rows hide the icon whatever isPurchased says.
        return !shouldShowAsSeries(item) && !item.isDownloadable && !item.deleteFlag && !isChecked
    }

    fun isNotPurchasedIconVisible(item: MyLibraryItem, isPurchased: Boolean): Boolean {
        // An empty purchase date marks the item as not purchased unless isPurchased is true;
        // collapsed series rows never show it.
        return !isPurchased && !shouldShowAsSeries(item) && item.purchaseDate.isEmpty()
    }

    fun isUnreadIconVisible(item: MyLibraryItem): Boolean {
        return !shouldShowAsSeries(item) && item.isUnread && !item.deleteFlag
    }

    @VisibleForTesting
    internal fun shouldShowAsSeries(item: MyLibraryItem): Boolean {
        return shouldShowAsSeries && item.isSeries
    }

    fun toBindingModel(myLibraryItem: MyLibraryItem, isPurchased: Boolean, isChecked: Boolean): ShelfItemBindingModel {
        // The expire area shows when either expiry flag is set, regardless of collapsing, while
        // the expire icon picks a single flag through getExpireIconVisible.
        return ShelfItemBindingModel(
            progressBindingModel = toProgressBindingModel(myLibraryItem),
            thumbnailBindingModel = toThumbnailBindingModel(myLibraryItem, isPurchased, isChecked),
            volumeNumberBindingModel = toVolumeNumberBindingModel(myLibraryItem),
            checkBoxBindingModel = toCheckBoxBindingModel(isChecked),
            readingRatioBindingModel = toReadingRatioBindingModel(myLibraryItem),
            isNotPurchasedIconVisible = isNotPurchasedIconVisible(myLibraryItem, isPurchased),
            isNotDownloadIconVisible = isNotDownloadIconVisible(myLibraryItem, isPurchased, isChecked),
            isNotDownloadableIconVisible = isNotDownloadableIconVisible(myLibraryItem, isChecked),
            isUnreadIconVisible = isUnreadIconVisible(myLibraryItem),
            isFinishedReadingIconVisible = isFinishedReadingIconVisible(myLibraryItem),
            titleText = getTitle(myLibraryItem),
            authorName = myLibraryItem.mainAuthorName,
            notPurchasedText = getNotPurchasedTextString(isDoujin = myLibraryItem.isDoujin),
            isExpireIconVisible = getExpireIconVisible(myLibraryItem),
            isExpireItemAreaVisible = myLibraryItem.hasExpireInSeries || myLibraryItem.hasExpire,
            expireItemText = getExpireItemText(myLibraryItem),
            myLibraryItem = myLibraryItem
        )
    }

    fun toBindingModelList(itemList: List<MyLibraryItem>, checkedItemList: List<MyLibraryItem>, isPurchased: Boolean): List<ShelfItemBindingModel> {
        // An item counts as checked when any entry in checkedItemList shares its primaryKey, so
        // separate instances with the same key still match; isPurchased is the same for every row.
        return itemList.map { item ->
            toBindingModel(item, isPurchased, checkedItemList.map { it.primaryKey }.contains(item.primaryKey))
        }
    }

    fun toCheckBoxBindingModel(isChecked: Boolean = false): CheckBoxBindingModel {
        // The checkbox is always visible; only its checked state varies.
        return CheckBoxBindingModel(
            isVisible = true,
            isChecked = isChecked
        )
    }

    fun toProgressBindingModel(item: MyLibraryItem): ProgressBindingModel {
        var progressVisible = false
        var isIndeterminate = false
        var progressDrawable: Drawable? = null
        var progressValue = 0

        // Collapsed series rows return the initial values unchanged: hidden, determinate, no
        // drawable, progress 0.
        if (shouldShowAsSeries(item)) {
            return ProgressBindingModel(
                isVisible = progressVisible,
                isIndeterminate = isIndeterminate,
                progressDrawable = progressDrawable,
                progress = progressValue
            )
        }
        // Flags 1 and 3 show real progress with different drawables, flag 2 shows an indeterminate
        // bar with no drawable, flags 0 and 4 hide the bar at 100, and any other value hides it at
        // 0.
        when (item.downloadFlag) {
            0 -> {
                isIndeterminate = false
                progressVisible = false
                progressValue = 100
            }
            1 -> {
                isIndeterminate = false
                progressVisible = true
                progressDrawable = ContextCompat.getDrawable(context, AppResourceIds.drawable.dmmbooks_progressbar)
                progressValue = item.downloadProgress
            }
            2 -> {
                isIndeterminate = true
                progressVisible = true
                progressDrawable = null
                progressValue = 0
            }
            3 -> {
                isIndeterminate = false
                progressVisible = true
                progressDrawable = ContextCompat.getDrawable(context, AppResourceIds.drawable.dmmbooks_progressbar_stop)
                progressValue = item.downloadProgress
            }
            4 -> {
                isIndeterminate = false
                progressVisible = false
                progressValue = 100
            }
            else -> {
                isIndeterminate = false
                progressVisible = false
            }
        }

        return ProgressBindingModel(
            isVisible = progressVisible,
            isIndeterminate = isIndeterminate,
            progressDrawable = progressDrawable,
            progress = progressValue
        )
    }

    fun toReadingRatioBindingModel(item: MyLibraryItem): ReadingRatioBindingModel {
        // Hidden rows report ratio 0: a deleted item on page index 50 of 100 gets 0, not 50.
        val readingRatioVisible = !item.deleteFlag && !shouldShowAsSeries(item) && isAlreadyReadBook(item)
        val readingRatio = if (readingRatioVisible && item.numberOfPages != 0) {
            // Truncating integer percentage: page index 99 of 200 gives 9900 / 200 = 49.
            item.currentPageIndex * 100 / item.numberOfPages
        } else {
            0
        }
        // The text is built even when hidden, from the possibly zeroed ratio.
        val readingStateText = context.getString(AppResourceIds.string.list_style_reading_state, readingRatio)
        return ReadingRatioBindingModel(
            readingRatio = readingRatio,
            readingRatioText = readingStateText,
            isVisible = readingRatioVisible,
            isReadingRateIconEnable = isReadingRateIconEnable(item)
        )
    }

    fun toThumbnailBindingModel(
        myLibraryItem: MyLibraryItem,
        isPurchased: Boolean,
        isChecked: Boolean = false
    ): ThumbnailBindingModel {
        // A series list suppresses the logo for every item; otherwise adult toon items are matched
        // before plain toon items.
        val toonLogoType = if (isSeriesList) {
            ToonLogoType.NONE
        } else if (myLibraryItem.isToon && myLibraryItem.isAdult) {
            ToonLogoType.EROTOON
        } else if (myLibraryItem.isToon) {
            ToonLogoType.GIGATOON
        } else {
            ToonLogoType.NONE
        }
        return ThumbnailBindingModel(
            isSeries = shouldShowAsSeries(myLibraryItem),
            imageSrc = myLibraryItem.imageSrc,
            isVisible = true,
            // Translucent white for not-purchased items, opaque white otherwise
            colorFilter = if (isNotPurchasedIconVisible(myLibraryItem, isPurchased)) 0x99FFFFFF.toInt() else 0xFFFFFFFF.toInt(),
            toonLogo = toonLogoType,
            isChecked = isChecked
        )
    }

    fun toVolumeNumberBindingModel(item: MyLibraryItem): VolumeNumberBindingModel {
        // When visible, volNo is known to be non-null; hidden rows skip the resource lookup and
        // get an empty string.
        val isVisible = isVolumeNumberVisible(item)
        val text = if (isVisible) {
            context.getString(AppResourceIds.string.bookshelf_vol_no_text, item.volNo)
        } else {
            ""
        }
        return VolumeNumberBindingModel(
            isVisible = isVisible,
            text = text
        )
    }
}
