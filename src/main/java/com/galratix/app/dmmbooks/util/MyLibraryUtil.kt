/*
 * Helpers for the user's library: building the filtered item list a shelf shows, deleting
 * downloaded data, recording reading dates, moving items between shelves, and small item checks.
 * createActiveItemList drops items by delete flag, expiry, privacy lock and shelf id, using
 * PasscodeUtil, isExpired and canPassAdultFilter. For deletion, deleteContentsInternal may first
 * expand series through collectItemsTraversingSeries. It then hands the list to deleteContents,
 * which removes files and cancels downloads, and finally marks the items deleted in the repository
 * and resets their flags. Shelf moves turn each item into a key pair that MyLibraryUpdater
 * consumes, and every repository call is made synchronously on the caller's thread.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import androidx.core.util.Pair
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.domain.model.DownloadAuthResult
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.infra.download.DownloadManager
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.OnMoveContentsListener
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import timber.log.Timber

object MyLibraryUtil {

    /**
     * 削除可能なコンテンツを取得（シリーズは配下の巻を展開する）
     */
    private fun collectItemsTraversingSeries(
        context: Context,
        origin: List<MyLibraryItem>,
        traverseSeries: Boolean
    ): List<MyLibraryItem> {
        // A non-rental series is replaced by those of its volumes that still have local data. The
        // series row itself is never added. Rental series and single items are kept only if they
        // have local data themselves. Without traverseSeries (volumes checked in the series shelf)
        // every item is kept as itself, only if it has local data.
        val contents = mutableListOf<MyLibraryItem>()
        origin.forEach { item ->
            if (traverseSeries && item.isSeries && !item.isRental) {
                // A new repository is created for each series in the list, and the volumes it
                // returns go through the same local-data check as single items.
                MyLibraryRepository()
                    .blockingFindBySeriesKey(item.seriesKey, true)
                    .filter { hasDeletableContent(context, it) }
                    .forEach { entry ->
                        contents.add(entry)
                    }
            } else if (hasDeletableContent(context, item)) {
                contents.add(item)
            }
        }
        return contents
    }

    /**
     * Checks run in order and stop at the first hit: finished contents on disk, a temporary
     * download file, an active download, then a queued download. An item with none of these is not
     * deletable.
     */
    private fun hasDeletableContent(context: Context, item: MyLibraryItem): Boolean {
        val dm = DownloadManager.getInstance(context)
        return when {
            DownloadFileUtil.isContentsExist(context, item) -> true
            DownloadFileUtil.isTmpFileExist(context, item) -> true
            dm.isDownloading(item) -> true
            dm.isInQueue(item) -> true
            else -> false
        }
    }

    /**
     * Selects items whose delete flag is false and loads the user's bookshelves from the
     * repository.
     */
    fun createActiveItemList(
        context: Context,
        userId: String,
        shelfId: Int,
        origin: List<MyLibraryItem>,
    ): List<MyLibraryItem> {
        return createActiveItemList(context, userId, shelfId, origin, false)
    }

    /**
     * Passes null bookshelves, so the shelf list is fetched for userId.
     */
    fun createActiveItemList(
        context: Context,
        userId: String,
        shelfId: Int,
        origin: List<MyLibraryItem>,
        shouldReverse: Boolean,
    ): List<MyLibraryItem> {
        return createActiveItemList(context, userId, shelfId, origin, shouldReverse, null)
    }

    /**
     * アクティブな本棚データを生成して返却する
     */
    fun createActiveItemList(
        context: Context,
        userId: String,
        shelfId: Int,
        origin: List<MyLibraryItem>,
        shouldReverse: Boolean = false,
        bookshelves: List<Bookshelf>? = null
    ): List<MyLibraryItem> {
        // Shelves are keyed by shelfId; if two shelves share an id, the later one wins. An item
        // whose shelfId is not in the map gets a null shelf, which canPassAdultFilter treats as
        // unlocked.
        val bookshelfMap = HashMap<Int, Bookshelf>()
        // A caller that already holds the shelves can pass them in to avoid this lookup through
        // the application's Hilt entry point.
        val list = bookshelves
            ?: EntryPointAccessors.fromApplication(context.applicationContext, RepositoryEntryPoint::class.java)
                .bookShelfRepository()
                .blockingFind(userId)

        for (bookshelf in list) {
            bookshelfMap[bookshelf.shelfId] = bookshelf
        }

        // 本棚ロック状態を取得
        val hasShelfPrivacyLock = PasscodeUtil.isShelfLocked(context)
        // Formatted once per call and compared as a string against each item's expireDate in
        // isExpired, so both strings must share the same fixed-width format.
        val current = DateType.JST_23H_SS.format(Date())
        val items = ArrayList<MyLibraryItem>()
        for (item in origin) {
            // 削除フラグが条件と一致しないアイテムは省く
            if (item.deleteFlag != shouldReverse) {
                continue
            }
            // 有効期限切れのアイテムは省く
            if (isExpired(item, current)) {
                continue
            }
            // プライバシーロック中かつ成人向け、またはロック対象の本棚のアイテムだったら省く
            if (hasShelfPrivacyLock && !canPassAdultFilter(item, bookshelfMap[item.shelfId])) {
                continue
            }
            // 全件を扱う本棚以外では、指定本棚のアイテムのみ残す
            if (shelfId == BookshelfModel.ShelfType.PURCHASED.shelfId
                || shelfId == BookshelfModel.ShelfType.SEARCH.shelfId
                || shelfId == BookshelfModel.ShelfType.HOME.shelfId
                || shelfId == BookshelfModel.ShelfType.DELETED.shelfId
                || shelfId == item.shelfId
            ) {
                items.add(item)
            }
        }
        return items
    }

    /**
     * コンテンツ削除
     */
    fun deleteContents(context: Context, items: List<MyLibraryItem>): Boolean {
        // An empty list returns false and skips the GC call. Any non-empty list returns true, even
        // when some file deletions failed.
        if (items.isEmpty()) return false
        for (deleteItem in items) {
            // レンタルは対象外
            if (deleteItem.isRental) continue
            var file: File? = null
            // getDownloadedFile yields one file per call, so it is asked again after each deletion
            // until none is left or a deletion fails.
            do {
                file = DownloadFileUtil.getDownloadedFile(context, deleteItem)
                if (file != null && !file.delete()) {
                    Timber.e("Delete file failed %s", file.absolutePath)
                    // A failed delete ends the file loop for this item, so any remaining files
                    // stay on disk. The cancel, flag reset and tmp-file steps below still run.
                    break
                }
            } while (file != null)
            // ダウンロードキャンセル
            DownloadManager.getInstance(context).cancelDownloading(deleteItem)
            // 本棚情報更新
            MyLibraryModel.updateDownloadFlag(deleteItem, 0)
            // DLTmpファイル処理
            val tmpFile = DownloadFileUtil.getDownloadTmpFile(
                context,
                deleteItem,
                true
            )
            // A failed tmp-file delete is only logged and does not change the return value.
            if (tmpFile != null && !tmpFile.delete()) {
                Timber.e("Delete file failed %s", tmpFile.absolutePath)
            }
        }
        // ガベージコレクションかけておく
        System.gc()
        // Runs pending finalizers after the collection request.
        System.runFinalization()
        return true
    }

    /**
     * コンテンツ削除
     *
     * @param context    コンテキスト
     * @param deleteItems 対象アイテム
     */
    fun deleteContentsInternal(context: Context, deleteItems: List<MyLibraryItem>) {
        // Uses the list as given: no series expansion and no local-data filter.
        deleteContentsInternal(context, deleteItems, false)
    }


    /**
     * コンテンツデータ削除
     *
     * @param context    コンテキスト
     * @param deleteItems 対象アイテム
     */
    fun deleteContentsInternal(
        context: Context,
        deleteItems: List<MyLibraryItem>,
        forcePermission: Boolean,
        traverseSeries: Boolean = true
    ) {
        // With forcePermission, series are expanded to their volumes (unless traverseSeries is
        // false) and items with no local data are dropped. Without it, the list is used as given,
        // and rentals are included in the repository update.
        var target = deleteItems
        if (forcePermission) {
            target = collectItemsTraversingSeries(context, deleteItems, traverseSeries)
        }
        // With forcePermission this can be empty, for example when no item has local data; the
        // repository is then left untouched.
        if (target.isEmpty()) return
        // Files are removed before the repository marks the items deleted. The Boolean result is
        // not used.
        deleteContents(context, target)
        // 本棚情報更新
        MyLibraryRepository()
            .blockingUpdateAsContentDeleted(target)
        // デバイスから削除したのでDLフラグとTmpファイルサイズを初期化
        target.forEach { item ->
            if (!item.isRental) {
                // The download flag was already reset inside deleteContents; the tmp file size is
                // reset only here.
                MyLibraryModel.updateDownloadFlag(item, 0)
                MyLibraryModel.updateTmpFileSize(item, 0L)
            }
        }
    }

    /**
     * 最終閲覧日時を更新して DB を、UI で表示されている本棚の構成に反映させる(必要があれば)
     */
    fun updateLastReadingDate(item: MyLibraryItem) {
        // Uses the same format as the expiry check in createActiveItemList.
        val readingDate = DateType.JST_23H_SS.format(Date())

        MyLibraryRepository().run {
            // The date is written before the volume scan, so the scan reads the database after
            // this update.
            blockingUpdateLastReadingDate(item, readingDate)

            // For a series, the flags record whether any volume has a reading date and whether any
            // lacks one. For a single item both stay false.
            var hasReadContent = false
            var hasUnreadContent = false
            if (item.isSeries) {
                blockingFindBySeriesKey(item.seriesKey, true).forEach {
                    if (it.lastReadingDate != null) hasReadContent = true else hasUnreadContent = true
                    if (hasReadContent && hasUnreadContent) return@forEach
                }
            }

            // Passes the new date and both flags so the displayed shelf can be brought in line
            // with the database.
            MyLibraryUpdater.getInstance().updateLastReadingDate(
                item.primaryKey, readingDate, hasReadContent, hasUnreadContent
            )
        }
    }

    /**
     * True only when the item has an expiry and the current string sorts after expireDate. An
     * equal string is not yet expired.
     */
    fun isExpired(item: MyLibraryItem, currentDate: String): Boolean {
        return item.hasExpire && currentDate > item.expireDate
    }

    /**
     * False when either item is null. Otherwise true when fileType or dlfileType differ.
     */
    fun isContentReplacement(item1: MyLibraryItem?, item2: MyLibraryItem?): Boolean {
        return item1 != null && item2 != null
                && (item1.fileType != (item2.fileType) || item1.dlfileType != item2.dlfileType)
    }

    fun isContentReplacement(
        oldItem: MyLibraryItem?,
        downloadAuthResult: DownloadAuthResult?
    ): Boolean {
        // An auth result missing fileType or dlfileType never counts as a replacement.
        return oldItem != null
                && downloadAuthResult != null
                && downloadAuthResult.fileType != null
                && downloadAuthResult.dlfileType != null
                && (oldItem.fileType != (downloadAuthResult.fileType)
                || oldItem.dlfileType != downloadAuthResult.dlfileType)
    }

    /**
     * ファイルサイズを取得する
     */
    fun getDlfileSize(item: MyLibraryItem): Float {
        // The stored size is used when non-zero. Otherwise fileSize is read as megabytes, so "1.5"
        // gives 1.5 × 1024 × 1024 = 1572864.0. An unparsable fileSize is logged and the result
        // stays 0.
        var ADPcontentsCapacity = MyLibraryModel.getDlfileSize(item).toFloat()
        if (item.fileSize.isNotEmpty() && ADPcontentsCapacity == 0.0f) {
            val fSizeString = item.fileSize
            try {
                ADPcontentsCapacity = fSizeString.toFloat() * 1024f * 1024f
            } catch (e: NumberFormatException) {
                Timber.e(e)
            }
        }
        return ADPcontentsCapacity
    }


    fun getVolTitle(context: Context, item: MyLibraryItem): String {
        // Items without a volume number get an empty string rather than a formatted label.
        return if (item.volNo != null) {
            context.getString(AppResourceIds.string.bookshelf_vol_no_text, item.volNo)
        } else {
            ""
        }
    }

    /**
     * Passes only for a non-adult item on an unlocked or unknown shelf. A non-adult item on a
     * locked shelf fails.
     */
    fun canPassAdultFilter(item: MyLibraryItem, bookshelf: Bookshelf?) =
        !item.isAdult && (bookshelf == null || !bookshelf.isLock)

    fun changeShelfId(
        listener: OnShelfEventListener,
        items: List<MyLibraryItem>,
        currentShelfId: Int,
        newShelfId: Int,
    ) {
        // Each pair has exactly one key set: single items send their primary key, and series rows
        // send their series key so the whole series moves.
        val target = mutableListOf<Pair<PrimaryKey?, SeriesKey?>>()
        items.forEach {
            if (!it.isSeries) {
                target.add(Pair(it.primaryKey, null))
            } else {
                target.add(Pair(null, it.seriesKey))
            }
        }
        MyLibraryUpdater.getInstance().moveItemToShelf(
            listener,
            target,
            currentShelfId,
            newShelfId
        )
    }

    fun changeShelfIdAtSearch(
        listener: OnMoveContentsListener,
        item: MyLibraryItem,
        newShelfId: Int,
    ) {
        val target = mutableListOf<Pair<PrimaryKey?, SeriesKey?>>()
        // Uses the same one-key-per-pair rule as changeShelfId, for a single item.
        if (!item.isSeries) {
            target.add(Pair(item.primaryKey, null))
        } else {
            target.add(Pair(null, item.seriesKey))
        }
        MyLibraryUpdater.getInstance().moveItemToShelfAtSearch(
            listener,
            target,
            newShelfId
        )
    }
}
