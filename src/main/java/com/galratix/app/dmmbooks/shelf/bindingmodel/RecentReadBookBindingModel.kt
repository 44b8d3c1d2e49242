/*
 * Holds what one recently read book row shows: fixed flags set at creation, mutable progress
 * fields, and title, volume and finished state read live from the wrapped library item.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import android.graphics.drawable.Drawable
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.shelf.ToonLogoType
import com.galratix.app.dmmbooks.util.RecyclerItemIdentifiable

data class RecentReadBookBindingModel(
    val thumbnailUrl: String,
    val readingRatioText: String,
    val toonLogo: ToonLogoType,
    val isReadingRatioVisible: Boolean,
    var isProgressVisible: Boolean,
    var isProgressIndeterminate: Boolean,
    var progressDrawable: Drawable?,
    var progress: Int,
    var isNotDownloadedIconVisible: Boolean,
    val isNotDownloadableIconVisible: Boolean,
    val isExpireIconVisible: Boolean,
    val isReadingRateIconEnable: Boolean,
    val item: MyLibraryItem,
) : RecyclerItemIdentifiable<PrimaryKey> {
    val itemTitleText: String
        get() = item.title
    val itemVolText: String?
        get() = item.volNo?.let { "#${it.toInt()}" }
    val isFinishedReadingIconVisible: Boolean
        get() = item.isFinishedReading
    override val itemKey: PrimaryKey
        get() = item.primaryKey
}
