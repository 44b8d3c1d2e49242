/*
 * Maps library keys and items onto MyLibraryDao calls and turns the returned records back into
 * MyLibraryItem lists through the record converters. Most reads and writes come in two forms:
 * suspend functions, some moved to Dispatchers.IO, and "blocking" functions that wrap the same DAO
 * calls in runBlocking for callers outside coroutines. The manual finished-reading and unread
 * operations follow one path. They expand series selections into purchased volumes, write through
 * the DAO, reload the shared item caches, and then report the outcome on shared flows keyed by
 * shelf id. One instance is normally shared through getInstance, and the caches it refreshes are
 * app-wide objects.
 */
package com.galratix.app.dmmbooks.domain.repository

import androidx.annotation.VisibleForTesting
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.database.entity.converter.MyLibraryItemConverter
import com.galratix.app.dmmbooks.di.provider.DatabaseProvider
import com.galratix.app.dmmbooks.domain.converter.MyLibraryRecordConverter
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao
import com.galratix.app.dmmbooks.domain.db.MyLibraryRecord
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.ItemLoadingState
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryRecentCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibrarySeriesItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.DateType
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every collaborator has a default, so the no-argument MyLibraryRepository() built by getInstance
 * wires the app-wide DAO, models, caches and converters, while a caller can pass replacements
 * instead.
 */
