/*
 * Reports whether an item's series has an unread book via the DAO; a non-series item counts as
 * unread only when lastReadingDate is present and empty, so null gives false.
 */
package com.galratix.app.dmmbooks.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

suspend fun MyLibraryRepository.queryUnreadItemExistInSeries(item: MyLibraryItem): Boolean {
    return if (item.isSeries) {
        myLibraryDao.selectUnreadItemExistFlag(item.userId, item.entryType, item.shopName, item.seriesId)
    } else {
        item.lastReadingDate?.isEmpty() == true
    }
}
