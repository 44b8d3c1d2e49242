/*
 * Bridges bookmark data between the remote BookmarkApi and two local stores: bookmark rows in
 * BookmarkDao and per-volume header fields (position, suffix max, update flag) in MyLibraryDao,
 * keyed by userId, entryType, shopName, productId and spNumber. Most operations switch to
 * Dispatchers.IO. Adding a bookmark, and memo edits or deletions that change a row, set the
 * volume's update flag. saveBookmark packs the header and every local row into a ReadingInfo for
 * the server, while replaceBookmark overwrites local state with a LoadBookmarkResult, such as one
 * from loadBookmark. The uniqueId and secureId credentials are read from the preference at each
 * call.
 */
package com.galratix.app.books.data.repository

import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.api.BookmarkApi
import com.galratix.app.dmmbooks.domain.converter.BookmarkRecordConverter
import com.galratix.app.dmmbooks.domain.converter.LoadBookmarkRequestConverter
import com.galratix.app.dmmbooks.domain.converter.SaveBookmarkRequestConverter
import com.galratix.app.dmmbooks.domain.db.BookmarkDao
import com.galratix.app.dmmbooks.domain.db.BookmarkRecord
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkRequest
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkResult
import com.galratix.app.dmmbooks.domain.model.SaveBookmarkRequest
import com.galratix.app.dmmbooks.domain.model.SaveBookmarkResult
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.util.DateType
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Repository over the bookmark API, the bookmark DAO, the library DAO and the auth preference, all
 * supplied by injection.
 */
