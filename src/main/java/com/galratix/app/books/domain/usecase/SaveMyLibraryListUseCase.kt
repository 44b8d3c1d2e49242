/*
 * Synchronizes a user's stored library rows of one kind, rental or purchased, with a freshly
 * fetched item list and reports whether the result needs attention. invoke loads the stored rows
 * and splits the incoming items into ones already stored and new ones. It then deletes rows keyed
 * with spNumber "0" that the list no longer holds, updates stored rows through createUpdateItem,
 * and inserts new rows with the shelf and delete flag of a stored row from the same series. On a
 * full sync it also clears downloaded contents of stored rows the list no longer contains, and for
 * purchases it runs a one-time maker series migration. All repository work runs inside
 * runBlocking, so the caller's thread waits for it.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.usecase.result.SaveMyLibraryListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.preference.DmmBooksInfo
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Context is used for download file checks and content deletion; the repositories and booksInfo
 * are reached only through invoke.
 */
class SaveMyLibraryListUseCase @Inject constructor(
        private val context: Context,
        private val myLibraryRepository: MyLibraryRepository,
        private val myLibrarySortRepository: MyLibrarySortRepository,
        private val booksInfo: DmmBooksInfo
) {

    /**
     * テーブル保存処理
     *
     * @param userId ユーザ識別子
     * @param itemList 保存対象のリスト
     * @param isRental レンタル作品のフラグ
     * @param isAllSync 全件同期のフラグ
     */
    operator fun invoke(
            userId: String,
            itemList: List<MyLibraryItem>,
            isRental: Boolean,
            isAllSync: Boolean
    ): SaveMyLibraryListUseCaseResult {
        // Any exception thrown inside, including one from a repository call, reaches onFailure, so
        // callers get Failure instead of a crash; a normal finish becomes Success(updated).
        return runCatching {
            // A partial sync with nothing to save does no work and reports Success(false); a full
            // sync with an empty list still runs, so every stored row counts as a leftover for the
            // cleanup below.
            if (isAllSync.not() && itemList.isEmpty()) {
                return@runCatching false
            }
            // runBlocking lets the non-suspending invoke call the suspend helpers, and it blocks
            // the calling thread until they finish.
            runBlocking {
                val currentMyLibraryItems = if (isRental) {
                    myLibraryRepository.findRentalItemsAsync(userId)
                } else {
                    myLibraryRepository.findSellItemsAsync(userId)
                }
                // After the update step removes matched keys, this map holds only the stored rows
                // that are absent from the incoming list.
                val savedItemPrimaryKeyMap = HashMap<PrimaryKey, MyLibraryItem>()
                for (currentMyLibraryItem in currentMyLibraryItems) {
                    savedItemPrimaryKeyMap[currentMyLibraryItem.primaryKey] = currentMyLibraryItem
                }

                // This independent copy keeps every stored row and later gains the inserted ones,
                // so lookups still work after savedItemPrimaryKeyMap is trimmed.
                val allSavedItemPrimaryKeyMap = HashMap(savedItemPrimaryKeyMap)

                // Only purchased series rows are kept, and associateBy keeps the last row per
                // seriesKey, so when two stored volumes share a series, the later one in the query
                // result wins.
                val myLibrarySeriesMap: HashMap<SeriesKey, MyLibraryItem> = HashMap(
                        currentMyLibraryItems
                                .filter { it.purchaseDate.isNotEmpty() && it.isRental.not() && it.isSeries }
                                .associateBy { it.seriesKey }
                )

                var updated = false
                // Items of the other kind are ignored; for example, rental items passed while
                // isRental is false never reach the database here.
                val targetMyLibraryItems = itemList
                        .filter { it.isRental == isRental }
                val registeredMyLibraryItems = ArrayList<MyLibraryItem>()
                val notRegisteredMyLibraryItems = ArrayList<MyLibraryItem>()
                for (myLibraryItem in targetMyLibraryItems) {
                    if (allSavedItemPrimaryKeyMap.containsKey(myLibraryItem.primaryKey)) {
                        registeredMyLibraryItems.add(myLibraryItem)
                    } else {
                        notRegisteredMyLibraryItems.add(myLibraryItem)
                    }
                }
                // This runs before the update step trims savedItemPrimaryKeyMap, so it still sees
                // every stored key.
                deleteNotPurchasedItemsIfNeeded(savedItemPrimaryKeyMap, targetMyLibraryItems)

                if (registeredMyLibraryItems.isNotEmpty()) {
                    update(registeredMyLibraryItems, allSavedItemPrimaryKeyMap)
                    for (myLibraryItem in registeredMyLibraryItems) {
                        val primaryKey = myLibraryItem.primaryKey
                        savedItemPrimaryKeyMap.remove(primaryKey)
                        val existItem = allSavedItemPrimaryKeyMap[primaryKey] ?: continue
                        // Flags a row that was stored as deleted with an empty purchase date and
                        // is present again; the OR keeps any earlier true.
                        updated = (existItem.deleteFlag && existItem.purchaseDate.isEmpty()) || updated
                    }
                }

                if (notRegisteredMyLibraryItems.isNotEmpty()) {
                    // insert reads the series map before the loop below adds the new items, so a
                    // new item can only inherit from rows that were stored earlier.
                    insert(myLibrarySeriesMap, notRegisteredMyLibraryItems)
                    for (myLibraryItem in notRegisteredMyLibraryItems) {
                        allSavedItemPrimaryKeyMap[myLibraryItem.primaryKey] = myLibraryItem
                        if (myLibraryItem.isRental.not() && myLibraryItem.isSeries) {
                            myLibrarySeriesMap[myLibraryItem.seriesKey] = myLibraryItem
                        }
                        val latestSeriesItem = myLibrarySeriesMap[myLibraryItem.seriesKey]
                        // Reports true when the row now recorded for this seriesKey carries
                        // deleteFlag, which insert may just have copied in from a stored row.
                        updated = (latestSeriesItem != null && latestSeriesItem.deleteFlag) || updated
                    }
                }

                // 全読み込みの場合は、レコードの整理も行う。
                if (isAllSync) {
                    // Only the leftovers are passed here, meaning the stored rows that the full
                    // list no longer contains.
                    deleteDownloadOutOfPrintItem(context, savedItemPrimaryKeyMap.values)
                    // メーカーシリーズの移行が必要な場合は実施する
                    if (isRental.not()) {
                        // The migration runs only on purchased syncs.
                        migrateMakerSeriesIfNeeded(userId)
                    }
                }
                return@runBlocking updated
            }
        }.fold(
                onSuccess = { SaveMyLibraryListUseCaseResult.Success(it) },
                onFailure = {
                    Timber.e(it)
                    SaveMyLibraryListUseCaseResult.Failure
                }
        )
    }

    /**
     * Starting from the stored row lets every field not listed here, including its key, keep its
     * stored value, while the listed fields take the incoming values.
     */
    private fun createUpdateItem(srcItem: MyLibraryItem, dstItem: MyLibraryItem): MyLibraryItem {
        return srcItem.copy(
                seriesId = dstItem.seriesId,
                seriesName = dstItem.seriesName,
                categoryId = dstItem.categoryId,
                categoryKeyName = dstItem.categoryKeyName,
                categoryName = dstItem.categoryName,
                title = dstItem.title,
                titleRuby = dstItem.titleRuby,
                mainAuthorId = dstItem.mainAuthorId,
                mainAuthorName = dstItem.mainAuthorName,
                mainAuthorRuby = dstItem.mainAuthorRuby,
                mainMakerId = dstItem.mainMakerId,
                mainMakerName = dstItem.mainMakerName,
                mainMakerRuby = dstItem.mainMakerRuby,
                volNo = dstItem.volNo,
                fileName = dstItem.fileName,
                fileType = dstItem.fileType,
                dlfileType = dstItem.dlfileType,
                fileSize = dstItem.fileSize,
                imageSrc = dstItem.imageSrc,
                paidType = dstItem.paidType,
                paidTitle = dstItem.paidTitle,
                paidImageSrc = dstItem.paidImageSrc,
                paidUrl = dstItem.paidUrl,
                paidLatestNumber = dstItem.paidLatestNumber,
                productPageBegin = dstItem.productPageBegin,
                playBegin = dstItem.playBegin,
                hasExpire = dstItem.hasExpire,
                expireDate = dstItem.expireDate,
                licenseExpire = dstItem.licenseExpire,
                purchaseDate = dstItem.purchaseDate,
                isAdult = dstItem.isAdult,
                transType = dstItem.transType,
                isContentReplacement = dstItem.isContentReplacement,
        )
    }

    private suspend fun update(
            existItems: List<MyLibraryItem>,
            myLibraryItemsMap: Map<PrimaryKey, MyLibraryItem>
    ) {
        val result = ArrayList<MyLibraryItem>(existItems.size)
        for (myLibraryItem in existItems) {
            val primaryKey = myLibraryItem.primaryKey
            // The fallback to the incoming item matters only for keys missing from the map; invoke
            // passes only items whose keys are stored.
            val existItem = myLibraryItemsMap[primaryKey] ?: myLibraryItem
            if (myLibraryItem.isRental.not()) {
                // The stored flag is carried over first, so a replacement marked on an earlier
                // sync stays marked.
                myLibraryItem.isContentReplacement = existItem.isContentReplacement
                myLibraryItem.shelfId = existItem.shelfId
                if (MyLibraryUtil.isContentReplacement(existItem, myLibraryItem)) {
                    Timber.v("Content replacement detected for productId=${existItem.productId}")
                    // ダウンロード途中または済みのファイルを削除
                    val tmpFileExist = DownloadFileUtil.isTmpFileExist(context, existItem)
                    val contentsExist = DownloadFileUtil.isContentsExist(context, existItem)
                    // Both a partial download (tmp file) and finished contents are removed, but
                    // only finished contents set the flag, so an interrupted download is simply
                    // discarded.
                    if (tmpFileExist || contentsExist) {
                        MyLibraryUtil.deleteContentsInternal(context, listOf(existItem))
                    }
                    if (contentsExist) {
                        myLibraryItem.isContentReplacement = true
                    }
                }
            }

            val item = createUpdateItem(existItem, myLibraryItem)
            result.add(item)
        }
        // All rows are written in a single call after the loop.
        myLibraryRepository.update(result)
    }

    private suspend fun insert(
            mySubscriptionSeriesMap: Map<SeriesKey, MyLibraryItem>,
            insertItems: List<MyLibraryItem>
    ) {
        for (myLibraryItem in insertItems) {
            // An item inherits the shelf and delete flag of the stored purchased row of its
            // series; items are changed in place before insertAsync writes them.
            mySubscriptionSeriesMap[myLibraryItem.seriesKey]?.let { item ->
                myLibraryItem.shelfId = item.shelfId
                myLibraryItem.deleteFlag = item.deleteFlag
            } ?: run {
                // Without a series match, rental and non-series items go to the purchased shelf,
                // while a new purchased series item keeps the shelfId it arrived with.
                if (myLibraryItem.isRental || myLibraryItem.isSeries.not()) {
                    myLibraryItem.shelfId = BookshelfModel.ShelfType.PURCHASED.shelfId
                }
            }
        }
        myLibraryRepository.insertAsync(insertItems)
    }

    private suspend fun deleteNotPurchasedItemsIfNeeded(
            savedItemPrimaryKeyMap: Map<PrimaryKey, MyLibraryItem>,
            myLibraryItems: List<MyLibraryItem>
    ) {
        // Example: an incoming purchased series item with isNotDivision false and spNumber "3"
        // yields its key with spNumber "0"; the stored row with that key is deleted unless the
        // incoming list also holds that key itself.
        val deleteTargetPrimaryKeys = myLibraryItems
                .asSequence()
                .filter { it.isRental.not() && (it.isSeries && it.isNotDivision.not()) }
                .map { it.primaryKey.copy(spNumber = "0") }
                .filter { savedItemPrimaryKeyMap.containsKey(it) }
                .filter { key -> myLibraryItems.none { it.primaryKey == key } }
                .toList()
        if (deleteTargetPrimaryKeys.isEmpty()) {
            return
        }
        myLibraryRepository.deleteByPrimaryKeysAsync(deleteTargetPrimaryKeys)
    }

    private suspend fun migrateMakerSeriesIfNeeded(userId: String) {
        // The completion mark is written last, so if the reset or the delete throws, migration is
        // still needed and runs again on the next full purchased sync.
        val needsMigrate = booksInfo.needsMakerSeriesMigrate(userId)
        if (needsMigrate.not()) {
            return
        }
        myLibraryRepository.resetItemState(userId)
        myLibrarySortRepository.deleteAll(userId)
        booksInfo.completeMakerSeriesMigrate(userId)
    }

    private suspend fun deleteDownloadOutOfPrintItem(
            context: Context,
            myLibraryItems: Collection<MyLibraryItem>
    ) {
        if (myLibraryItems.isEmpty()) {
            return
        }
        // 絶版
        val myLibraryItemList = ArrayList<MyLibraryItem>()
        // Only leftovers with a non-empty purchase date have their contents deleted; the others
        // are left untouched.
        for (myLibraryItem in myLibraryItems) {
            // 絶版コンテンツの場合
            if (myLibraryItem.purchaseDate.isNotEmpty()) {
                myLibraryItemList.add(myLibraryItem)
            }
        }

        if (myLibraryItemList.isEmpty()) {
            return
        }
        // Files are deleted before the stored download status of the same rows is reset.
        MyLibraryUtil.deleteContents(context, myLibraryItemList)
        // ダウンロード情報を初期化する
        myLibraryRepository.resetDowloadStatus(myLibraryItemList)
    }
}