class MyLibraryRepository(
        internal val myLibraryDao: MyLibraryDao = DatabaseProvider.database.myLibraryDao(),
        private val myLibraryModel: MyLibraryModel = MyLibraryModel,
        internal val myLibraryItemCache: MyLibraryItemCache = MyLibraryItemCache,
        internal val itemLoadingState: ItemLoadingState = ItemLoadingState,
        private val myLibraryRecentCache: MyLibraryRecentCache = MyLibraryRecentCache.getInstance(),
        internal val myLibraryUpdater: MyLibraryUpdater = MyLibraryUpdater.getInstance(),
        private val myLibraryItemConverter: MyLibraryItemConverter = MyLibraryItemConverter,
        private val itemConverter: MyLibraryRecordConverter.ItemConverter = MyLibraryRecordConverter.ItemConverter,
        internal val itemWithMaxLastReadingDateConverter: MyLibraryRecordConverter.ItemWithMaxLastReadingDateConverter = MyLibraryRecordConverter.ItemWithMaxLastReadingDateConverter
) {

    /**
     * Emits Pair(shelfId, items written) after updateToUnreadByManual succeeds. The series variant
     * emits the SERIES shelf id with an empty list. With no replay or buffer, emit suspends until
     * every current collector takes the value, and a value emitted with no collector is dropped.
     */
    private val _changeToUnreadSuccess = MutableSharedFlow<Pair<Int, List<MyLibraryItem>>>()
    val changeToUnreadSuccess: SharedFlow<Pair<Int, List<MyLibraryItem>>> = _changeToUnreadSuccess

    /**
     * Same contract as the unread flow, emitted by the two finished-reading operations on success.
     */
    private val _changeToFinishedReadingSuccess = MutableSharedFlow<Pair<Int, List<MyLibraryItem>>>()
    val changeToFinishedReadingSuccess: SharedFlow<Pair<Int, List<MyLibraryItem>>> = _changeToFinishedReadingSuccess

    /**
     * Carries only the shelf id of a failed unread or finished-reading operation, shared by all
     * four manual operations. The series variants report the SERIES shelf id.
     */
    private val _changeToUnreadOrFinishedReadingFailure = MutableSharedFlow<Int>()
    val changeToUnreadOrFinishedReadingFailure: SharedFlow<Int> = _changeToUnreadOrFinishedReadingFailure

    companion object {
        @Volatile
        private var instance: MyLibraryRepository? = null

        @JvmStatic
        fun getInstance(): MyLibraryRepository =
            instance ?: synchronized(this) {
                // The second null check runs under the lock, so two threads that both saw null on
                // the fast path still create only one repository.
                instance ?: MyLibraryRepository().also {
                    instance = it
                }
            }
    }

    /* 公開メソッド */

    suspend fun deleteByPrimaryKeysAsync(primaryKeyList: List<PrimaryKey>) {
        // Builds throwaway items that carry only the five primary-key fields, with every other
        // property left at its constructor default, so the DAO can take a batch delete of items.
        val myLibraryItemList = primaryKeyList.map { primaryKey ->
            MyLibraryItem(
                userId = primaryKey.userId,
                entryType = primaryKey.entryType,
                shopName = primaryKey.shopName,
                productId = primaryKey.productId,
                spNumber = primaryKey.spNumber
            )
        }
        myLibraryDao.deleteItemsByPrimaryKey(myLibraryItemList)
    }

    suspend fun deleteByPrimaryKeyAsync(primaryKey: PrimaryKey) {
        myLibraryDao.deleteByPrimaryKey(
            userId = primaryKey.userId,
            entryType = primaryKey.entryType,
            shopName = primaryKey.shopName,
            productId = primaryKey.productId,
            spNumber = primaryKey.spNumber
        )
    }

    suspend fun deleteLibraryItemsByUserId(userId: String) {
        myLibraryDao.deleteItemsByUserId(userId)
    }

    /**
     * Doujin and book series use different DAO deletes. seriesKey.isDoujin() selects one, and only
     * userId and seriesId are passed to either.
     */
    suspend fun deleteNotPurchasedItemAsync(seriesKey: SeriesKey) {
        if (seriesKey.isDoujin()) {
            myLibraryDao.deleteDoujinNotPurchasedItems(seriesKey.userId, seriesKey.seriesId)
        } else {
            myLibraryDao.deleteBookNotPurchasedItems(seriesKey.userId, seriesKey.seriesId)
        }
    }

    /**
     * Runs queryAllTitleList on Dispatchers.IO and passes allowEmpty before userId, the reverse of
     * this method's own parameter order. searchAllPurchased calls it with allowEmpty = true.
     */
    @VisibleForTesting
    suspend fun findAllTitleList(userId: String, allowEmpty: Boolean): List<MyLibraryItem> = withContext(Dispatchers.IO) {
        return@withContext queryAllTitleList(allowEmpty, userId)
    }

    /**
     * Chooses one of four DAO queries from two flags. For example, a non-doujin key with
     * purchasedOnly = true uses selectPurchasedItemBySeriesKey, and a doujin key with
     * purchasedOnly = false uses selectItemByDoujinSeriesKey. Each query receives the same four
     * key fields.
     */
    suspend fun findBySeriesKeyAsync(seriesKey: SeriesKey, purchasedOnly: Boolean): List<MyLibraryItem> {
        val selectSeries = if (!seriesKey.isDoujin()) {
            if (purchasedOnly) {
                myLibraryDao.selectPurchasedItemBySeriesKey(
                    userId = seriesKey.userId,
                    entryType = seriesKey.entryType,
                    shopName = seriesKey.shopName,
                    seriesId = seriesKey.seriesId
                )
            } else {
                myLibraryDao.selectItemBySeriesKey(
                    userId = seriesKey.userId,
                    entryType = seriesKey.entryType,
                    shopName = seriesKey.shopName,
                    seriesId = seriesKey.seriesId
                )
            }
        } else {
            // 同人作品対応
            if (purchasedOnly) {
                myLibraryDao.selectPurchasedDoujinItemBySeriesKey(
                    userId = seriesKey.userId,
                    entryType = seriesKey.entryType,
                    shopName = seriesKey.shopName,
                    seriesId = seriesKey.seriesId
                )
            } else {
                myLibraryDao.selectItemByDoujinSeriesKey(
                    userId = seriesKey.userId,
                    entryType = seriesKey.entryType,
                    shopName = seriesKey.shopName,
                    seriesId = seriesKey.seriesId
                )
            }
        }
        return itemConverter.toMyLibraryItemList(selectSeries)
    }

    /**
     * Returns null when no row matches the five key fields. The conversion calls the ItemConverter
     * object directly rather than the injected itemConverter, so a replacement passed to the
     * constructor has no effect here.
     */
    suspend fun findByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem? = withContext(Dispatchers.IO) {
        return@withContext myLibraryDao.selectItemByPrimaryKey(
            userId = primaryKey.userId,
            entryType = primaryKey.entryType,
            shopName = primaryKey.shopName,
            productId = primaryKey.productId,
            spNumber = primaryKey.spNumber
        )?.let { myLibraryRecord ->
            MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(myLibraryRecord)
        }
    }

    /**
     * Does the lookup through the runBlocking variant, then fills the three series aggregates on
     * the found item one after another, each on Dispatchers.IO. When no row matches, the result is
     * null and no aggregate query runs.
     */
    suspend fun findByPrimaryKeyWithAggregateReadingStatus(primaryKey: PrimaryKey): MyLibraryItem? {
        return blockingFindByPrimaryKey(primaryKey)?.also { byPrimaryKey ->
            byPrimaryKey.unreadItemExistInSeries = getUnreadItemExistInSeries(byPrimaryKey)
            byPrimaryKey.allFinishedReadingInSeries = getAllFinishedReadingInSeries(byPrimaryKey)
            byPrimaryKey.inSeriesBookCount = getInSeriesBookCount(byPrimaryKey)
        }
    }

    /**
     * The list element type is Int?, so a purchased volume's category id can come back as null.
     * Doujin keys use the doujin-specific query.
     */
    suspend fun findFindCategoryIdBySeriesKey(seriesKey: SeriesKey): List<Int?> {
        return if (seriesKey.isDoujin()) {
            myLibraryDao.getPurchasedDoujinItemCategoryIdBySeriesKey(
                userId = seriesKey.userId,
                entryType = seriesKey.entryType,
                shopName = seriesKey.shopName,
                seriesId = seriesKey.seriesId
            )
        } else {
            myLibraryDao.getPurchasedItemCategoryIdBySeriesKey(
                userId = seriesKey.userId,
                entryType = seriesKey.entryType,
                shopName = seriesKey.shopName,
                seriesId = seriesKey.seriesId
            )
        }
    }

    suspend fun findPurchasedByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem? = withContext(Dispatchers.IO) {
        return@withContext myLibraryDao.selectPurchasedItemByPrimaryKey(
            userId = primaryKey.userId,
            entryType = primaryKey.entryType,
            shopName = primaryKey.shopName,
            productId = primaryKey.productId,
            spNumber = primaryKey.spNumber
        )?.let { myLibraryRecord ->
            itemConverter.toMyLibraryItem(myLibraryRecord)
        }
    }

    /**
     * Only purchased rows in the rental trans-type group are returned.
     */
    suspend fun findRentalItemsAsync(userId: String): List<MyLibraryItem> {
        val selectRental: List<MyLibraryRecord.Item> = myLibraryDao.selectPurchasedItemByTransType(userId, MyLibraryItem.TRANS_TYPE_GROUP_RENTAL)
        val rentalItems: List<MyLibraryItem> = itemConverter.toMyLibraryItemList(selectRental)

        return rentalItems
    }

    /**
     * Uses the "AllowEmpty" DAO query for the sell group and, unlike findRentalItemsAsync, does
     * not ask for purchased rows only.
     */
    suspend fun findSellItemsAsync(userId: String): List<MyLibraryItem> {
        val selectSell: List<MyLibraryRecord.Item> = myLibraryDao.selectItemByTransTypeAllowEmpty(userId, MyLibraryItem.TRANS_TYPE_GROUP_SELL)
        val sellItems: List<MyLibraryItem> = itemConverter.toMyLibraryItemList(selectSell)

        return sellItems
    }

    /**
     * Like findFindCategoryIdBySeriesKey, this picks the doujin or book query, but it returns
     * non-null shelf ids of purchased volumes.
     */
    suspend fun getPurchasedItemShelfIdBySeriesKeyAsync(seriesKey: SeriesKey): List<Int> {
        return if (seriesKey.isDoujin()) {
            myLibraryDao.getPurchasedDoujinItemShelfIdBySeriesKey(
                userId = seriesKey.userId,
                entryType = seriesKey.entryType,
                shopName = seriesKey.shopName,
                seriesId = seriesKey.seriesId
            )
        } else {
            myLibraryDao.getPurchasedItemShelfIdBySeriesKey(
                userId = seriesKey.userId,
                entryType = seriesKey.entryType,
                shopName = seriesKey.shopName,
                seriesId = seriesKey.seriesId
            )
        }
    }

    suspend fun getUnreadItemExistInSeries(item: MyLibraryItem): Boolean = withContext(Dispatchers.IO) {
        queryUnreadItemExistInSeries(item)
    }

    /**
     * The item is converted to a record first, because the DAO takes records rather than
     * MyLibraryItem.
     */
    suspend fun insertAsync(item: MyLibraryItem) {
        val itemRecord = myLibraryItemConverter.toMyLibraryRecord(item)
        myLibraryDao.insert(itemRecord)
    }

    /**
     * Order matters: reading status is reset first, then download state is cleared. Rental items
     * skip only the download-state step. The rows are kept.
     */
    suspend fun resetDowloadStatus(items: List<MyLibraryItem>) {
        myLibraryDao.updateToResetReadingStatus(items)

        for (item: MyLibraryItem in items) {
            // レンタルの場合「ダウンロード状態」と「一時DLサイズ」を変更しない
            if (item.isRental) {
                continue
            }
            // Download flag and temporary file size go through MyLibraryModel one item at a time,
            // not through a DAO batch like the reading-status reset above.
            myLibraryModel.updateDownloadFlag(item, 0)
            myLibraryModel.updateTmpFileSize(item, 0L)
        }
    }

    /**
     * Reads purchased sell-group rows, converts them, and keeps only doujin items. It moves those
     * to the PURCHASED shelf and then clears their delete flag. If the user has no such doujin
     * items, both DAO updates receive an empty list.
     */
    suspend fun resetItemState(userId: String) {
        // 購入済みの同人作品を取得
        val records: List<MyLibraryRecord.Item> = myLibraryDao.selectPurchasedItemByTransType(userId, MyLibraryItem.TRANS_TYPE_GROUP_SELL)

        val items: List<MyLibraryItem> = records.asSequence()
                .map { myLibraryRecord -> itemConverter.toMyLibraryItem(myLibraryRecord) }
                .filter { myLibraryItem -> myLibraryItem.isDoujin }.toList()
        // 購入済み棚に移動
        myLibraryDao.updateShelfId(items, BookshelfModel.ShelfType.PURCHASED.shelfId)
        // 削除フラグを解除
        myLibraryDao.updateDeleteFlag(items, false)
    }

    /**
     * Uses updateToResetReadingStatusAll, a different DAO call from the updateToResetReadingStatus
     * used by resetDowloadStatus and blockingUpdateAsContentDeleted.
     */
    suspend fun resetReadingStatus(list: List<MyLibraryItem>) {
        myLibraryDao.updateToResetReadingStatusAll(list)
    }

    /**
     * Loads the whole title list, runs the DAO text search, and keeps each title that at least one
     * search result matches through isMatchItem. The result keeps title-list order, and an empty
     * search result gives an empty list. Every title is compared against every result.
     */
    suspend fun searchAllPurchased(userId: String, searchText: String): List<MyLibraryItem> = withContext(Dispatchers.IO) {
        val fetchAllList: List<MyLibraryItem> = findAllTitleList(userId, true)
        val searchList: List<MyLibraryRecord.SearchResult> = myLibraryDao.searchPurchased(userId, searchText)

        // フィルタリング:
        return@withContext fetchAllList.filter { libraryItem ->
            searchList.any { searchResult ->
                searchResult.isMatchItem(libraryItem)
            }
        }
    }

    suspend fun update(item: MyLibraryItem) {
        val itemRecord = myLibraryItemConverter.toMyLibraryRecord(item)
        myLibraryDao.update(itemRecord)
    }

    suspend fun updateContentReplacement(primaryKey: PrimaryKey, contentReplacement: Boolean) {
        myLibraryDao.updateContentReplacement(
            userId = primaryKey.userId,
            entryType = primaryKey.entryType,
            shopName = primaryKey.shopName,
            productId = primaryKey.productId,
            spNumber = primaryKey.spNumber,
            contentReplacement = contentReplacement
        )
    }

    /**
     * Rewrites the series, title, author, maker, volume, image, URL and preview fields of the row
     * named by the item's five key fields, taking every value from the item.
     */
    suspend fun updateSeriesStateAsync(myLibraryItem: MyLibraryItem) {
        myLibraryDao.updateSeriesState(
            userId = myLibraryItem.userId,
            entryType = myLibraryItem.entryType,
            shopName = myLibraryItem.shopName,
            productId = myLibraryItem.productId,
            spNumber = myLibraryItem.spNumber,
            seriesId = myLibraryItem.seriesId,
            seriesName = myLibraryItem.seriesName,
            title = myLibraryItem.title,
            mainAuthorId = myLibraryItem.mainAuthorId,
            mainAuthorName = myLibraryItem.mainAuthorName,
            mainAuthorRuby = myLibraryItem.mainAuthorRuby,
            mainMakerId = myLibraryItem.mainMakerId,
            mainMakerName = myLibraryItem.mainMakerName,
            mainMakerRuby = myLibraryItem.mainMakerRuby,
            volNo = myLibraryItem.volNo ,
            imageSrc = myLibraryItem.imageSrc,
            detailUrl = myLibraryItem.detailUrl,
            detailUrlForNext = myLibraryItem.detailUrlForNext,
            productPageBegin = myLibraryItem.productPageBegin,
            playBegin = myLibraryItem.playBegin,
            isHasTachiyomi = myLibraryItem.isHasTachiyomi,
            tachiyomiUrl = myLibraryItem.tachiyomiUrl
        )
    }

    /**
     * partition puts items with isSeries false first. Each series entry is replaced by every
     * purchased volume of its series. For example, one single plus one series with three purchased
     * volumes gives a mergedList of four items. Listing the same series twice repeats its volumes.
     * The expansion runs before runCatching, so a lookup failure here propagates to the caller and
     * is not reported on the failure flow.
     */
    suspend fun updateToFinishedReadingByManual(
        userId: String,
        shelfId: Int,
        itemList: List<MyLibraryItem>
    ) {
        val (singleList, seriesList) = itemList.partition { myLibraryItem ->
            // 単品
            !myLibraryItem.isSeries
        }

        val mergedList = singleList + seriesList.flatMap { myLibraryItem ->
            findBySeriesKeyAsync(
                seriesKey = myLibraryItem.seriesKey,
                purchasedOnly = true
            )
        }

        // The DAO write and the full-cache reload share one runCatching, so a failure in either
        // emits the shelf id on the failure flow and logs the error. Only when both succeed does
        // the success flow get the shelf id and the written items.
        runCatching {
            myLibraryDao.updateToFinishedReadingByManual(mergedList)
            updateMyLibraryCacheItems(userId)
        }.fold(
            onSuccess = {
                _changeToFinishedReadingSuccess.emit(Pair(shelfId, mergedList))
            },
            onFailure = { error: Throwable ->
                _changeToUnreadOrFinishedReadingFailure.emit(shelfId)
                Timber.e(error)
            }
        )
    }

    /**
     * The list is written as given, with no series expansion. After the main cache reload, the
     * series cache is patched for this key. Success reports the SERIES shelf id with an empty
     * list, not the written items.
     */
    suspend fun updateToFinishedReadingByManualBySeries(
        itemList: List<MyLibraryItem>,
        seriesKey: SeriesKey
    ) {
        runCatching {
            myLibraryDao.updateToFinishedReadingByManual(itemList)
            updateMyLibraryCacheItems(seriesKey.userId)
            updateSeriesCacheItems(itemList, seriesKey)
        }.fold(
            onSuccess = {
                _changeToFinishedReadingSuccess.emit(
                    Pair(
                        BookshelfModel.ShelfType.SERIES.shelfId,
                        emptyList()
                    )
                )
            },
            onFailure = { error: Throwable ->
                _changeToUnreadOrFinishedReadingFailure.emit(
                    BookshelfModel.ShelfType.SERIES.shelfId
                )
                Timber.e(error)
            }
        )
    }

    /**
     * Same flow as updateToFinishedReadingByManual, except that items already unread are dropped
     * before writing, both singles and expanded series volumes. For example, volumes with isUnread
     * true, false, false contribute only the last two. The success flow receives only the rows
     * that were written.
     */
    suspend fun updateToUnreadByManual(
        userId: String,
        shelfId: Int,
        itemList: List<MyLibraryItem>
    ) {
        val (singleList, seriesList) = itemList.partition { myLibraryItem ->
            // 単品
            !myLibraryItem.isSeries
        }

        // The parentheses join the filtered singles with the filtered, expanded series volumes
        // into one list for the single DAO call.
        val mergedList = (singleList
            .filter { myLibraryItem ->
                !myLibraryItem.isUnread // 未読以外のもの
            }
                + seriesList
            .flatMap { myLibraryItem ->
                findBySeriesKeyAsync(
                    seriesKey = myLibraryItem.seriesKey,
                    purchasedOnly = true
                ).filter { seriesItem: MyLibraryItem ->
                    !seriesItem.isUnread // 未読以外のもの
                }
            })

        runCatching {
            myLibraryDao.updateToUnreadByManual(mergedList)
            updateMyLibraryCacheItems(userId)
        }.fold(
            onSuccess = {
                _changeToUnreadSuccess.emit(
                    Pair(shelfId, mergedList)
                )
            },
            onFailure = { error ->
                _changeToUnreadOrFinishedReadingFailure.emit(shelfId)
                Timber.e(error)
            }
        )
    }

    suspend fun updateToUnreadByManualBySeries(
        itemList: List<MyLibraryItem>,
        seriesKey: SeriesKey
    ) {
        // Already-unread items are skipped, and the same filtered list is used for the DAO write
        // and for the series-cache patch.
        val filteredItems = itemList
            .filterNot { it.isUnread } // 未読以外のもの

        runCatching {
            myLibraryDao.updateToUnreadByManual(filteredItems)
            updateMyLibraryCacheItems(seriesKey.userId)
            updateSeriesCacheItems(filteredItems, seriesKey)
        }.fold(
            onSuccess = {
                _changeToUnreadSuccess.emit(
                    Pair(
                        BookshelfModel.ShelfType.SERIES.shelfId,
                        emptyList()
                    )
                )
            },
            onFailure = { error: Throwable ->
                _changeToUnreadOrFinishedReadingFailure.emit(
                    BookshelfModel.ShelfType.SERIES.shelfId
                )
                Timber.e(error)
            }
        )
    }

    /**
     * Updates only the detail URLs and the preview flag and URL for the row named by the item's
     * key fields.
     */
    suspend fun updateUrlAsync(item: MyLibraryItem) {
        myLibraryDao.updateUrl(
                userId = item.userId,
                entryType = item.entryType,
                shopName = item.shopName,
                productId = item.productId,
                spNumber = item.spNumber,
                detailUrl = item.detailUrl,
                detailUrlForNext = item.detailUrlForNext,
                hasTachiyomi = item.isHasTachiyomi,
                tachiyomiUrl = item.tachiyomiUrl
        )
    }

    /**
     * Converts with the MyLibraryItemConverter object itself, not the injected
     * myLibraryItemConverter, then inserts all records in one DAO call.
     */
    suspend fun insertAsync(items: List<MyLibraryItem>) {
        val itemRecords = items.map { item: MyLibraryItem ->
            MyLibraryItemConverter.toMyLibraryRecord(item)
        }
        myLibraryDao.insert(itemRecords)
    }

    /**
     * Converts each item through the injected converter and updates all records in one DAO call.
     */
    suspend fun update(items: List<MyLibraryItem>) {
        val itemRecords = items.map { item: MyLibraryItem ->
            myLibraryItemConverter.toMyLibraryRecord(item)
        }
        myLibraryDao.update(itemRecords)
    }

    /**
     * ブロッキングメソッド
     */

    fun blockingRestoreData(itemList: List<MyLibraryItem>) {
        // Every blocking method uses runBlocking, which holds the calling thread until the DAO
        // call finishes. Their results or exceptions are returned or thrown to the caller.
        runBlocking {
            myLibraryDao.updateRestored(itemList)
        }
    }

    fun blockingUpdatePages(primaryKey: PrimaryKey, pageIndex: Int, numberOfPages: Int) {
        runBlocking {
            myLibraryDao.updatePages(
                    userId = primaryKey.userId,
                    entryType = primaryKey.entryType,
                    shopName = primaryKey.shopName,
                    productId = primaryKey.productId,
                    spNumber = primaryKey.spNumber,
                    pageNow = pageIndex,
                    pageLast = numberOfPages
            )
        }
    }

    fun blockingUpdateDlFileSize(primaryKey: PrimaryKey, dlFileSize: Long) {
        runBlocking {
            myLibraryDao.updateDlFileSize(
                    userId = primaryKey.userId,
                    entryType = primaryKey.entryType,
                    shopName = primaryKey.shopName,
                    productId = primaryKey.productId,
                    spNumber = primaryKey.spNumber,
                    dlFileSize = dlFileSize
            )
        }
    }

    fun blockingUpdateDeleteFlag(itemList: List<MyLibraryItem>, deleteFlag: Boolean) {
        runBlocking {
            myLibraryDao.updateDeleteFlag(itemList, deleteFlag)
        }
    }

    /**
     * Only resets reading status. Unlike resetDowloadStatus, it leaves the download flag and
     * temporary file size unchanged.
     */
    fun blockingUpdateAsContentDeleted(itemList: List<MyLibraryItem>) {
        runBlocking {
            myLibraryDao.updateToResetReadingStatus(itemList)
        }
    }

    fun blockingUpdateReadingFinished(primaryKey: PrimaryKey, readingFinished: Boolean) {
        runBlocking {
            myLibraryDao.updateFinishedReading(
                    userId = primaryKey.userId,
                    entryType = primaryKey.entryType,
                    shopName = primaryKey.shopName,
                    productId = primaryKey.productId,
                    spNumber = primaryKey.spNumber,
                    isReadingFinished = readingFinished
            )
        }
    }

    fun blockingUpdateLastReadingDate(item: MyLibraryItem, date: String) {
        runBlocking {
            myLibraryDao.updateLastReadingDate(
                    userId = item.userId,
                    entryType = item.entryType,
                    shopName = item.shopName,
                    productId = item.productId,
                    spNumber = item.spNumber,
                    lastReadingDate = date
            )
        }
    }

    fun blockingUpdateContentReplacement(primaryKey: PrimaryKey, contentReplacement: Boolean) {
        runBlocking {
            myLibraryDao.updateContentReplacement(
                    userId = primaryKey.userId,
                    entryType = primaryKey.entryType,
                    shopName = primaryKey.shopName,
                    productId = primaryKey.productId,
                    spNumber = primaryKey.spNumber,
                    contentReplacement = contentReplacement
            )
        }
    }

    fun blockingCountUser(): Int =
        runBlocking {
            myLibraryDao.countUser()
        }

    // 保存ファイル名とシリーズキーの紐付け
    fun blockingGetSellItemFileNameSeriesKeyMap(userId: String): Map<String, SeriesKey?> =
        runBlocking {
            // Builds fileName → SeriesKey. The key is created only when MyLibraryItem.isSeries
            // accepts the record's shopName, seriesId and mainMakerId, and otherwise the value is
            // null. associate keeps the last record for a repeated file name.
            myLibraryDao.selectSeriesKeyWithFileName(userId)
        }.associate { record: MyLibraryRecord.SeriesKeyWithFileName ->
            record.fileName to if (MyLibraryItem.isSeries(
                            record.shopName, record.seriesId, record.mainMakerId
                    )
            ) {
                SeriesKey(
                        record.userId,
                        record.entryType,
                        record.shopName,
                        record.seriesId,
                        record.mainMakerId
                )
            } else {
                null
            }
        }


    /**
     * Title rows are converted with itemWithMaxLastReadingDateConverter, unlike the plain item
     * lists built elsewhere with itemConverter. updateMyLibraryCacheItems and
     * blockingFindUnreadItems both rely on this result.
     */
    fun blockingFindAllTitleList(userId: String): List<MyLibraryItem> =
        runBlocking {
            val titleList = myLibraryDao.selectTitle(userId)
            itemWithMaxLastReadingDateConverter.toMyLibraryItemList(titleList)
        }

    /**
     * Takes no user id, so this method does not limit the purchased rows to one user.
     */
    fun blockingFindPurchased(): List<MyLibraryItem> =
        runBlocking {
            val purchasedList =
                    myLibraryDao.selectPurchased()
            itemConverter.toMyLibraryItemList(purchasedList)
        }

    fun blockingCountDeletedItem(userId: String): Int =
        runBlocking {
            myLibraryDao.countDeletedItem(userId)
        }

    fun blockingCountPurchasedItem(userId: String): Int =
        runBlocking {
            myLibraryDao.countPurchasedItem(userId)
        }

    fun blockingGetReadItemCount(userId: String): Int =
        runBlocking {
            myLibraryDao.getReadItemCount(userId)
        }

    fun blockingFindRecentRead(userId: String, limit: Int): List<MyLibraryItem> {
        // The current time, formatted with DateType.JST_23H_SS, is passed to the query along with
        // the user id and limit.
        val date = DateType.JST_23H_SS.format(Date())
        return runBlocking {
            val records = myLibraryDao.selectRecent(
                userId, date, limit)
            val list = itemConverter.toMyLibraryItemList(records)

            // 最近読んだ本のキャッシュ更新
            myLibraryRecentCache.putCache(list)

            return@runBlocking list
        }
    }

    fun blockingFindRecentReadExceptAdult(
        userId: String,
        avoidShelfIdList: List<Int>,
        limit: Int
    ): List<MyLibraryItem> {
        // Same date argument as blockingFindRecentRead. The listed shelf ids and the limit are
        // passed straight to the DAO, and no cache is touched.
        val date = DateType.JST_23H_SS.format(Date())
        return runBlocking {
            val records = myLibraryDao.selectRecentExceptAdult(
                userId, date, avoidShelfIdList, limit)
            itemConverter.toMyLibraryItemList(records)
        }
    }

    /**
     * Also refreshes the shared MyLibraryItemCache object (not the injected one) with the full
     * list as a side effect. It then keeps titles for which hasReadItemExistInSeries is false.
     */
    fun blockingFindUnreadItems(userId: String): List<MyLibraryItem> {
        // 本棚（全件）
        val allTitleList: List<MyLibraryItem> = blockingFindAllTitleList(userId)

        // 本棚（全件）キャッシュ更新
        MyLibraryItemCache.putCache(allTitleList)

        // フィルタリング（シリーズで既読がないもの）:
        return allTitleList.filter { item ->
            !item.hasReadItemExistInSeries()
        }
    }

    fun blockingFindByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem? =
        runBlocking {
            myLibraryDao.selectItemByPrimaryKey(
                    userId = primaryKey.userId,
                    entryType = primaryKey.entryType,
                    shopName = primaryKey.shopName,
                    productId = primaryKey.productId,
                    spNumber = primaryKey.spNumber
            )?.let { myLibraryRecord ->
                itemConverter.toMyLibraryItem(myLibraryRecord)
            }
        }

    /**
     * Blocks on findBySeriesKeyAsync, so the doujin and purchasedOnly choice follows that method.
     */
    fun blockingFindBySeriesKey(key: SeriesKey, purchasedOnly: Boolean): List<MyLibraryItem> =
        runBlocking { findBySeriesKeyAsync(key, purchasedOnly) }

    fun blockingFindByNextSeries(item: MyLibraryItem): MyLibraryItem? {
        // Returns null without querying for a doujin item, an empty seriesId, or a null volNo.
        // Otherwise it asks the DAO for the next volume after volNo in the same series.
        return if (item.isDoujin || item.seriesId.isEmpty() || item.volNo == null) null else runBlocking {
            myLibraryDao.selectNextVolume(
                    userId = item.userId,
                    entryType = item.entryType,
                    shopName = item.shopName,
                    seriesId = item.seriesId,
                    volNo = item.volNo!!
            )?.let { myLibraryRecord ->
                itemConverter.toMyLibraryItem(myLibraryRecord)
            }
        }
    }

    fun blockingUpdateShelfId(itemList: List<MyLibraryItem>, shelfId: Int) {
        runBlocking {
            myLibraryDao.updateShelfId(itemList, shelfId)
        }
    }

    fun blockingFindPurchasedByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem? =
        runBlocking {
            myLibraryDao.selectPurchasedItemByPrimaryKey(
                    userId = primaryKey.userId,
                    entryType = primaryKey.entryType,
                    shopName = primaryKey.shopName,
                    productId = primaryKey.productId,
                    spNumber = primaryKey.spNumber
            )?.let { myLibraryRecord ->
                itemConverter.toMyLibraryItem(myLibraryRecord)
            }
        }

    fun blockingFindPurchasedSellItems(userId: String): List<MyLibraryItem> =
        runBlocking {
            val sellRecords = myLibraryDao.selectPurchasedItemByTransTypeAllowEmpty(
                userId, MyLibraryItem.TRANS_TYPE_GROUP_SELL)
            itemConverter.toMyLibraryItemList(sellRecords)
        }

    /**
     * Moves every row of the user to the PURCHASED shelf and returns the Int the DAO update gives
     * back.
     */
    fun blockingResetShelfId(userId: String): Int {
        return runBlocking {
            myLibraryDao.updateShelfIdByUserId(userId, BookshelfModel.ShelfType.PURCHASED.shelfId)
        }
    }

    /**
     * For each pair, the PrimaryKey wins when both are set, and a pair with only a SeriesKey is
     * treated as a series. A pair with both null throws IllegalArgumentException before any write.
     * For example, [(pk, sk), (null, sk2)] gives the primary list [pk] and the series list [sk2].
     */
    fun blockingUpdateShelfIdByKey(
            keyList: List<androidx.core.util.Pair<PrimaryKey?, SeriesKey?>>,
            shelfId: Int
    ) {
        val primaryKeyList: MutableList<PrimaryKey> = ArrayList()
        val seriesKeyList: MutableList<SeriesKey> = ArrayList()

        for (pair in keyList) {
            val primary = pair.first
            val series = pair.second
            if (primary != null) {
                primaryKeyList.add(primary)
            } else if (series != null) {
                seriesKeyList.add(series)
            } else {
                throw IllegalArgumentException("Both PrimaryKey and SeriesKey are null.")
            }
        }

        // Both key lists go to the DAO in one call, so no database write happens unless every pair
        // was valid.
        runBlocking {
            myLibraryDao.updateShelfId(primaryKeyList, seriesKeyList, shelfId)
        }

    }

    /* private メソッド */
    private suspend fun getAllFinishedReadingInSeries(item: MyLibraryItem): Boolean = withContext(Dispatchers.IO) {
        // Each aggregate query runs on Dispatchers.IO and is used only by
        // findByPrimaryKeyWithAggregateReadingStatus.
        queryAllFinishedReadingInSeries(item)
    }

    private suspend fun getInSeriesBookCount(item: MyLibraryItem): Int = withContext(Dispatchers.IO) {
        queryInSeriesBookCount(item)
    }

    // キャッシュ更新
    private fun updateMyLibraryCacheItems(userId: String) {
        // Reloads the whole title list with a blocking query and replaces the shared item cache
        // with it. The manual operations call this inside runCatching, so a failure here counts as
        // a failed operation.
        MyLibraryItemCache.putCache(blockingFindAllTitleList(userId))
    }

    /**
     * Updates a series cache only if it was fully loaded before. Otherwise the series is left
     * uncached and the method returns early.
     */
    private suspend fun updateSeriesCacheItems(itemList: List<MyLibraryItem>, seriesKey: SeriesKey) {
        // 既にこのシリーズがキャッシュされた事があるか
        if (!MyLibrarySeriesItemCache.isComplete(seriesKey)) {
            return
        }

        // キャッシュからシリーズ商品を取得
        val cachedItemList = MyLibrarySeriesItemCache.getOriginShallowCopyList(seriesKey).toMutableList()

        // Each changed item is read back from the database so the cache gets the values after the
        // write. Items no longer found are dropped.
        val findList: List<MyLibraryItem> = itemList
            .mapNotNull { findByPrimaryKey(it.primaryKey) }

        // キャッシュを更新
        findList.forEach { item ->
            val index = cachedItemList.indexOfFirst { it.primaryKey == item.primaryKey }
            // Items missing from the cached series are ignored rather than added. For example,
            // with cache [v1, v2, v3] and changes [v2, v9], only v2 is replaced.
            if (index != -1) {
                cachedItemList[index] = item
            }
        }

        // The map is rebuilt keyed by primaryKey. If the cached list held one key twice, the later
        // entry is kept.
        MyLibrarySeriesItemCache.putCache(seriesKey, cachedItemList.associateByTo(HashMap()) { it.primaryKey })
    }
}
