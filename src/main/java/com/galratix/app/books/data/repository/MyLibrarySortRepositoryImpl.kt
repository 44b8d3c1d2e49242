/*
 * Keeps each library item's sort order per shelf in a database through the DAO. It also reads and
 * writes migration data as JSON. The blocking methods wrap a suspend DAO call in runBlocking, so
 * the calling thread waits for the result. Inserting sorts items by purchase date and numbers them
 * downward from above the shelf's current maximum. Updating picks a series-wide key or a
 * single-item key from the item's flags. Migration data goes through the shared Moshi adapter,
 * either to a per-user file written via a temp file that is renamed into place, or to and from a
 * content URI through a file descriptor.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import android.net.Uri
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.MyLibrarySort
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.converter.MyLibrarySortRecordConverter
import com.galratix.app.dmmbooks.domain.db.MyLibrarySortDao
import com.galratix.app.dmmbooks.domain.db.MyLibrarySortRecord
import com.galratix.app.dmmbooks.migration.ui.top.model.MigrationData
import com.galratix.app.dmmbooks.shelf.ShelfItem
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.PathResolver
import com.galratix.app.dmmbooks.util.SortUtil
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.sink
import okio.source

class MyLibrarySortRepositoryImpl @Inject constructor(
    private val myLibrarySortDao: MyLibrarySortDao
) : MyLibrarySortRepository {

    companion object {
        /**
         * Every user's export writes this same temp name first. The finished file is then renamed
         * to the per-user name.
         */
        private const val JSON_TEMP_FILE_NAME = "temp.json"
    }

    /**
     * Every MigrationData adapter in this class comes from this one Moshi instance.
     */
    private val moshi: Moshi = MoshiProvider.moshi

    override fun blockingDecrementSortOrder(
        userId: String,
        shelfId: Int,
        fromSortOrder: Int,
        toSortOrder: Int
    ): Unit = runBlocking {
        // The from and to positions go in as the DAO's lower and upper bounds. The DAO query
        // decides which rows shift.
        myLibrarySortDao.decrementSortOrder(
            userId = userId,
            shelfId = shelfId,
            lowerBound = fromSortOrder,
            upperBound = toSortOrder
        )
    }

    override fun blockingDeleteByShelfId(userId: String, shelfId: Int): Int = runBlocking {
        myLibrarySortDao.deleteByShelfId(userId, tableShelfId = shelfId)
    }

    override fun blockingDeleteMultiple(userId: String, shelfIdList: List<Int>): Unit = runBlocking {
        myLibrarySortDao.deleteMultipleByShelfId(userId, shelfIdList)
    }

    /**
     * In hidden books the items' rows are deleted with no shelf filter. Otherwise only their rows
     * on the purchased shelf are deleted.
     */
    override fun blockingDeleteSortOrder(itemList: List<MyLibraryItem>, isInHiddenBooks: Boolean): Unit = runBlocking {
        if (isInHiddenBooks) {
            myLibrarySortDao.deleteMultiple(
                lib = itemList
            )
        } else {
            myLibrarySortDao.deleteMultiple(
                lib = itemList,
                shelfId = BookshelfModel.ShelfType.PURCHASED.shelfId
            )
        }
    }

    @Throws(IOException::class, JsonDataException::class, JsonEncodingException::class, IllegalStateException::class)
    override fun blockingExportMigrationData(migrationData: MigrationData, userId: String): Boolean {
        // A save location that cannot be resolved raises IllegalAccessError. That is an Error,
        // outside the declared exception list.
        val saveDirectory = PathResolver.getFile(PathResolver.Location.DATA_MIGRATION_SAVE)
            ?: throw IllegalAccessError()
        saveDirectory.mkdirs()
        val tempFile = File(saveDirectory, JSON_TEMP_FILE_NAME)
        // When createNewFile returns false the temp file already exists, so it is deleted instead.
        // The sink below creates it again. The code throws only when neither call succeeds.
        if (!tempFile.createNewFile() && !tempFile.delete()) {
            throw IllegalStateException("tmp file cannot create or delete")
        }
        val jsonFile = File(saveDirectory, "${userId}_migrationdata.json")
        // An old per-user file is removed first so that the final rename can take its name.
        if (jsonFile.exists() && !jsonFile.delete()) {
            throw IllegalStateException("file cannot create or delete")
        }

        // The Boolean returned is the result of renameTo, so false means the temp file was not
        // moved onto the per-user name.
        return JsonWriter.of(tempFile.sink().buffer()).use { writer ->
            val adapter = moshi.adapter(MigrationData::class.java)
            adapter.toJson(writer, migrationData)
            tempFile.renameTo(jsonFile)
        }
    }

    override fun blockingFindByShelfId(userId: String, shelfId: Int): List<MyLibrarySort> = runBlocking {
        MyLibrarySortRecordConverter.toMyLibrarySortList(myLibrarySortDao.selectByShelfId(userId,shelfId))
    }

    @Throws(IOException::class)
    override fun blockingGetMigrationData(filePath: String): MigrationData {
        val file = File(filePath)
        // fromJson yields null for a JSON null literal. That case is raised as JsonDataException,
        // so callers never get a null result.
        return JsonReader.of(file.source().buffer()).use { jsonReader ->
            with(moshi) {
                adapter(MigrationData::class.java).fromJson(jsonReader) ?: throw JsonDataException("empty body")
            }
        }
    }

    override fun blockingIncrementSortOrder(
        userId: String,
        shelfId: Int,
        fromSortOrder: Int,
        toSortOrder: Int
    ): Unit = runBlocking {
        myLibrarySortDao.incrementSortOrder(
            userId = userId,
            shelfId = shelfId,
            lowerBound = fromSortOrder,
            upperBound = toSortOrder
        )
    }

    override fun blockingInsert(userId: String, shelfId: Int, items: MutableList<ShelfItem>): Unit = runBlocking {

        SortUtil.sort(SortUtil.SortType.PURCHASE_DATE, items, false)

        // A shelf with no rows gives null, which is treated as 0. With a maximum of 10 and 3
        // items, numbering starts at 13, and the sorted items get 13, 12 and 11.
        val maxSortOrder = myLibrarySortDao.getMaxSortOrder(userId, shelfId) ?: 0
        var sortOrder = maxSortOrder + items.size
        val list = items.mapNotNull {
            // For an entry whose item is null, the safe call skips its arguments, so sortOrder is
            // not decremented. Yet the start value counted that entry in items.size.
            it.item?.setSortOrderByShelfId(shelfId, sortOrder--)
            it.item
        }

        myLibrarySortDao.bulkUpsert(
            list.map {
                MyLibrarySortRecord(
                    userId = it.userId,
                    entryType = it.entryType,
                    shopName = it.shopName,
                    productId = it.productId,
                    spNumber = it.spNumber,
                    seriesId = it.seriesId,
                    bookShelfId = shelfId,
                    sortOrder = it.getSortOrderByShelfId(shelfId),
                    mainMakerId = it.mainMakerId
                )
            }
        )
    }

    override fun blockingUpdateSortOrder(
        shelfId: Int, item: MyLibraryItem, sortOrder: Int): Unit = runBlocking {
        // A series that is not a rental is updated for all its rows at once. Doujin series match
        // on main maker id, other series on series id. Everything else updates one product by its
        // key fields.
        if (item.isSeries && !item.isRental) {
            if (item.isDoujin) {
                myLibrarySortDao.updateDoujinSortOrderBySeriesKey(
                    userId = item.userId,
                    entryType = item.entryType,
                    shopName = item.shopName,
                    mainMakerId = item.mainMakerId,
                    shelfId = shelfId,
                    sortOrder = sortOrder
                )
            } else {
                myLibrarySortDao.updateSortOrderBySeriesKey(
                    userId = item.userId,
                    entryType = item.entryType,
                    shopName = item.shopName,
                    seriesId = item.seriesId,
                    shelfId = shelfId,
                    sortOrder = sortOrder
                )
            }

        } else {
            myLibrarySortDao.updateSortOrderByPrimaryKey(
                userId = item.userId,
                entryType =  item.entryType,
                shopName = item.shopName,
                productId = item.productId,
                spNumber = item.spNumber,
                shelfId = shelfId,
                sortOrder = sortOrder
            )
        }
    }

    /**
     * Unlike the blocking methods, this suspends and calls the DAO directly.
     */
    override suspend fun deleteAll(userId: String): Int = myLibrarySortDao.deleteAll(userId)

    @Throws(IOException::class)
    override fun blockingGetMigrationData(context: Context, uri: Uri): MigrationData {
        // The descriptor opens read-only. A null descriptor becomes IllegalStateException. The
        // outer use closes the descriptor after the reader has been closed.
        return context.contentResolver.openFileDescriptor(uri, "r")
            ?.use { parcelFile ->
                val fileInputStream  = FileInputStream(parcelFile.fileDescriptor)
                JsonReader.of(fileInputStream.source().buffer()).use { jsonReader ->
                    with(moshi) {
                        adapter(MigrationData::class.java).fromJson(jsonReader) ?: throw JsonDataException("empty body")
                    }
                }
            } ?: throw IllegalStateException("Cannot get descriptor")
    }

    @Throws(IOException::class, JsonDataException::class, JsonEncodingException::class)
    override fun blockingExportMigrationData(context: Context, uri: Uri, migrationData: MigrationData) {
        // The "wt" mode truncates existing content, so a shorter export leaves no trailing bytes
        // of an older one. A null descriptor raises IllegalStateException.
        context.contentResolver.openFileDescriptor(uri, "wt")?.use { parcelFile ->
            val fileOutputStream = FileOutputStream(parcelFile.fileDescriptor)
            val buffer = fileOutputStream.sink().buffer()
            // Closing the writer closes the buffered sink and the stream, flushing the JSON before
            // the outer use closes the descriptor.
            JsonWriter.of(buffer).use { writer ->
                val adapter = moshi.adapter(MigrationData::class.java)
                adapter.toJson(writer, migrationData)
            }
        } ?: throw IllegalStateException("Cannot get descriptor")
    }
}
