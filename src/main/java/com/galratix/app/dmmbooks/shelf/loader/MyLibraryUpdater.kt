/*
 * Keeps the in-memory library item caches (title, series and recent) in step with changes to last
 * reading date, shelf, delete flag, content replacement and reading state. For each cache, the
 * change is applied at once, unless that cache's loading flag in ItemLoadingState is set. In that
 * case the change is stored as a Runnable in a pending map keyed by a CommandKey, so a later
 * change of the same kind for an equal key replaces the earlier one. The resume methods replay a
 * cache's pending Runnables and then empty its maps. Shelf moves are written to the repository
 * before any cache work.
 */
package com.galratix.app.dmmbooks.shelf.loader

import androidx.core.util.Pair
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.OnMoveContentsListener
import com.galratix.app.dmmbooks.shelf.OnMyLibraryItemListener
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener

class MyLibraryUpdater private constructor() {

    /**
     * Each kind of change gets its own command, so different kinds queued for the same item key
     * are kept as separate pending entries.
     */
    private enum class Command {
        UPDATE_LAST_READING_DATE,
        UPDATE_SHELF_ID,
        UPDATE_READING_STATE,
        UPDATE_CONTENT_REPLACEMENT,
        UPDATE_DELETE_FLAG,
    }

    /**
     * Pending title-cache changes keyed by composite Pair keys, or by a key list plus shelf id for
     * moves; resumeTitleUpdate replays these after the entries of pendingTitleUpdateMap.
     */
    private val pendingTypicalTitleUpdateMap: MutableMap<CommandKey<*>, Runnable> = HashMap()
    /**
     * Pending title-cache changes addressed by PrimaryKey alone, used for content replacement and
     * reading state.
     */
    private val pendingTitleUpdateMap: MutableMap<CommandKey<PrimaryKey>, Runnable> = HashMap()
    /**
     * Pending series-cache changes, queued and replayed separately from the title maps.
     */
    private val pendingSeriesUpdateMap: MutableMap<CommandKey<PrimaryKey>, Runnable> = HashMap()
    /**
     * Pending recent-cache changes; being a HashMap, each of these maps replays in hash order
     * rather than in the order changes were queued.
     */
    private val pendingRecentUpdateMap: MutableMap<CommandKey<PrimaryKey>, Runnable> = HashMap()

