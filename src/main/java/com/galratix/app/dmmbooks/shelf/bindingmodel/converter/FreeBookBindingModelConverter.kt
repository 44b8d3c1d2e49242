/*
 * Maps FreeBook entities one-for-one into FreeBookBindingModel values, copying title, package
 * source and streaming URL; the object holds no state between calls.
 */
package com.galratix.app.dmmbooks.shelf.bindingmodel.converter

import androidx.annotation.VisibleForTesting
import com.galratix.app.dmmbooks.database.entity.FreeBook
import com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel

object FreeBookBindingModelConverter {

    @VisibleForTesting
    internal fun toBindingModel(freeBook: FreeBook): FreeBookBindingModel {
        return FreeBookBindingModel(
            title = freeBook.title,
            packageSource = freeBook.packageSrc,
            streamingUrl = freeBook.streamingUrl
        )
    }

    /**
     * Keeps the input order and size, so an empty list gives an empty list.
     */
    fun toBindingModelList(freeBookList: List<FreeBook>): List<FreeBookBindingModel> {
        return freeBookList.map { toBindingModel(it) }
    }
}
