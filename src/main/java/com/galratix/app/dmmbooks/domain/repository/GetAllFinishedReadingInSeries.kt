/*
 * Reports whether an item is finished: series items ask the DAO about the whole series, others use
 * their own flag.
 */
package com.galratix.app.dmmbooks.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

suspend fun MyLibraryRepository.queryAllFinishedReadingInSeries(item: MyLibraryItem): Boolean {
    return if (item.isSeries) {
        myLibraryDao.selectAllFinishedReadingFlag(item.userId, item.entryType, item.shopName, item.seriesId)
    } else {
        item.isFinishedReading
    }
}