    /**
     * Value-type map key: two keys are equal when both the command and the key are equal, which is
     * what lets a newer pending change overwrite an older one.
     */
    private class CommandKey<KeyType>(
        val command: Command,
        val key: KeyType,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null) {
                return false
            }
            // The type argument is erased, so this only checks that both objects are CommandKey;
            // the command and key equality below decide the rest.
            if (CommandKey::class.java != other.javaClass) {
                return false
            }
            val that = other as CommandKey<*>
            return command == that.command && key == that.key
        }

        // The hash is the sum of the command hash and the key hash, with a null key adding 0, so
        // keys that are equal by equals also hash equally.
        override fun hashCode(): Int {
            var result = command.hashCode()
            result += key?.hashCode() ?: 0
            return result
        }
    }

    /**
     * All Runnables run before either map is cleared, so each pending change runs once per resume.
     */
    fun resumeTitleUpdate() {
        for (updateRunnable in pendingTitleUpdateMap.values) {
            updateRunnable.run()
        }
        for (updateRunnable in pendingTypicalTitleUpdateMap.values) {
            updateRunnable.run()
        }
        pendingTitleUpdateMap.clear()
        pendingTypicalTitleUpdateMap.clear()
    }

    fun resumeSeriesUpdate() {
        for (updateRunnable in pendingSeriesUpdateMap.values) {
            updateRunnable.run()
        }
        pendingSeriesUpdateMap.clear()
    }

    fun resumeRecentUpdate() {
        for (updateRunnable in pendingRecentUpdateMap.values) {
            updateRunnable.run()
        }
        pendingRecentUpdateMap.clear()
    }

    // ----------------------------------
    // update item
    // ----------------------------------

    fun updateLastReadingDate(
        key: PrimaryKey?,
        newDate: String,
        readItemExistInSeries: Boolean,
        unreadItemExistInSeries: Boolean,
    ) {
        // The series half is null, so fetchItem looks the item up by primary key and the
        // series-cache step also runs.
        val compositeKey = Pair<PrimaryKey?, SeriesKey?>(key, null)
        updateLastReadingDate(compositeKey, newDate, readItemExistInSeries, unreadItemExistInSeries)
    }

    fun updateLastReadingDate(
        key: SeriesKey?,
        newDate: String,
        readItemExistInSeries: Boolean,
        unreadItemExistInSeries: Boolean,
    ) {
        // Only the series half is set, so fetchItem looks the item up by series key and the
        // series-cache step is skipped because key.first is null.
        val compositeKey = Pair<PrimaryKey?, SeriesKey?>(null, key)
        updateLastReadingDate(compositeKey, newDate, readItemExistInSeries, unreadItemExistInSeries)
    }

    /**
     * The title cache is updated now or deferred first; then, only when a primary key is present,
     * the same values go to the series cache.
     */
    private fun updateLastReadingDate(
        key: Pair<PrimaryKey?, SeriesKey?>,
        newDate: String,
        readItemExistInSeries: Boolean,
        unreadItemExistInSeries: Boolean,
    ) {
        if (ItemLoadingState.titleItemLoading) {
            // The item is fetched when the Runnable runs, not when it is queued, so it reaches
            // whatever entry the cache holds after loading.
            pendingTypicalTitleUpdateMap[CommandKey(Command.UPDATE_LAST_READING_DATE, key)] =
                Runnable {
                    updateItemLastReadingDate(
                        fetchItem(key),
                        newDate,
                        readItemExistInSeries,
                        unreadItemExistInSeries
                    )
                }
        } else {
            updateItemLastReadingDate(
                fetchItem(key),
                newDate,
                readItemExistInSeries,
                unreadItemExistInSeries
            )
        }
        // The series loading flag is checked and acted on while holding the series cache's
        // monitor, so the queue-or-apply choice and its action happen under one lock.
        synchronized(MyLibrarySeriesItemCache) {
            val primaryKey = key.first
            if (primaryKey != null) {
                if (ItemLoadingState.seriesItemLoading) {
                    pendingSeriesUpdateMap[CommandKey(Command.UPDATE_LAST_READING_DATE, primaryKey)] =
                        Runnable {
                            updateItemLastReadingDate(
                                MyLibrarySeriesItemCache.getItem(primaryKey),
                                newDate,
                                readItemExistInSeries,
                                unreadItemExistInSeries
                            )
                        }
                } else {
                    updateItemLastReadingDate(
                        MyLibrarySeriesItemCache.getItem(primaryKey),
                        newDate,
                        readItemExistInSeries,
                        unreadItemExistInSeries
                    )
                }
            }
        }
    }

    /**
     * The primary key takes precedence when both halves are set, and the series key is used
     * otherwise. For example, Pair(null, s) looks up s, and Pair(null, null) throws
     * IllegalArgumentException.
     */
    private fun fetchItem(key: Pair<PrimaryKey?, SeriesKey?>): MyLibraryItem? {
        if (key.first != null) {
            return MyLibraryItemCache.getItem(key.first!!)
        }
        key.second?.let {
            return MyLibraryItemCache.getItem(it)
        } ?: throw IllegalArgumentException()
    }

    /**
     * A null item, meaning the key is not in the cache, is ignored and nothing changes.
     */
    private fun updateItemLastReadingDate(
        item: MyLibraryItem?,
        newDate: String,
        readItemExistInSeries: Boolean,
        unreadItemExistInSeries: Boolean,
    ) {
        if (item != null) {
            item.lastReadingDate = newDate
            item.readItemExistInSeries = readItemExistInSeries
            item.unreadItemExistInSeries = unreadItemExistInSeries
        }
    }

    /**
     * The repository write runs first and blocks, whatever the loading state; only the cache
     * update and shelf reloads can be deferred.
     */
    fun moveItemToShelf(
        listener: OnShelfEventListener,
        keys: List<Pair<PrimaryKey?, SeriesKey?>>,
        fromShelfId: Int,
        toShelfId: Int,
    ) {
        MyLibraryRepository().blockingUpdateShelfIdByKey(keys, toShelfId)

        if (ItemLoadingState.titleItemLoading) {
            // The pending key holds the whole key list and target shelf, so only a move of an
            // equal list to the same shelf replaces a queued move; fromShelfId plays no part in
            // the key.
            val value = Pair(keys, toShelfId)
            pendingTypicalTitleUpdateMap[CommandKey(Command.UPDATE_SHELF_ID, value)] =
                Runnable {
                    for (key in keys) {
                        fetchItem(key)?.shelfId = toShelfId
                    }
                    // Moving from shelf 3 to 5 reloads shelf 3 and then 5, while a move from 5 to
                    // 5 reloads shelf 5 only once.
                    if (fromShelfId != toShelfId) {
                        reload(listener, fromShelfId)
                    }
                    reload(listener, toShelfId)
                }
        } else {
            for (key in keys) {
                fetchItem(key)?.shelfId = toShelfId
            }
            if (fromShelfId != toShelfId) {
                reload(listener, fromShelfId)
            }
            reload(listener, toShelfId)
        }
    }

    /**
     * Works like moveItemToShelf, but it reports the target shelf once through onMoveContents
     * instead of reloading shelves.
     */
    fun moveItemToShelfAtSearch(
        listener: OnMoveContentsListener,
        keys: List<Pair<PrimaryKey?, SeriesKey?>>,
        shelfId: Int,
    ) {
        MyLibraryRepository().blockingUpdateShelfIdByKey(keys, shelfId)

        if (ItemLoadingState.titleItemLoading) {
            val value = Pair(keys, shelfId)
            pendingTypicalTitleUpdateMap[CommandKey(Command.UPDATE_SHELF_ID, value)] =
                Runnable {
                    for (key in keys) {
                        fetchItem(key)?.shelfId = shelfId
                    }
                    listener.onMoveContents(shelfId)
                }
        } else {
            for (key in keys) {
                fetchItem(key)?.shelfId = shelfId
            }
            listener.onMoveContents(shelfId)
        }
    }

    /**
     * Non-series items and rental items are addressed by primary key, and only non-rental series
     * items by series key. For example, isSeries true with isRental true still uses the primary
     * key.
     */
    fun updateItemDeleteFlag(
        item: MyLibraryItem,
        deleteFlag: Boolean,
    ) {
        if (!item.isSeries || item.isRental) {
            val compositeKey = Pair<PrimaryKey?, SeriesKey?>(item.primaryKey, null)
            updateDeleteFlag(compositeKey, deleteFlag)
        } else {
            val compositeKey = Pair<PrimaryKey?, SeriesKey?>(null, item.seriesKey)
            updateDeleteFlag(compositeKey, deleteFlag)
        }
    }

    /**
     * Only the title cache is touched, and no listener is notified.
     */
    private fun updateDeleteFlag(key: Pair<PrimaryKey?, SeriesKey?>, deleteFlag: Boolean) {
        if (ItemLoadingState.titleItemLoading) {
            pendingTypicalTitleUpdateMap[CommandKey(Command.UPDATE_DELETE_FLAG, key)] =
                Runnable {
                    updateDeleteFlag(fetchItem(key), deleteFlag)
                }
        } else {
            updateDeleteFlag(fetchItem(key), deleteFlag)
        }
    }

    private fun updateDeleteFlag(item: MyLibraryItem?, deleteFlag: Boolean) {
        if (item != null) {
            item.deleteFlag = deleteFlag
        }
    }

    /**
     * Applies the flag to the title, series and recent caches in that order, and each cache is
     * deferred independently by its own loading flag. Each deferred Runnable calls refresh again
     * when it is replayed, so one call can cause an immediate refresh plus one more per cache
     * replay.
     */
    fun updateContentReplacement(
        listener: OnMyLibraryItemListener,
        key: PrimaryKey,
        contentReplacement: Boolean,
    ) {
        if (ItemLoadingState.titleItemLoading) {
            pendingTitleUpdateMap[CommandKey(Command.UPDATE_CONTENT_REPLACEMENT, key)] =
                Runnable {
                    updateContentReplacement(MyLibraryItemCache.getItem(key), contentReplacement)
                    refresh(listener, key)
                }
        } else {
            updateContentReplacement(MyLibraryItemCache.getItem(key), contentReplacement)
        }

        synchronized(MyLibrarySeriesItemCache) {
            if (ItemLoadingState.seriesItemLoading) {
                pendingSeriesUpdateMap[CommandKey(Command.UPDATE_CONTENT_REPLACEMENT, key)] =
                    Runnable {
                        updateContentReplacement(
                            MyLibrarySeriesItemCache.getItem(key),
                            contentReplacement
                        )
                        refresh(listener, key)
                    }
            } else {
                updateContentReplacement(MyLibrarySeriesItemCache.getItem(key), contentReplacement)
            }
        }

        // The lock is the object returned by MyLibraryRecentCache.getInstance(), held while the
        // recent loading flag is checked and acted on.
        synchronized(MyLibraryRecentCache.getInstance()) {
            val recentItemsCache = MyLibraryRecentCache.getInstance()
            if (ItemLoadingState.recentItemLoading) {
                pendingRecentUpdateMap[CommandKey(Command.UPDATE_CONTENT_REPLACEMENT, key)] =
                    Runnable {
                        updateContentReplacement(
                            recentItemsCache.getItem(key),
                            contentReplacement
                        )
                        refresh(listener, key)
                    }
            } else {
                updateContentReplacement(recentItemsCache.getItem(key), contentReplacement)
            }
        }

        // This refresh runs even when all three updates were deferred.
        refresh(listener, key)
    }

    private fun updateContentReplacement(item: MyLibraryItem?, contentReplacement: Boolean) {
        if (item != null) {
            item.isContentReplacement = contentReplacement
        }
    }

    /**
     * Same three-cache pattern as updateContentReplacement: title, series, recent, then an
     * immediate refresh, with each deferred Runnable also refreshing.
     */
    fun updateReadingState(
        listener: OnMyLibraryItemListener,
        key: PrimaryKey,
        currentPageIndex: Int,
        numberOfPages: Int,
        finishedReading: Boolean,
    ) {
        if (ItemLoadingState.titleItemLoading) {
            pendingTitleUpdateMap[CommandKey(Command.UPDATE_READING_STATE, key)] =
                Runnable {
                    updateReadingState(
                        MyLibraryItemCache.getItem(key),
                        currentPageIndex,
                        numberOfPages,
                        finishedReading
                    )
                    refresh(listener, key)
                }
        } else {
            updateReadingState(
                MyLibraryItemCache.getItem(key),
                currentPageIndex,
                numberOfPages,
                finishedReading
            )
        }

        synchronized(MyLibrarySeriesItemCache) {
            if (ItemLoadingState.seriesItemLoading) {
                pendingSeriesUpdateMap[CommandKey(Command.UPDATE_READING_STATE, key)] =
                    Runnable {
                        updateReadingState(
                            MyLibrarySeriesItemCache.getItem(key),
                            currentPageIndex,
                            numberOfPages,
                            finishedReading
                        )
                        refresh(listener, key)
                    }
            } else {
                updateReadingState(
                    MyLibrarySeriesItemCache.getItem(key),
                    currentPageIndex,
                    numberOfPages,
                    finishedReading
                )
            }
        }

        synchronized(MyLibraryRecentCache.getInstance()) {
            val recentItemsCache = MyLibraryRecentCache.getInstance()
            if (ItemLoadingState.recentItemLoading) {
                pendingRecentUpdateMap[CommandKey(Command.UPDATE_READING_STATE, key)] =
                    Runnable {
                        updateReadingState(
                            recentItemsCache.getItem(key),
                            currentPageIndex,
                            numberOfPages,
                            finishedReading
                        )
                        refresh(listener, key)
                    }
            } else {
                updateReadingState(
                    recentItemsCache.getItem(key),
                    currentPageIndex,
                    numberOfPages,
                    finishedReading
                )
            }
        }

        refresh(listener, key)
    }

    /**
     * Public; the page index, page count and finished flag are copied as given with no range
     * checks, and a null item is ignored.
     */
    fun updateReadingState(
        item: MyLibraryItem?,
        currentPageIndex: Int,
        numberOfPages: Int,
        finishedReading: Boolean,
    ) {
        if (item != null) {
            item.currentPageIndex = currentPageIndex
            item.numberOfPages = numberOfPages
            item.isFinishedReading = finishedReading
        }
    }

    /**
     * Notifies the listener about a single item; called both directly and from the deferred
     * Runnables.
     */
    private fun refresh(listener: OnMyLibraryItemListener, key: PrimaryKey) {
        listener.refresh(key)
    }

    /**
     * Asks the listener to reload one shelf, identified by its id.
     */
    private fun reload(listener: OnShelfEventListener, shelfId: Int) {
        listener.reload(shelfId)
    }

    companion object {

        /**
         * The single instance is created eagerly, together with the companion object.
         */
        private val instance: MyLibraryUpdater = MyLibraryUpdater()

        /**
         * Synchronized; the single instance is created with the companion.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): MyLibraryUpdater = instance

    }
}
