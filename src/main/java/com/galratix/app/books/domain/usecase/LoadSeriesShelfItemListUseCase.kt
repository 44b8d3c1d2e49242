/*
 * Loads the book items of one series for the shelf on the IO dispatcher. A series already marked
 * complete in MyLibrarySeriesItemCache is served from that cache. Otherwise items are read from
 * the local repository and, when online and not CSAM-banned, refreshed from the series API. Remote
 * contents are mapped to MyLibraryItem rows and written by saveItemList, which deletes the
 * non-purchased rows and re-inserts them, and the local query is then run again so the returned
 * list matches the database. The loaded list is cached before myLibraryUpdater's waiting series
 * update is resumed, and expired items are dropped from both success paths.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.SeriesRepository
import com.galratix.app.books.domain.usecase.result.LoadSeriesShelfItemListUseCaseResult
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.domain.model.BookSeriesListResult
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.ItemLoadingState
import com.galratix.app.dmmbooks.shelf.loader.MyLibrarySeriesItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 本棚のシリーズアイテム一覧読み込み
 */
class LoadSeriesShelfItemListUseCase @Inject constructor(
    private val context: Context,
    private val myLibraryRepository: MyLibraryRepository,
    private val seriesRepository: SeriesRepository
) {

    /**
     * Shared singleton. loadSeriesItemList resumes its series update only after the cache for the
     * key has been filled.
     */
    private val myLibraryUpdater: MyLibraryUpdater = MyLibraryUpdater.getInstance()
    private val myLibraryModel: MyLibraryModel = MyLibraryModel

    private fun createMyLibraryItem(
        userId: String,
        shopName: String,
        seriesId: String,
        seriesName: String,
        contents: BookSeriesListResult.Contents
    ): MyLibraryItem = MyLibraryItem(
        userId = userId,
        shopName = shopName,
        spNumber = "0",
        productId = contents.productId,
        seriesId = seriesId,
        seriesName = seriesName,
        title = contents.title,
        mainAuthorId = contents.author.firstOrNull()?.id, /* 著者は最初のみ */
        mainAuthorName = contents.author.firstOrNull()?.name, /* 著者は最初のみ */
        mainAuthorRuby = contents.author.firstOrNull()?.ruby, /* 著者は最初のみ */
        mainMakerId = contents.maker.id,
        mainMakerName = contents.maker.name,
        volNo = contents.number,
        imageSrc = contents.imageSrc,
        detailUrl = contents.detailUrl,
        detailUrlForNext = contents.detailUrlForNext,
        entryType = "DMM",
        playBegin = contents.playBegin,
        isHasTachiyomi = contents.hasTachiyomi,
        tachiyomiUrl = contents.tachiyomiUrl
    )

    private fun createMyLibraryItemList(
        result: BookSeriesListResult,
        key: SeriesKey
    ): List<MyLibraryItem> {
        // A result with null contents maps to an empty list, which loadRemoteItemListOrElse treats
        // as a reason not to update the database.
        val contents = result.contents ?: emptyList()
        return contents.map {
            createMyLibraryItem(
                key.userId,
                key.shopName,
                result.seriesId,
                result.seriesName,
                it
            )
        }
    }

    /**
     * 期限切れアイテムを除外して返す
     */
    internal fun filterExpiredItem(list: List<MyLibraryItem>): List<MyLibraryItem> {
        // The current time is formatted once, so every item is checked by MyLibraryUtil.isExpired
        // against the same instant.
        val now = DateType.JST_23H_SS.format(Date())
        return list.filter {
            !MyLibraryUtil.isExpired(
                it,
                now
            )
        }
    }

    /**
     * 未購入アイテムを抽出して返す
     */
    private fun getNotPurchasedItemList(
        set: HashSet<PrimaryKey>,
        list: List<MyLibraryItem>
    ): List<MyLibraryItem> {
        // Normalises every existing key to spNumber "0". For example, existing keys that differ
        // only in spNumber "1" and "2" collapse into one entry.
        val temp = HashSet<PrimaryKey>()
        for (primaryKey in set) {
            temp.add(primaryKey.copy(spNumber = "0"))
        }
        // Keys are compared with spNumber forced to "0" on both sides, so a remote item matches an
        // existing row of any spNumber and is then left out of the not-purchased list.
        return list.filter { !temp.contains(it.primaryKey.copy(spNumber = "0")) }
    }

    private suspend fun loadLocalItemList(
        key: SeriesKey,
        shouldFetchNotOwnTitle: Boolean
    ) = myLibraryRepository.findBySeriesKeyAsync(key, shouldFetchNotOwnTitle)

    private suspend fun loadRemoteItemListOrElse(
        key: SeriesKey,
        list: List<MyLibraryItem>,
        shouldFetchNotOwnTitle: Boolean
    ): List<MyLibraryItem> {
        // Any exception thrown while fetching, saving or re-querying yields the local list passed
        // in, the same fallback as an API error.
        val result = runCatching {
            // The flag is raised before the API call and cleared once runCatching returns, whether
            // the fetch succeeded, fell back or threw.
            ItemLoadingState.seriesItemLoading = true
            val apiResult =
                seriesRepository.getSeriesListAsync(key.shopName, key.seriesId)
            // 取得失敗時
            if (apiResult.error != null || apiResult.data == null) {
                // On an API error or missing data the local list is returned unchanged and the
                // database is not written.
                return@runCatching list
            }
            // 取得される値が0件のときは、更新しない
            val itemList = createMyLibraryItemList(apiResult.data!!, key)
            if (itemList.isEmpty()) {
                return@runCatching list
            }
            // This must run before the re-query below so that the returned list includes the rows
            // just inserted or updated.
            saveItemList(key, itemList)

            // 再度取得し直す
            myLibraryRepository.findBySeriesKeyAsync(
                key,
                shouldFetchNotOwnTitle
            )
        }.getOrElse { list }
        ItemLoadingState.seriesItemLoading = false
        return result
    }

    /**
     * シリーズアイテム一覧読み込み (ローカルから取得し、オンライン時はリモートから取得してDBを更新)
     */
    internal suspend fun loadSeriesItemList(
        key: SeriesKey,
        isCSAMBan: Boolean
    ): LoadSeriesShelfItemListUseCaseResult {
        val displayNextSeries = PreferenceUtil.getBoolean(
            context,
            R.string.pref_key_display_next_series,
            R.bool.pref_default_display_next_series
        )
        val isOnline = NetworkUtil.isOnline(context)

        // Every step below, including the cache write and the resume call, runs inside
        // runCatching. An exception anywhere is logged and turned into Failure.
        val result: Result<List<MyLibraryItem>> = kotlin.runCatching {
            // 取得時に購入済みのみ取得するか判定
            val shouldFetchNotOwnTitle = when (displayNextSeries && !isCSAMBan) {
                // 次巻表示 ON の場合は 購入していない閲覧可能な次巻・購入済みを取得
                true -> false
                // 次巻表示 OFF か CSAM BAN の場合は 購入済のみ
                false -> true
            }

            // ローカルから取得
            var list = loadLocalItemList(key, shouldFetchNotOwnTitle)

            // オンラインかつ CSAM BAN でない場合のみ、リモートから取得
            if (isOnline && !isCSAMBan) {
                // When offline or banned, the local list is used as it is.
                list = loadRemoteItemListOrElse(key, list, shouldFetchNotOwnTitle)
            }

            // キャッシュに積み上げる
            val primaryMap = HashMap<PrimaryKey, MyLibraryItem>()
            for (item in list) {
                // Items sharing a primary key collapse to the last one in list order.
                primaryMap[item.primaryKey] = item
            }
            // The cache holds the unfiltered list. Expiry is applied on the way out, so invoke
            // re-filters the cached items on each call.
            MyLibrarySeriesItemCache.putCache(key, primaryMap)
            // 本棚更新の待機を解除
            myLibraryUpdater.resumeSeriesUpdate()

            // 期限切れアイテムを除外
            val filteredList = filterExpiredItem(list)

            // 問題ないアイテムのみファイルサイズをメモリに登録
            filteredList.forEach { item: MyLibraryItem ->
                myLibraryModel.putDlfileSize(item, item.dlFileSize)
            }
            filteredList
        }
        // Failure carries no cause; the throwable is only logged.
        return when (val throwable = result.exceptionOrNull()) {
            null -> LoadSeriesShelfItemListUseCaseResult.Success(result.getOrThrow())
            else -> {
                Timber.e(throwable)
                LoadSeriesShelfItemListUseCaseResult.Failure
            }
        }
    }

    /**
     * シリーズアイテム一覧読み込み (キャッシュ済みの場合はキャッシュから返す)
     */
    suspend operator fun invoke(
        seriesKey: SeriesKey,
        isCSAMBan: Boolean
    ): LoadSeriesShelfItemListUseCaseResult = withContext(Dispatchers.IO) {

        // Only a cache marked complete is used. Otherwise the full local and remote load runs and
        // refills the cache.
        when (val isComplete = MyLibrarySeriesItemCache.isComplete(seriesKey)) {
            true -> {
                // filterExpiredItem returns a new list, so expired items are left out of the
                // result only.
                val shallowCopy = MyLibrarySeriesItemCache.getOriginShallowCopyList(seriesKey)
                return@withContext LoadSeriesShelfItemListUseCaseResult.Success(
                    filterExpiredItem(shallowCopy)
                )
            }
            false -> loadSeriesItemList(seriesKey, isCSAMBan)
        }
    }

    /**
     * シリーズアイテムをデータベースに保存
     */
    @VisibleForTesting
    suspend fun saveItemList(key: SeriesKey, list: List<MyLibraryItem>) {
        // 既存のアイテムの主キーをチェックして、差分を取る
        val typeSet = HashSet<PrimaryKey>()
        // Passing true collects the keys of existing rows with the same flag value that
        // loadSeriesItemList uses for purchased-only reads. The keys are read before the delete
        // below.
        for (item in myLibraryRepository.findBySeriesKeyAsync(key, true)) {
            typeSet.add(item.primaryKey)
        }

        // 購入済アイテムが属する棚のIDをデフォルトの棚IDに設定する。
        val ids = myLibraryRepository.getPurchasedItemShelfIdBySeriesKeyAsync(key)
        val purchasedItemShelfId: Int =
            when (ids.isEmpty()) {
                // For example, ids [5, 7] gives shelf 5, and a series with no purchased rows uses
                // the purchased shelf's id.
                true -> BookshelfModel.ShelfType.PURCHASED.shelfId
                false -> ids[0]
            }

        // 未購入アイテムを保存する
        // 一旦、未購入のアイテムを削除して追加する。
        myLibraryRepository.deleteNotPurchasedItemAsync(key)
        // Only remote items whose spNumber-"0" key matches none of the collected keys reach this
        // loop.
        getNotPurchasedItemList(typeSet, list).forEach { item ->
            when (typeSet.contains(item.primaryKey)) {
                // 既存アイテムに無い場合は、アイテムを保存する。
                false -> {
                    // A newly inserted row is placed on the shelf of the series' purchased items.
                    item.shelfId = purchasedItemShelfId
                    // データベースに挿入
                    myLibraryRepository.insertAsync(item)
                }
                // 既存アイテムにある場合は、URL情報だけを更新する。
                true -> {
                    myLibraryRepository.updateUrlAsync(item)
                }
            }
        }
    }
}
