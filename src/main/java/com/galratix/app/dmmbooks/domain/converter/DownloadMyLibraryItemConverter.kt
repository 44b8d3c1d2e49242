/*
 * Carries a MyLibraryItem through WorkManager Data as Gson JSON. One method writes the string, and
 * convertInputData reads it back from item_key, yielding null when no value is stored.
 */
package com.galratix.app.dmmbooks.domain.converter

import androidx.work.Data
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.google.gson.Gson

object DownloadMyLibraryItemConverter {

    fun convertInputData(data: Data): MyLibraryItem? {
        val myLibraryItemList = Gson().fromJson(
            data.getString("item_key"),
            MyLibraryItem::class.java
        )
        return myLibraryItemList
    }

    fun convertMyLibraryItemToJsonString(item: MyLibraryItem): String {
        return Gson().toJson(item)
    }
}
