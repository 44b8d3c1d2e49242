/*
 * Maps lists in both directions between MyLibraryItem database entities and MigrationMyLibraryItem
 * models, one item for one item, keeping their order. The entity's shelfId is carried as
 * bookshelfId on the migration side. The entity's userId is dropped on the way out and supplied by
 * the caller on the way back.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model.converter

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.migration.ui.top.model.MigrationMyLibraryItem
import kotlin.jvm.JvmStatic

@Suppress(
    "ktlint:standard:annotation",
)
object MigrationMyLibraryItemConverter {
    /**
     * An empty input gives an empty list. userId is not copied, so the result does not record
     * which user the items belonged to.
     */
    @JvmStatic
    fun toMigrationMyLibraryItem(myLibraryItemList: List<MyLibraryItem>): List<MigrationMyLibraryItem> {
        return myLibraryItemList.map { myLibraryItem ->
            MigrationMyLibraryItem(
                entryType = myLibraryItem.entryType,
                shopName = myLibraryItem.shopName,
                productId = myLibraryItem.productId,
                spNumber = myLibraryItem.spNumber,
                seriesId = myLibraryItem.seriesId,
                mainMakerId = myLibraryItem.mainMakerId,
                numberOfPages = myLibraryItem.numberOfPages,
                currentPageIndex = myLibraryItem.currentPageIndex,
                isFinishedReading = myLibraryItem.isFinishedReading,
                bookshelfId = myLibraryItem.shelfId,
                deleteFlag = myLibraryItem.deleteFlag,
                lastReadingDate = myLibraryItem.lastReadingDate,
            )
        }
    }

    /**
     * Every result item gets the same caller-supplied userId, whatever the source was.
     */
    @JvmStatic
    fun toMyLibraryItem(
        userId: String,
        migrationMyLibraryItemList: List<MigrationMyLibraryItem>,
    ): List<MyLibraryItem> {
        // A null seriesId becomes "" here, so an item with no series comes back as "" instead of
        // null after a full round trip. lastReadingDate, by contrast, passes through unchanged.
        return migrationMyLibraryItemList.map { migrationMyLibraryItem ->
            MyLibraryItem(
                userId = userId,
                entryType = migrationMyLibraryItem.entryType,
                shopName = migrationMyLibraryItem.shopName,
                productId = migrationMyLibraryItem.productId,
                spNumber = migrationMyLibraryItem.spNumber,
                shelfId = migrationMyLibraryItem.bookshelfId,
                numberOfPages = migrationMyLibraryItem.numberOfPages,
                currentPageIndex = migrationMyLibraryItem.currentPageIndex,
                isFinishedReading = migrationMyLibraryItem.isFinishedReading,
                seriesId = migrationMyLibraryItem.seriesId ?: "",
                deleteFlag = migrationMyLibraryItem.deleteFlag,
                mainMakerId = migrationMyLibraryItem.mainMakerId,
                lastReadingDate = migrationMyLibraryItem.lastReadingDate,
            )
        }
    }
}
