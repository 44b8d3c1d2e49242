/*
 * Loads up to 20 recently read books for a user on the IO dispatcher, following two user
 * preferences. When locked shelves are to be hidden, their ids are gathered first and passed to
 * the adult-filtered query. Any exception becomes a Failure that carries no error detail.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.usecase.result.LoadRecentReadBookUseCaseResult
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 最近開いた本の最大表示数 */
private const val RECENT_BOOKS_MAXIMUM_COUNT = 20

class LoadRecentReadBookUseCase @Inject constructor(
  private val bookshelfRepository: BookshelfRepository,
  private val myLibraryRepository: MyLibraryRepository,
  private val preferenceHelper: PreferenceHelper
) {

  /**
   * 直近で開いた本の情報を読み込む
   *
   * @param userId ユーザID
   */
  suspend operator fun invoke(
    userId: String
  ): LoadRecentReadBookUseCaseResult = withContext(Dispatchers.IO) {
    runCatching {
      val hideLockedShelf = preferenceHelper.needsHideLockedShelf()
      // With hiding off, the list stays empty and no locked-shelf lookup reaches the repository.
      val shelfIds = if (!hideLockedShelf) emptyList() else {
        bookshelfRepository.blockingFindLockedShelf(
          userId = userId,
          isLocked = true
        ).map { it.shelfId }
      }
      // 成人向け作品を表示しない場合
      if (preferenceHelper.needsHideAdultContents()) {
        myLibraryRepository.blockingFindRecentReadExceptAdult(
          userId,
          avoidShelfIdList = shelfIds,
          limit = RECENT_BOOKS_MAXIMUM_COUNT
        )
      } else {
        // shelfIds is not passed here, so locked shelves are excluded only through the
        // adult-excluding query.
        myLibraryRepository.blockingFindRecentRead(
          userId,
          limit = RECENT_BOOKS_MAXIMUM_COUNT
        )
      }
    }.fold(
      onSuccess = { list -> LoadRecentReadBookUseCaseResult.Success(itemList = list) },
      onFailure = { LoadRecentReadBookUseCaseResult.Failure }
    )
  }
}
