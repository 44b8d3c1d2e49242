/*
 * Declares read and write access to a user's library items, keyed by a userId, a PrimaryKey or a
 * SeriesKey, in two forms: suspend functions for coroutine callers and blocking functions, most of
 * which declare InterruptedException, for callers on plain threads. Several series queries return
 * nullable results, so callers must treat null as its own outcome. A Flow of Unit is declared next
 * to notifyPrivateItemsAdded, so observers get a signal but no item data with it.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import kotlinx.coroutines.flow.Flow

interface MyLibraryRepository {
    suspend fun findAllTitleList(userId: String): List<MyLibraryItem>

    suspend fun insertAsync(items: List<MyLibraryItem>)

    suspend fun insertAsync(item: MyLibraryItem)

    suspend fun findByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem?

    suspend fun findPurchasedByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem?

    suspend fun findPurchasedByProductIdWithoutDoujin(userId: String, productId: String): MyLibraryItem?

    suspend fun updateUrlAsync(item: MyLibraryItem)

    suspend fun deleteNotPurchasedItemAsync(seriesKey: SeriesKey)

    /**
     * The Boolean is nullable, so null is a third result apart from true and false, and callers
     * must not read it as false.
     */
    suspend fun getAllFinishedReadingInSeries(item: MyLibraryItem): Boolean?

    suspend fun getUnreadItemExistInSeries(item: MyLibraryItem): Boolean?

    suspend fun getInSeriesBookCount(item: MyLibraryItem): Int?

    suspend fun getPurchasedItemShelfIdBySeriesKeyAsync(seriesKey: SeriesKey): List<Int>

    /**
     * Has the same parameter and return type as the suspend findAllTitleList, so that function can
     * take over its callers.
     */
    @Deprecated("Remove after migration to mysql is complete")
    @Throws(InterruptedException::class)
    fun blockingFindAllTitleList(userId: String): List<MyLibraryItem>

    @Throws(InterruptedException::class)
    fun blockingFindRentalItems(userId: String): List<MyLibraryItem>

    @Throws(InterruptedException::class)
    fun blockingFindPurchasedSellItems(userId: String): List<MyLibraryItem>

    @Throws(InterruptedException::class)
    fun blockingRestoreData(items: List<MyLibraryItem>)

    @Throws(InterruptedException::class)
    fun blockingResetShelfId(userId: String): Int

    fun blockingFindByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem?

    fun blockingFindPurchasedByPrimaryKey(primaryKey: PrimaryKey): MyLibraryItem?

    fun blockingFindByNextSeries(item: MyLibraryItem): MyLibraryItem?

    @Throws(InterruptedException::class)
    fun blockingUpdateShelfId(
        items: List<MyLibraryItem>,
        shelfId: Int
    )

    @Throws(InterruptedException::class)
    fun blockingUpdateDeleteFlag(
        items: List<MyLibraryItem>,
        isDelete: Boolean
    )

    /**
     * Carries only Unit values, so a collector gets the event alone and must query again for any
     * items.
     */
    val privateItemsAdded: Flow<Unit>

    suspend fun notifyPrivateItemsAdded()

    suspend fun deleteLibraryItemsByUserId(userId: String)

    suspend fun findBySeriesKeyAsync(seriesKey: SeriesKey, isPurchased: Boolean): List<MyLibraryItem>

    suspend fun findFindCategoryIdBySeriesKey(seriesKey: SeriesKey): List<Int?>?

    suspend fun resetReadingStatus(items: List<MyLibraryItem>)
}
