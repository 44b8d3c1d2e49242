/*
 * Loads a user's unread library items on the IO dispatcher, keeps those that
 * MyLibraryUtil.createActiveItemList accepts for the home shelf, orders them by purchase date
 * through SortUtil and returns at most the first twenty. The repository query, the filter and the
 * sort run in sequence inside runCatching, so any exception from them becomes
 * LoadUnreadBookUseCaseResult.Failure instead of reaching the caller.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.usecase.result.LoadUnreadBookUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.ShelfItem
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.SortUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cap is applied after sorting, so 35 active unread items yield the first 20 in purchase-date
 * order, while 12 come back unchanged in count.
 */
private const val UNREAD_BOOKS_MAXIMUM_COUNT = 20

/**
 * 未読本のアイテムデータを読み込むユースケースです
 */
class LoadUnreadBookUseCase @Inject constructor(
  @ApplicationContext
  private val context: Context,
  private val myLibraryRepository: MyLibraryRepository
) {

  /**
   * アクティブアイテムリストを抽出します
   * @param userId ユーザーID
   * @param itemList BlockingFindUnreadItems()で取得されたリスト
   * @return 抽出済みのMyLibraryItemリスト
   */
  private fun filterActiveItemList(
    context: Context,
    userId: String,
    itemList: List<MyLibraryItem>
  ): List<MyLibraryItem> {
    return MyLibraryUtil.createActiveItemList(context, userId, BookshelfModel.ShelfType.HOME.shelfId, itemList)
  }

  /**
   * 購入日順で並び替えを行います
   * @param myLibraryItemList アクティブアイテムリスト
   */
  private fun sortByPurchaseDate(myLibraryItemList: List<MyLibraryItem>): List<MyLibraryItem> {
    // The result is read back from itemList after the call, so the ordering relies on
    // SortUtil.sort changing that list; its return value is not used.
    var itemList = myLibraryItemList.map { ShelfItem(it) }.toMutableList()
    SortUtil.sort(SortUtil.SortType.PURCHASE_DATE, itemList, false)
    // mapNotNull drops any ShelfItem whose item is null, so the output can be shorter than the
    // input.
    return itemList.mapNotNull { it.item }
  }

  suspend operator fun invoke(userId: String): LoadUnreadBookUseCaseResult =
    withContext(Dispatchers.IO) {
      // An empty repository result passes through as Success with an empty list, not Failure.
      runCatching {
        val itemList = myLibraryRepository.blockingFindUnreadItems(userId)
          .run { filterActiveItemList(context, userId, this) }
          .run { sortByPurchaseDate(this).take(UNREAD_BOOKS_MAXIMUM_COUNT) }
        return@runCatching itemList
      }.fold(
        onSuccess = { itemList: List<MyLibraryItem> ->
          LoadUnreadBookUseCaseResult.Success(itemList)
        },
        onFailure = {
          LoadUnreadBookUseCaseResult.Failure
        }
      )
    }
}
