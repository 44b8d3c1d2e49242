package com.galratix.app.dmmbooks.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem

suspend fun MyLibraryRepository.queryAllTitleList(useCache: Boolean, userId: String): List<MyLibraryItem> {
    // An incomplete cache is bypassed even when useCache is true.
    if (useCache && myLibraryItemCache.isComplete()) {
        return myLibraryItemCache.getOriginShallowCopyList()
    }

    itemLoadingState.titleItemLoading = true

    val itemEntityList = myLibraryDao.selectTitle(userId)
    val itemList = itemWithMaxLastReadingDateConverter.toMyLibraryItemList(itemEntityList)

    myLibraryItemCache.putCache(itemList)

    // Cleared only after the cache is refilled, and before title updates resume.
    itemLoadingState.titleItemLoading = false
    myLibraryUpdater.resumeTitleUpdate()
    return itemList
}
