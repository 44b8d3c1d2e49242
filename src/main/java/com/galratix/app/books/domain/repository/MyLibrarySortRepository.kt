/*
 * Declares blocking access to a user's per-shelf sort-order records, plus export and import of
 * MigrationData either through an Android content Uri or through a file path or userId. The
 * increment and decrement calls act on the range of sort orders bounded by fromSortOrder and
 * toSortOrder, while blockingUpdateSortOrder sets a single item's position.
 */
package com.galratix.app.books.domain.repository

import android.content.Context
import android.net.Uri
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.MyLibrarySort
import com.galratix.app.dmmbooks.migration.ui.top.model.MigrationData
import com.galratix.app.dmmbooks.shelf.ShelfItem
import java.io.IOException

interface MyLibrarySortRepository {
    /**
     * Only this member is suspend, and its count is nullable, unlike the plain Int from
     * blockingDeleteByShelfId.
     */
    suspend fun deleteAll(userId: String): Int?

    fun blockingFindByShelfId(userId: String, shelfId: Int): List<MyLibrarySort>

    fun blockingInsert(userId: String, shelfId: Int, myLibraryItems: MutableList<ShelfItem>)

    @Throws(InterruptedException::class)
    fun blockingDeleteByShelfId(userId: String, shelfId: Int): Int

    fun blockingUpdateSortOrder(shelfId: Int, item: MyLibraryItem, sortOrder: Int)

    @Throws(InterruptedException::class)
    fun blockingDeleteMultiple(userId: String, shelfIds: List<Int>)

    fun blockingIncrementSortOrder(userId: String, shelfId: Int, fromSortOrder: Int, toSortOrder: Int)

    fun blockingDecrementSortOrder(userId: String, shelfId: Int, fromSortOrder: Int, toSortOrder: Int)

    fun blockingExportMigrationData(context: Context, uri: Uri, migrationData: MigrationData)

    fun blockingExportMigrationData(migrationData: MigrationData, userId: String): Boolean

    @Throws(IOException::class)
    fun blockingGetMigrationData(context: Context, uri: Uri): MigrationData

    @Throws(IOException::class)
    fun blockingGetMigrationData(path: String): MigrationData

    fun blockingDeleteSortOrder(itemList: List<MyLibraryItem>, isInHiddenBooks: Boolean)
}
