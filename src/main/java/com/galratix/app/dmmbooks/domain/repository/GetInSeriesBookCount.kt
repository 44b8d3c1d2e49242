/*
 * Returns an item's series book count from the DAO, and a non-series item counts as one book.
 */
package com.galratix.app.dmmbooks.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

suspend fun MyLibraryRepository.queryInSeriesBookCount(item: MyLibraryItem): Int {
    return if (item.isSeries) {
        myLibraryDao.selectSeriesBookCount(item.userId, item.entryType, item.shopName, item.seriesId)
    } else {
        1
    }
}
