/*
 * Derives shelf-row display flags and a progress drawable from a MyLibraryItem's series, rental,
 * delete, purchase-date and downloadFlag fields. Subclasses supply the Context used to load
 * drawables and may override the two open visibility checks; isProgressIndeterminate and
 * progressDrawable stay final and read only downloadFlag.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel.converter

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

abstract class BaseShelfItemBindingModelConverter {
    protected abstract val context: Context

    /**
     * Any series item hides the icon, rental or not; otherwise it needs a non-rental, non-deleted
     * item with downloadFlag 0 and a non-empty purchase date.
     */
    open fun isNotDownloadedIconVisible(item: MyLibraryItem): Boolean {
        if (item.isSeries) {
            return false
        }
        return !item.isRental && !item.deleteFlag && item.downloadFlag == 0 && item.purchaseDate.isNotEmpty()
    }

    fun isProgressIndeterminate(item: MyLibraryItem): Boolean {
        return item.downloadFlag == 2
    }

    open fun isProgressVisible(item: MyLibraryItem): Boolean {
        // Goes through isSeries, so a rental series item can still show progress even though
        // isNotDownloadedIconVisible hides the icon for it.
        if (isSeries(item)) {
            return false
        }
        val downloadFlag = item.downloadFlag
        return downloadFlag == 1 || downloadFlag == 2 || downloadFlag == 3
    }

    @VisibleForTesting
    internal fun isSeries(item: MyLibraryItem): Boolean {
        return item.isSeries && !item.isRental
    }

    fun progressDrawable(item: MyLibraryItem): Drawable? {
        // Only flag 3 picks the stop drawable; every other value gets the regular bar, including
        // values where progress is hidden.
        return if (item.downloadFlag == 3) {
            ContextCompat.getDrawable(context, AppResourceIds.drawable.dmmbooks_progressbar_stop)
        } else {
            ContextCompat.getDrawable(context, AppResourceIds.drawable.dmmbooks_progressbar)
        }
    }
}
