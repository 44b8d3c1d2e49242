/*
 * Builds the item list shown for one bookshelf, backed by the shared MyLibraryItemCache. With a
 * complete cache it works on a shallow copy, optionally refreshing one item from the database by
 * primary key and writing the list back; otherwise it loads every title for the user, caches them
 * and records each filtered item's download size in MyLibraryModel. Both paths end in
 * filterMyLibraryItems, which prepares the sort table unless coming from the purchased screen and
 * then selects the active items.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.LoadUserShelfItemListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.ItemLoadingState
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.SortUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * ユーザーシェルフアイテムリストを読み込むユースケースです
 */
class LoadUserShelfItemListUseCase @Inject constructor(
  private val context: Context,
  private val myLibraryRepository: MyLibraryRepository
) {
  private val myLibraryItemCache = MyLibraryItemCache
  private val myLibraryUpdater = MyLibraryUpdater.getInstance()
  private val itemLoadingState = ItemLoadingState
  private val myLibraryModel = MyLibraryModel

  /**
   * マイライブラリアイテムをフィルタリングします
   * @param itemList マイライブラリアイテムのリスト
   * @param isMoveFromPurchased 購入済みから遷移しているか
   * @param userId ユーザーID
   * @param shelfId 本棚ID
   * @return マイライブラリアイテムリスト
   */
  private fun filterMyLibraryItems(
    itemList: List<MyLibraryItem>,
    isMoveFromPurchased: Boolean,
    userId: String,
    shelfId: Int
  ): List<MyLibraryItem> {
    // The sort table is initialised only for a real shelf; the purchased path skips it and goes
    // straight to filtering.
    if (isMoveFromPurchased.not()) {
      SortUtil.initializeSortTable(
        context = context,
        userId = userId,
        shelfId = shelfId,
        origin = itemList
      )
    }
    // Coming from the purchased screen lists the purchased books, not this shelf's.
    val listShelfId = if (isMoveFromPurchased) BookshelfModel.ShelfType.PURCHASED.shelfId else shelfId
    return MyLibraryUtil.createActiveItemList(context, userId, listShelfId, itemList, false)
  }

  suspend operator fun invoke(
    isMoveFromPurchased: Boolean,
    shelfId: Int,
    userId: String,
    primaryKey: PrimaryKey? = null
  ): LoadUserShelfItemListUseCaseResult =
    withContext(Dispatchers.IO) {
      // This branch is not inside runCatching, so an exception from the lookup or the filter
      // propagates to the caller instead of becoming Failure.
      if (myLibraryItemCache.isComplete()) {
        val itemList = myLibraryItemCache.getOriginShallowCopyList()
        if (primaryKey != null) {
          // マイライブラリアイテムをDBから新しく取り直す
          val myLibraryItem = myLibraryRepository.blockingFindByPrimaryKey(primaryKey)
          // The refresh applies only when the key is in the cached list and the database returns a
          // row; a key absent from the cache leaves both the list and the cache untouched and
          // discards the fetched item.
          val index = itemList.indexOfFirst { it.primaryKey == primaryKey }
          if (index != -1 && myLibraryItem != null) {
            // Putting the edited copy back keeps the shared cache in step with the freshly read
            // row.
            itemList[index] = myLibraryItem
            myLibraryItemCache.putCache(itemList)
          }
        }
        LoadUserShelfItemListUseCaseResult.Success(filterMyLibraryItems(itemList, isMoveFromPurchased, userId, shelfId))
      } else {
        runCatching {
          itemLoadingState.titleItemLoading = true
          val itemList = myLibraryRepository.blockingFindAllTitleList(userId)
          myLibraryItemCache.putCache(itemList)
          return@runCatching filterMyLibraryItems(itemList, isMoveFromPurchased, userId, shelfId).also {
            for (item in it) {
              // Sizes are recorded only for items that passed the filter, and only on this loading
              // path.
              myLibraryModel.putDlfileSize(item, item.dlFileSize)
            }
          }
        }.fold(
          onSuccess = { itemList: List<MyLibraryItem> ->
            LoadUserShelfItemListUseCaseResult.Success(itemList)
          },
          onFailure = {
            Timber.e(it)
            LoadUserShelfItemListUseCaseResult.Failure
          }
        ).also {
          // Runs after fold, so both success and failure resume title updates and clear the flag
          // raised before the load.
          myLibraryUpdater.resumeTitleUpdate()
          itemLoadingState.titleItemLoading = false
        }
      }
    }
}
