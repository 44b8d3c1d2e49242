/*
 * Mediates between callers and MyLibraryDao for library items: DAO rows are turned into
 * MyLibraryItem objects through MyLibraryRecordConverter, and items are turned into records
 * through MyLibraryItemConverter before being written. Suspend methods either switch to
 * Dispatchers.IO with withContext or call the DAO in the caller's own context. The blocking
 * variants wrap the same DAO calls in runBlocking for callers outside coroutines. Series queries
 * branch on SeriesKey.isDoujin() to pick the doujin or the book form of each query. Non-series and
 * rental items are answered from the item itself without touching the database.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.database.entity.converter.MyLibraryItemConverter
import com.galratix.app.dmmbooks.domain.converter.MyLibraryRecordConverter
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class MyLibraryRepositoryImpl @Inject constructor(
    private val myLibraryDao: MyLibraryDao,
) : MyLibraryRepository {

    /**
     * Coroutines launched here run apart from any caller's scope, so cancelling the caller does
     * not cancel work started in this scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * With the default settings (no replay, no extra buffer), emit suspends until every current
     * collector has taken the value. A value emitted while nothing is collecting is lost.
     */
    private val _privateItemsAdded = MutableSharedFlow<Unit>()

    /**
     * Read-only view of the flow above, so collectors cannot emit into it.
     */
    override val privateItemsAdded: SharedFlow<Unit> = _privateItemsAdded

    /**
     * Same query and conversion as blockingFindAllTitleList, but suspends on Dispatchers.IO
     * instead of blocking the calling thread.
     */
    override suspend fun findAllTitleList(userId: String): List<MyLibraryItem> {
        return withContext(Dispatchers.IO) {
            MyLibraryRecordConverter.ItemWithMaxLastReadingDateConverter.toMyLibraryItemList(
                myLibraryDao.selectTitle(userId),
            )
        }
    }

    override suspend fun findPurchasedByProductIdWithoutDoujin(
        userId: String,
        productId: String,
    ): MyLibraryItem? =
        withContext(Dispatchers.IO) {
            myLibraryDao.selectPurchasedItemByProductIdWithoutDoujin(userId, productId)
                ?.let { MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(it) }
        }

    /**
     * A book that is not part of a series, or is a rental, counts as one book without a query. For
     * example, a rental volume of a series returns 1. Otherwise the count comes from the DAO,
     * matched on userId, entryType, shopName and seriesId.
     */
    override suspend fun getInSeriesBookCount(item: MyLibraryItem): Int {
        return withContext(Dispatchers.IO) {
            if (!item.isSeries || item.isRental) {
                1
            } else {
                myLibraryDao.selectSeriesBookCount(
                    item.userId,
                    item.entryType,
                    item.shopName,
                    item.seriesId,
                )
            }
        }
    }

    override suspend fun getAllFinishedReadingInSeries(item: MyLibraryItem): Boolean {
        return withContext(Dispatchers.IO) {
            // Outside a series, or for a rental, the answer is the item's own finished flag.
            if (!item.isSeries || item.isRental) {
                item.isFinishedReading
            } else {
                myLibraryDao.selectAllFinishedReadingFlag(
                    item.userId,
                    item.entryType,
                    item.shopName,
                    item.seriesId,
                )
            }
        }
    }

    override suspend fun getUnreadItemExistInSeries(item: MyLibraryItem): Boolean {
        return withContext(Dispatchers.IO) {
            if (!item.isSeries || item.isRental) {
                // Only an empty (not missing) last reading date counts as unread
                item.lastReadingDate?.isEmpty() == true
            } else {
                // For a series, the DAO decides over all rows sharing the item's series fields.
                myLibraryDao.selectUnreadItemExistFlag(
                    item.userId,
                    item.entryType,
                    item.shopName,
                    item.seriesId,
                )
            }
        }
    }

    /**
     * Runs in the caller's context with no dispatcher switch. It passes the five key fields, then
     * the detail URLs and the tachiyomi flag and URL.
     */
    override suspend fun updateUrlAsync(item: MyLibraryItem) {
        myLibraryDao.updateUrl(
            item.userId,
            item.entryType,
            item.shopName,
            item.productId,
            item.spNumber,
            item.detailUrl,
            item.detailUrlForNext,
            item.isHasTachiyomi,
            item.tachiyomiUrl,
        )
    }

    /**
     * Converts the item to a DAO record first, because the DAO takes records, not domain items.
     */
    override suspend fun insertAsync(item: MyLibraryItem) {
        myLibraryDao.insert(MyLibraryItemConverter.toMyLibraryRecord(item))
    }

    override suspend fun insertAsync(list: List<MyLibraryItem>) {
        // The whole list is converted and handed over in one DAO call. An empty list still makes
        // that one call.
        myLibraryDao.insert(list.map { MyLibraryItemConverter.toMyLibraryRecord(it) })
    }

    /**
     * Chooses one of four queries. A doujin key picks the doujin queries, and isPurchased then
     * picks the purchased-only form. For example, a non-doujin key with isPurchased=false uses
     * selectItemBySeriesKey. The rows from whichever branch ran are converted once at the end.
     * There is no dispatcher switch.
     */
    override suspend fun findBySeriesKeyAsync(
        key: SeriesKey,
        isPurchased: Boolean,
    ): List<MyLibraryItem> {
        return if (key.isDoujin()) {
            if (isPurchased) {
                myLibraryDao.selectPurchasedDoujinItemBySeriesKey(
                    userId = key.userId,
                    entryType = key.entryType,
                    shopName = key.shopName,
                    seriesId = key.seriesId,
                )
            } else {
                myLibraryDao.selectItemByDoujinSeriesKey(
                    userId = key.userId,
                    entryType = key.entryType,
                    shopName = key.shopName,
                    seriesId = key.seriesId,
                )
            }
        } else {
            if (isPurchased) {
                myLibraryDao.selectPurchasedItemBySeriesKey(
                    userId = key.userId,
                    entryType = key.entryType,
                    shopName = key.shopName,
                    seriesId = key.seriesId,
                )
            } else {
                myLibraryDao.selectItemBySeriesKey(
                    userId = key.userId,
                    entryType = key.entryType,
                    shopName = key.shopName,
                    seriesId = key.seriesId,
                )
            }
        }.let { MyLibraryRecordConverter.ItemConverter.toMyLibraryItemList(it) }
    }

    /**
     * Purchased-only counterpart of findByPrimaryKey. Both return null when the DAO finds no row.
     */
    override suspend fun findPurchasedByPrimaryKey(key: PrimaryKey): MyLibraryItem? {
        return withContext(Dispatchers.IO) {
            myLibraryDao.selectPurchasedItemByPrimaryKey(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                productId = key.productId,
                spNumber = key.spNumber,
            )?.let { MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(it) }
        }
    }

    override suspend fun findByPrimaryKey(key: PrimaryKey): MyLibraryItem? {
        return withContext(Dispatchers.IO) {
            myLibraryDao.selectItemByPrimaryKey(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                productId = key.productId,
                spNumber = key.spNumber,
            )?.let { MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(it) }
        }
    }

    /**
     * runBlocking holds the calling thread until the DAO query and conversion finish.
     */
    override fun blockingFindAllTitleList(userId: String): List<MyLibraryItem> {
        return runBlocking {
            MyLibraryRecordConverter.ItemWithMaxLastReadingDateConverter.toMyLibraryItemList(
                myLibraryDao.selectTitle(userId),
            )
        }
    }

    override suspend fun deleteLibraryItemsByUserId(userId: String) {
        myLibraryDao.deleteItemsByUserId(userId)
    }

    override fun blockingRestoreData(itemList: List<MyLibraryItem>) {
        runBlocking {
            myLibraryDao.updateRestored(itemList)
        }
    }

    /**
     * The conversion runs after runBlocking returns, on the calling thread. It is skipped when the
     * DAO gives null.
     */
    override fun blockingFindPurchasedByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem? {
        return runBlocking {
            myLibraryDao.selectPurchasedItemByPrimaryKey(
                userId = primaryKey.userId,
                entryType = primaryKey.entryType,
                shopName = primaryKey.shopName,
                productId = primaryKey.productId,
                spNumber = primaryKey.spNumber,
            )
        }?.let { MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(it) }
    }

    override fun blockingFindByNextSeries(item: MyLibraryItem): MyLibraryItem? {
        // Returns null without a query for doujin items, an empty seriesId or a missing volNo. The
        // !! below relies on this null check.
        return if (item.isDoujin || item.seriesId.isEmpty() || item.volNo == null) {
            null
        } else {
            runBlocking {
                myLibraryDao.selectNextVolume(
                    userId = item.userId,
                    entryType = item.entryType,
                    shopName = item.shopName,
                    seriesId = item.seriesId,
                    volNo = item.volNo!!,
                )
            }?.let { MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(it) }
        }
    }

    /**
     * Returns the Unit produced by runBlocking, so callers get nothing back.
     */
    override fun blockingUpdateShelfId(
        itemList: List<MyLibraryItem>,
        shelfId: Int,
    ) {
        return runBlocking {
            myLibraryDao.updateShelfId(itemList, shelfId)
        }
    }

    override fun blockingFindByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem? {
        return runBlocking {
            myLibraryDao.selectItemByPrimaryKey(
                userId = primaryKey.userId,
                entryType = primaryKey.entryType,
                shopName = primaryKey.shopName,
                productId = primaryKey.productId,
                spNumber = primaryKey.spNumber,
            )
        }?.let { MyLibraryRecordConverter.ItemConverter.toMyLibraryItem(it) }
    }

    /**
     * Returns purchased rows whose transaction type is in the rental group. In this class only
     * blockingFindRentalItems calls it.
     */
    private suspend fun findRentalItemsAsync(userId: String): List<MyLibraryItem> {
        return MyLibraryRecordConverter.ItemConverter.toMyLibraryItemList(
            myLibraryDao.selectPurchasedItemByTransType(
                userId,
                MyLibraryItem.TRANS_TYPE_GROUP_RENTAL,
            ),
        )
    }

    override fun blockingUpdateDeleteFlag(
        itemList: List<MyLibraryItem>,
        deleteFlag: Boolean,
    ) {
        return runBlocking {
            myLibraryDao.updateDeleteFlag(itemList, deleteFlag)
        }
    }

    /**
     * Uses the AllowEmpty form of the trans-type query, with the sell group instead of the rental
     * group.
     */
    override fun blockingFindPurchasedSellItems(userId: String): List<MyLibraryItem> {
        return runBlocking {
            MyLibraryRecordConverter.ItemConverter.toMyLibraryItemList(
                myLibraryDao.selectPurchasedItemByTransTypeAllowEmpty(
                    userId = userId,
                    transType = MyLibraryItem.TRANS_TYPE_GROUP_SELL,
                ),
            )
        }
    }

    override fun blockingFindRentalItems(userId: String): List<MyLibraryItem> {
        return runBlocking {
            findRentalItemsAsync(userId)
        }
    }

    /**
     * Sets every row of the user to the PURCHASED shelf id and returns the Int that the DAO update
     * yields.
     */
    override fun blockingResetShelfId(userId: String): Int {
        return runBlocking {
            myLibraryDao.updateShelfIdByUserId(
                userId = userId,
                nextShelfId = BookshelfModel.ShelfType.PURCHASED.shelfId,
            )
        }
    }

    /**
     * Passes the whole list to one DAO call in the caller's context.
     */
    override suspend fun resetReadingStatus(list: List<MyLibraryItem>) {
        myLibraryDao.updateToResetReadingStatusAll(list)
    }

    /**
     * Picks the doujin or book query in the same way as findBySeriesKeyAsync's purchased branch.
     * It returns shelf ids rather than items.
     */
    override suspend fun getPurchasedItemShelfIdBySeriesKeyAsync(key: SeriesKey): List<Int> {
        return if (key.isDoujin()) {
            myLibraryDao.getPurchasedDoujinItemShelfIdBySeriesKey(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                seriesId = key.seriesId,
            )
        } else {
            myLibraryDao.getPurchasedItemShelfIdBySeriesKey(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                seriesId = key.seriesId,
            )
        }
    }

    /**
     * Same doujin/book split as above, but it returns category ids of purchased rows.
     */
    override suspend fun findFindCategoryIdBySeriesKey(key: SeriesKey): List<Int> {
        return if (key.isDoujin()) {
            myLibraryDao.getPurchasedDoujinItemCategoryIdBySeriesKey(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                seriesId = key.seriesId,
            )
        } else {
            myLibraryDao.getPurchasedItemCategoryIdBySeriesKey(
                userId = key.userId,
                entryType = key.entryType,
                shopName = key.shopName,
                seriesId = key.seriesId,
            )
        }
    }

    /**
     * Only userId and seriesId reach the DAO, so entryType and shopName in the key play no part in
     * the delete.
     */
    override suspend fun deleteNotPurchasedItemAsync(key: SeriesKey) {
        if (key.isDoujin()) {
            myLibraryDao.deleteDoujinNotPurchasedItems(
                userId = key.userId,
                seriesId = key.seriesId,
            )
        } else {
            myLibraryDao.deleteBookNotPurchasedItems(
                userId = key.userId,
                seriesId = key.seriesId,
            )
        }
    }

    /**
     * Launches the emit in ioScope and returns at once, without waiting for collectors. Because
     * the flow has no replay, the event is lost if nothing is collecting when it is emitted.
     */
    override suspend fun notifyPrivateItemsAdded() {
        ioScope.launch {
            _privateItemsAdded.emit(Unit)
        }
    }
}