class BookmarkRepositoryImpl @Inject constructor(
    private val bookmarkApi: BookmarkApi,
    private val bookmarkDao: BookmarkDao,
    private val myLibraryDao: MyLibraryDao,
    private val preference: DmmOpenAuthPreference
) : BookmarkRepository {

    override suspend fun loadBookmark(myLibraryItem: MyLibraryItem): BookApiResponse<LoadBookmarkResult> =
        withContext(Dispatchers.IO) {
            // Reads both credentials fresh from the preference, so a change of login takes effect
            // on the next call.
            loadBookmark(myLibraryItem, preference.uniqueId, preference.secureId)
        }

    private suspend fun loadBookmark(
        myLibraryItem: MyLibraryItem,
        exploitId: String,
        secureId: String
    ): BookApiResponse<LoadBookmarkResult> = withContext(Dispatchers.IO) {
        // The request is keyed by the library item's productId, shopName and dlfileType, with
        // spNumber sent as number.
        LoadBookmarkRequestConverter.toRequest(
            param = LoadBookmarkRequest.Param(
                exploitId = exploitId,
                secureId = secureId,
                productId = myLibraryItem.productId,
                shopName = myLibraryItem.shopName,
                dlfileType = myLibraryItem.dlfileType,
                number = myLibraryItem.spNumber
            )
        ).let { request ->
            bookmarkApi.loadBookmark(request)
        }
    }

    /**
     * ブックマークを登録する
     */
    override suspend fun saveBookmark(
        myLibraryItem: MyLibraryItem,
        date: String
    ): BookApiResponse<SaveBookmarkResult> = withContext(Dispatchers.IO) {
        // uniqueId is passed on under the parameter name exploitId.
        val exploitId = preference.uniqueId
        val securedId = preference.secureId
        // The volume's current position from the library table becomes part of the ReadingInfo
        // sent to the server.
        val bookmark = myLibraryDao.getBookmarkPosition(
            myLibraryItem.userId,
            myLibraryItem.entryType,
            myLibraryItem.shopName,
            myLibraryItem.productId,
            myLibraryItem.spNumber
        )
        // Highest suffix handed out so far for this volume; addBookmark raises it by one per new
        // bookmark.
        val suffixMax = myLibraryDao.getBookmarkSuffixMax(
            myLibraryItem.userId,
            myLibraryItem.entryType,
            myLibraryItem.shopName,
            myLibraryItem.productId,
            myLibraryItem.spNumber
        )
        // Rows are not filtered by deleteFlg here, so each item carries its delete flag to the
        // server, unlike getAllBookmarkAsync.
        val bookmarks = bookmarkDao.selectAll(myLibraryItem.primaryKey)
        val items: List<SaveBookmarkRequest.ReadingInfo.Item> = bookmarks.map {
            SaveBookmarkRequest.ReadingInfo.Item(
                it.id,
                it.bookmarkPosition,
                it.label,
                it.creationDate,
                it.memo,
                it.updateDate,
                it.deleteFlg
            )
        }
        // Arguments are date, position, suffix max and items, in that order.
        val readingInfo = SaveBookmarkRequest.ReadingInfo(date, bookmark, suffixMax, items)
        saveBookmark(myLibraryItem, readingInfo, exploitId, securedId)
    }

    /**
     * Takes a prebuilt ReadingInfo and explicit credentials, so it does no DAO or preference reads
     * of its own.
     */
    @VisibleForTesting
    internal suspend fun saveBookmark(
        myLibraryItem: MyLibraryItem,
        readingInfo: SaveBookmarkRequest.ReadingInfo,
        exploitId: String,
        securedId: String
    ): BookApiResponse<SaveBookmarkResult> = withContext(Dispatchers.IO) {
        // Here number comes from myLibraryItem.number.
        val request = SaveBookmarkRequestConverter.toRequest(
            param = SaveBookmarkRequest.Param(
                exploitId = exploitId,
                secureId = securedId,
                productId = myLibraryItem.productId,
                shopName = myLibraryItem.shopName,
                dlfileType = myLibraryItem.dlfileType,
                number = myLibraryItem.number,
                readingInfo = readingInfo
            )
        )

        bookmarkApi.saveBookmark(request)
    }

    override suspend fun getAllBookmarkAsync(primaryKey: PrimaryKey): List<Bookmark> =
        withContext(Dispatchers.IO) {
            // Soft-deleted rows are dropped before each record is converted into a Bookmark.
            bookmarkDao.selectAll(primaryKey).filter { !it.deleteFlg }.map { BookmarkRecordConverter.toBookmark(it) }
        }

    override suspend fun addBookmark(primaryKey: PrimaryKey, id: String, bookmarkUri: String, bookmarkLabel: String) {
        withContext(Dispatchers.IO) {
            // Read before the insert; the value becomes the suffix of this bookmark's text and is
            // then stored plus one.
            val bms = myLibraryDao.getBookmarkSuffixMax(
                primaryKey.userId,
                primaryKey.entryType,
                primaryKey.shopName,
                primaryKey.productId,
                primaryKey.spNumber
            )
            // Creation time is the current instant formatted with DateType.JST_ISO8601_EX.
            val date = DateType.JST_ISO8601_EX.format(Date())
            // The fourth argument is BOOKMARK_MEMO_PREFIX followed by bms; with bms = 3 it ends in
            // "3", and the stored suffix max becomes 4.
            val entity = BookmarkRecord(primaryKey, id, bookmarkUri, "$BOOKMARK_MEMO_PREFIX$bms", bookmarkLabel, date)
            // Insert, flag and counter update are three separate DAO calls made in this order.
            bookmarkDao.insert(entity)
            // Marks the volume as changed locally, regardless of anything the insert returns.
            myLibraryDao.updateBookmarkUpdateFlag(primaryKey.userId, primaryKey.entryType, primaryKey.shopName, primaryKey.productId, primaryKey.spNumber, true)
            myLibraryDao.updateBookmarkSuffixMax(primaryKey.userId, primaryKey.entryType, primaryKey.shopName, primaryKey.productId, primaryKey.spNumber, bms + 1)
        }
    }

    override suspend fun updateBookmarkPosition(primaryKey: PrimaryKey, bookmarkPosition: String): Int =
        withContext(Dispatchers.IO) {
            // Returns the DAO's result unchanged.
            myLibraryDao.updateBookmarkPosition(primaryKey.userId, primaryKey.entryType, primaryKey.shopName, primaryKey.productId, primaryKey.spNumber, bookmarkPosition)
        }

    override suspend fun updateBookmarkUpdateFlag(key: PrimaryKey, flag: Boolean): Int =
        withContext(Dispatchers.IO) {
            myLibraryDao.updateBookmarkUpdateFlag(key.userId, key.entryType, key.shopName, key.productId, key.spNumber, flag)
        }

    override suspend fun updateLabelAsync(bookmarkId: Long, label: String, updateDate: String) {
        withContext(Dispatchers.IO) {
            // Unlike updateMemo and deleteByKey, this leaves the volume's update flag as it is.
            bookmarkDao.updateLabel(bookmarkId, label, updateDate)
        }
    }

    override suspend fun updateMemo(bookmarkId: Long, text: String, key: PrimaryKey, updateDate: String) {
        withContext(Dispatchers.IO) {
            // affected is the count the DAO returns; when it is 0 the update flag is not touched.
            val affected = bookmarkDao.updateMemo(bookmarkId, text, updateDate)
            // DBが更新されたら、巻の更新フラグを立てる
            if (affected != 0) {
                myLibraryDao.updateBookmarkUpdateFlag(key.userId, key.entryType, key.shopName, key.productId, key.spNumber, true)
            }
        }
    }

    override suspend fun deleteByKey(bookmarkId: Long, key: PrimaryKey, updateDate: String) {
        withContext(Dispatchers.IO) {
            // deleteById also receives updateDate; the flag is set only when the returned count is
            // nonzero.
            val affected = bookmarkDao.deleteById(bookmarkId, updateDate)
            if (affected != 0) {
                myLibraryDao.updateBookmarkUpdateFlag(key.userId, key.entryType, key.shopName, key.productId, key.spNumber, true)
            }
        }
    }

    override suspend fun deleteBookMarkByUserId(userId: String) {
        // Runs in the caller's coroutine context with no switch to Dispatchers.IO.
        bookmarkDao.deleteByUserId(userId)
    }

    /**
     * Overwrites the header with the given position and suffix max and replaces every bookmark row
     * for the key with newBookmarkList.
     */
    override suspend fun replaceBookmark(
        primaryKey: PrimaryKey,
        suffixMax: Int,
        bookmarkPosition: String?,
        newBookmarkList: List<LoadBookmarkResult.Bookmark>
    ) {
        // A null bookmarkPosition is stored as an empty string, and the last header field is
        // always written as an empty string.
        withContext(Dispatchers.IO) {
            // 見出しを更新
            myLibraryDao.updateBookmark(
                primaryKey.userId, primaryKey.entryType, primaryKey.shopName, primaryKey.productId, primaryKey.spNumber,
                bookmarkPosition ?: "", suffixMax, ""
            )
            // 一旦DELETEを実行
            bookmarkDao.deleteByPrimaryKey(primaryKey)
            // upsert
            BookmarkRecordConverter.toBookmarkRecordList(primaryKey, newBookmarkList).also { bookmarkList ->
                bookmarkDao.bulkUpsert(bookmarkList)
            }
        }
    }

    /**
     * runBlocking holds the calling thread until the DAO returns, for callers outside a coroutine;
     * it does not switch to Dispatchers.IO.
     */
    override fun blockingGetBookmarkPosition(key: PrimaryKey): String =
        runBlocking {
            myLibraryDao.getBookmarkPosition(
                key.userId,
                key.entryType,
                key.shopName,
                key.productId,
                key.spNumber
            )
        }

    override suspend fun getBookmarkUpdateFlag(key: PrimaryKey): Boolean =
        withContext(Dispatchers.IO) {
            // Returns the flag that adding, memo edits and deletions set.
            myLibraryDao.getBookmarkUpdateFlag(key.userId, key.entryType, key.shopName, key.productId, key.spNumber)
        }

    companion object {
        /**
         * Text placed before the suffix number in the BookmarkRecord field built by addBookmark.
         */
        private const val BOOKMARK_MEMO_PREFIX = "しおり "
    }
}
