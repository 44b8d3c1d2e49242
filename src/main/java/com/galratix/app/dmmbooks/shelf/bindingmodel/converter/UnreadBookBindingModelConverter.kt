/*
 * Maps library entries for the unread list into UnreadBookBindingModel objects. It picks a toon
 * logo from the entry's flags and reads progress and icon state from the inherited helpers of
 * BaseShelfItemBindingModelConverter. It also chooses the expiry flag by whether the entry is a
 * series.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel.converter

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.ToonLogoType
import com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel

class UnreadBookBindingModelConverter(override val context: Context) : BaseShelfItemBindingModelConverter() {

    /* ライブラリ未読書籍アイテムをBinding用データに変換する */
    @VisibleForTesting
    fun toBindingModel(item: MyLibraryItem): UnreadBookBindingModel {
        // The adult check comes first, so an adult toon gets EROTOON rather than GIGATOON; an
        // entry that is not a toon gets NONE whatever its adult flag.
        val toonLogoType = if (item.isToon && item.isAdult) {
            ToonLogoType.EROTOON
        } else if (item.isToon) {
            ToonLogoType.GIGATOON
        } else {
            ToonLogoType.NONE
        }

        // The arguments are positional, so their order must match the model's constructor. The
        // flag after the not-downloaded icon is true only for a single volume (not a series) that
        // is not downloadable.
        return UnreadBookBindingModel(
            item.isSeries,
            item.imageSrc,
            toonLogoType,
            isProgressVisible(item),
            isProgressIndeterminate(item),
            progressDrawable(item),
            item.downloadProgress,
            isNotDownloadedIconVisible(item),
            !item.isSeries && !item.isDownloadable,
            if (item.isSeries) {
                // A series reports expiry through its series-level flag instead of the entry's own
                // flag.
                item.hasExpireInSeries
            } else {
                item.hasExpire
            },
            item,
        )
    }

    /* ライブラリ未読書籍アイテムのリストをBinding用データに変換する */
    fun toBindingModelList(itemList: List<MyLibraryItem>): List<UnreadBookBindingModel> {
        // Returns one model per entry in the same order; an empty list gives an empty list.
        return itemList.map { item ->
            toBindingModel(item)
        }
    }
}
