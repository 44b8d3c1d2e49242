/*
 * Converts database sort records into sort entities by copying the key fields and the sort order
 * one to one. Only the list form is public, so callers convert whole result sets.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.MyLibrarySort
import com.galratix.app.dmmbooks.domain.db.MyLibrarySortRecord

/**
 * MyLibrarySortRecord を MyLibrarySort へ変換する Converter
 */
object MyLibrarySortRecordConverter {
    private fun toMyLibrarySort(record: MyLibrarySortRecord): MyLibrarySort {
        return MyLibrarySort(
            userId = record.userId,
            entryType = record.entryType,
            shopName = record.shopName,
            productId = record.productId,
            spNumber = record.spNumber,
            seriesId = record.seriesId,
            mainMakerId = record.mainMakerId,
            bookShelfId = record.bookShelfId,
            sortOrder = record.sortOrder
        )
    }

    /**
     * Entities come out in input order, not ordered by sortOrder; an empty list gives an empty
     * list.
     */
    fun toMyLibrarySortList(recordList: List<MyLibrarySortRecord>): List<MyLibrarySort> {
        return recordList.map { toMyLibrarySort(it) }
    }
}
