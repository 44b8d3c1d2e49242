/*
 * Loads a user's title list, returning a shallow copy of the cache when allowed and complete;
 * otherwise it reads from the DAO, converts the rows and refills the cache while the title loading
 * flag is raised.
 */
package com.galratix.app.dmmbooks.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

suspend fun MyLibraryRepository.queryAllTitleList(useCache: Boolean, userId: String): List<MyLibraryItem> {
    // A partly filled cache is never returned, and useCache=false always forces a database read.
    if (useCache && myLibraryItemCache.isComplete()) {
        return myLibraryItemCache.getOriginShallowCopyList()
    }

    itemLoadingState.titleItemLoading = true

    return try {
        val itemEntityList = myLibraryDao.selectTitle(userId)
        val itemList = itemWithMaxLastReadingDateConverter.toMyLibraryItemList(itemEntityList)

        myLibraryItemCache.putCache(itemList)
        itemList
    } finally {
        // On success, cleared only after the cache is refilled; always cleared before title updates resume.
        itemLoadingState.titleItemLoading = false
        myLibraryUpdater.resumeTitleUpdate()
    }
}
