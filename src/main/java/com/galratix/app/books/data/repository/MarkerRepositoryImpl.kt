/*
 * Keeps a book's markers (highlights with a memo and a label) in a local database and syncs them
 * with a remote marker API. Load and save build requests from the stored auth IDs, the book's
 * product and shop, and a per-book marker timestamp read from the library table. Save first reads
 * every local marker record and repacks it as an API item. replace stores a new timestamp, deletes
 * the book's local markers and upserts the API's list. Local edits set the library row's marker
 * update flag. Suspending methods run on the IO dispatcher; the blocking variants use runBlocking
 * on the caller's thread.
 */
package com.galratix.app.books.data.repository

import androidx.annotation.VisibleForTesting
import com.talbeza.bookreader.TextHighlight
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.dmmbooks.database.entity.Marker
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dmmapi.entity.ApiData
import com.galratix.app.dmmbooks.domain.api.MarkerApi
import com.galratix.app.dmmbooks.domain.converter.MarkerConverter
import com.galratix.app.dmmbooks.domain.converter.MarkerItemConverter
import com.galratix.app.dmmbooks.domain.converter.MarkerRecordConverter
import com.galratix.app.dmmbooks.domain.db.MarkerDao
import com.galratix.app.dmmbooks.domain.db.MarkerRecord
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao
import com.galratix.app.dmmbooks.domain.model.LoadMarkerRequest
import com.galratix.app.dmmbooks.domain.model.LoadMarkerResult
import com.galratix.app.dmmbooks.domain.model.Response
import com.galratix.app.dmmbooks.domain.model.SaveMarkerRequest
import com.galratix.app.dmmbooks.domain.model.SaveMarkerResult
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.util.DateType
import com.google.gson.Gson
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class MarkerRepositoryImpl @Inject constructor(
    private val markerApi: MarkerApi,
    private val markerDao: MarkerDao,
    private val myLibraryDao: MyLibraryDao,
    private val authPreference: DmmOpenAuthPreference
) : MarkerRepository {
    override suspend fun loadMarker(item: MyLibraryItem): Response<LoadMarkerResult> =
        withContext(Dispatchers.IO) {
            // The stored unique ID is sent in the request's exploitId field, next to the secure
            // ID.
            val exploitId = authPreference.uniqueId
            val secureId = authPreference.secureId
            // This is the timestamp that replace last wrote for this book, or an empty string if
            // replace got a null one.
            val overwriteTimestamp =
                myLibraryDao.getMarkerTimestamp(
                    userId = item.userId,
                    entryType = item.entryType,
                    shopName = item.shopName,
                    productId = item.productId,
                    spNumber = item.spNumber
                )
            // The public method gathers the IDs and the timestamp; the private overload only
            // builds and sends the request.
            return@withContext loadMarker(
                exploitId,
                secureId,
                item,
                overwriteTimestamp
            )
        }

    /**
     * Only productId and shopName identify the book in the request; userId, entryType and spNumber
     * are used just for the local timestamp lookup.
     */
    private suspend fun loadMarker(
        exploitId: String,
        secureId: String,
        item: MyLibraryItem,
        overwriteTimestamp: String
    ): Response<LoadMarkerResult> =
        withContext(Dispatchers.IO) {
            val request = LoadMarkerRequest(
                exploitId = exploitId,
                secureId = secureId,
                productId = item.productId,
                shopName = item.shopName,
                timestamp = overwriteTimestamp
            )
            return@withContext markerApi.loadMarker(request = request)
        }

    override suspend fun saveMarker(item: MyLibraryItem): Response<SaveMarkerResult> =
        withContext(Dispatchers.IO) {
            val exploitId = authPreference.uniqueId
            val secureId = authPreference.secureId
            val markerOverwriteTimestamp =
                myLibraryDao.getMarkerTimestamp(
                    userId = item.userId,
                    entryType = item.entryType,
                    shopName = item.shopName,
                    productId = item.productId,
                    spNumber = item.spNumber
                )
            // All local markers for the book are read, not only edited ones, so the request
            // carries the full current set.
            val entities = markerDao.selectAll(item.primaryKey)
            // APIモデルオブジェクトに詰め替え
            val markers = entities.map {
                // memo is sent as name and creationDate as date; replace maps these fields back
                // the other way when storing API items.
                ApiData.MarkerItem(
                    id = it.markerId,
                    format = it.markerFormat,
                    ranges = it.markerRanges,
                    label = it.label,
                    date = it.creationDate,
                    name = it.memo,
                    text = it.markerText,
                    color = it.markerColor,
                )
            }
            return@withContext saveMarker(
                exploitId,
                secureId,
                item,
                markerOverwriteTimestamp,
                markers
            )
        }

    /**
     * Internal so tests can pass a prepared marker list without the DAO; each item is converted to
     * its request form with MarkerItemConverter.
     */
    @VisibleForTesting
    internal suspend fun saveMarker(
        exploitId: String,
        secureId: String,
        item: MyLibraryItem,
        overwriteTimestamp: String,
        markers: List<ApiData.MarkerItem>
    ): Response<SaveMarkerResult> =
        withContext(Dispatchers.IO) {
            // リクエストモデルオブジェクトに詰め替え
            val requestMarkers = markers.map(MarkerItemConverter::toRequest)
            val request = SaveMarkerRequest(
                exploitId = exploitId,
                secureId = secureId,
                productId = item.productId,
                shopName = item.shopName,
                timestamp = overwriteTimestamp,
                markers = requestMarkers
            )
            return@withContext markerApi.saveMarker(request = request)
        }

    override suspend fun findAllMarkerAsync(key: PrimaryKey): List<Marker> =
        withContext(Dispatchers.IO) {
            // The read and the conversion to Marker both run on the IO dispatcher.
            markerDao.selectAll(key).map(MarkerRecordConverter::toMarker)
        }

    /**
     * runBlocking holds the calling thread until the DAO returns; the mapping to Marker then runs
     * on that same thread.
     */
    override fun blockingFindAllMarker(key: PrimaryKey): List<Marker> = runBlocking {
        markerDao.selectAll(key)
    }.map(MarkerRecordConverter::toMarker)

    override suspend fun deleteMarkerByUserId(userId: String) {
        markerDao.deleteMarkerByUserId(userId)
    }

    /**
     * runBlocking throws InterruptedException if the calling thread is interrupted while it waits.
     */
    @Throws(InterruptedException::class)
    override fun blockingDeleteByKey(key: PrimaryKey, list: Int, markerId: String) {
        // Builds the marker's own key by combining the book key, the list number and the marker
        // ID.
        val primaryKey = Marker.PrimaryKey(key, list, markerId)
        val result = runBlocking { markerDao.deleteByPrimaryKey(primaryKey) }
        // The update flag is set only when a row was actually deleted, so a call for a missing
        // marker changes nothing.
        if (result != 0) {
            runBlocking {
                myLibraryDao.updateMarkerUpdateFlag(
                    userId = key.userId,
                    entryType = key.entryType,
                    shopName = key.shopName,
                    productId = key.productId,
                    spNumber = key.spNumber,
                    flag = true
                )
            }
        }
    }

    override suspend fun deleteByKeyAsync(key: Marker.PrimaryKey) {
        withContext(Dispatchers.IO) {
            // As in the blocking variant, the flag is set only when the delete removed at least
            // one row.
            if (markerDao.deleteByPrimaryKey(key) != 0) {
                // The library DAO takes separate book fields, so the book part is taken out of the
                // marker key first.
                val record = MarkerConverter.toPrimaryKey(key)
                myLibraryDao.updateMarkerUpdateFlag(
                    userId = record.userId,
                    entryType = record.entryType,
                    shopName = record.shopName,
                    productId = record.productId,
                    spNumber = record.spNumber,
                    flag = true
                )
            }
        }
    }

    override suspend fun createNewMarker(
        key: PrimaryKey,
        highlight: TextHighlight,
        text: String,
        label: String
    ): Long =
        withContext(Dispatchers.IO) {
            // Unlike delete and memo updates, the flag is set before the insert and whatever the
            // insert returns.
            myLibraryDao.updateMarkerUpdateFlag(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                productId = key.productId,
                spNumber = key.spNumber,
                flag = true
            )
            // The creation date is the current time, formatted with DateType.JST_ISO8601_EX.
            val date = DateType.JST_ISO8601_EX.format(Date())
            // The single highlight range goes into a one-element array before Gson serializes it,
            // so markerRanges holds a JSON array. The memo starts empty.
            val record = MarkerRecord(
                primaryKey = key,
                markerFormat = highlight.format,
                markerId = highlight.id,
                markerText = text,
                markerColor = highlight.color,
                markerRanges = Gson().toJson(arrayOf(highlight.range)),
                memo = "",
                label = label,
                creationDate = date
            )
            // Returns the Long that the DAO's insert yields.
            return@withContext markerDao.insert(record)
        }

    override suspend fun updateMemoAsync(key: Marker.PrimaryKey, memo: String) {
        withContext(Dispatchers.IO) {
            // The flag is set only when the memo update changed at least one row.
            if (markerDao.updateMemo(key, memo) != 0) {
                val record = MarkerConverter.toPrimaryKey(key)
                myLibraryDao.updateMarkerUpdateFlag(
                    userId = record.userId,
                    entryType = record.entryType,
                    shopName = record.shopName,
                    productId = record.productId,
                    spNumber = record.spNumber,
                    flag = true
                )
            }
        }
    }

    override suspend fun updateLabelAsync(key: Marker.PrimaryKey, label: String): Int =
        withContext(Dispatchers.IO) {
            val record = MarkerConverter.toPrimaryKey(key)
            // The flag is set before the label update and even if that update matches no row; the
            // method returns the DAO's updated row count, which can be zero.
            myLibraryDao.updateMarkerUpdateFlag(
                userId = record.userId,
                entryType = record.entryType,
                shopName = record.shopName,
                productId = record.productId,
                spNumber = record.spNumber,
                flag = true
            )
            return@withContext markerDao.updateLabel(key, label)
        }

    override suspend fun replace(
        key: PrimaryKey,
        overwriteTimestamp: String?,
        markers: List<ApiData.MarkerItem>
    ) {
        withContext(Dispatchers.IO) {
            // A null timestamp is stored as an empty string, and later load and save calls send
            // that stored value.
            myLibraryDao.updateMarkerTimestamp(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                productId = key.productId,
                spNumber = key.spNumber,
                timestamp = overwriteTimestamp ?: ""
            )
            // Deleting first means local markers that are missing from the API list are dropped,
            // and an empty list clears the book's markers. The update flag is not changed here.
            markerDao.deleteMultipleByPrimaryKey(primaryKey = key)
            markerDao.bulkUpsert(markers.map { item ->
                MarkerRecord(
                    primaryKey = key,
                    markerFormat = item.format,
                    markerId = item.id,
                    markerText = item.text,
                    markerColor = item.color,
                    markerRanges = item.ranges,
                    memo = item.name,
                    label = item.label,
                    creationDate = item.date
                )
            })
        }
    }

    /**
     * Sets the flag to the caller's value; every other flag write in this class sets it to true.
     */
    override suspend fun updateMarkerUpdateFlag(key: PrimaryKey, flag: Boolean) {
        withContext(Dispatchers.IO) {
            myLibraryDao.updateMarkerUpdateFlag(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                productId = key.productId,
                spNumber = key.spNumber,
                flag = flag
            )
        }
    }

    override suspend fun getMarkerUpdateFlag(key: PrimaryKey): Boolean =
        withContext(Dispatchers.IO) {
            // Reads the book's flag, which local edits set to true.
            return@withContext myLibraryDao.getMarkerUpdateFlag(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                productId = key.productId,
                spNumber = key.spNumber
            )
        }
}
