/*
 * Holds one unread-book row: the download and progress fields are vars so they can change after
 * the row is built, while the title, volume text and unread icon are read from item and isSeries
 * on each access.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel

import android.graphics.drawable.Drawable
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.ToonLogoType

/**
 * One book of the home tab's unread list.
 */
data class UnreadBookBindingModel(
    val isSeries: Boolean,
    val thumbnailUrl: String?,
    val toonLogo: ToonLogoType,
    var isProgressVisible: Boolean,
    var isProgressIndeterminate: Boolean,
    var progressDrawable: Drawable?,
    var progress: Int,
    var isNotDownloadedIconVisible: Boolean,
    val isNotDownloadableIconVisible: Boolean,
    val isExpireIconVisible: Boolean,
    val item: MyLibraryItem,
) {
    val itemTitleText: String
        get() = item.title
    /**
     * A null volNo gives no text; otherwise the value passes through toInt and gets a # prefix, so
     * a volume of 3 shows as #3.
     */
    val itemVolText: String?
        get() = item.volNo?.let { "#${it.toInt()}" }
    val isUnreadIconVisible: Boolean
        get() = !isSeries
}
