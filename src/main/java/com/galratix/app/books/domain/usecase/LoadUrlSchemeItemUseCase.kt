/*
 * Resolves one library item for a URL-scheme request, first making sure the shared
 * MyLibraryItemCache holds the user's full title list and then reading the item by primary key. A
 * complete cache is reused through its shallow copy; otherwise the ItemLoadingState flag is raised
 * and the whole list is fetched from the repository. Every outcome, including the early returns
 * for an empty list, a deleted item or a missing item, passes through the finally block that
 * resumes title updates and lowers the flag.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.usecase.result.LoadUrlSchemeItemUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.shelf.loader.ItemLoadingState
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoadUrlSchemeItemUseCase @Inject constructor(
  private val myLibraryRepository: MyLibraryRepository
) {
  private val itemLoadingState = ItemLoadingState
  private val myLibraryItemCache = MyLibraryItemCache
  private val myLibraryUpdater = MyLibraryUpdater.getInstance()

  suspend operator fun invoke(
    userId: String,
    primaryKey: PrimaryKey
  ): LoadUrlSchemeItemUseCaseResult =
    withContext(Dispatchers.IO) {
      try {
      // The early returns leave withContext directly and skip the fold, so only thrown exceptions
      // reach onFailure and its logging.
      runCatching {
        val itemList = if (myLibraryItemCache.isComplete()) {
          myLibraryItemCache.getOriginShallowCopyList()
        } else {
          itemLoadingState.titleItemLoading = true
          myLibraryRepository.blockingFindAllTitleList(userId)
        }
        // The list is written back before the empty check, so an empty result is cached too.
        myLibraryItemCache.putCache(itemList)
        if (itemList.isEmpty()) {
          // An empty title list fails with no error enum, unlike the deleted and not-found cases
          // below.
          return@withContext LoadUrlSchemeItemUseCaseResult.Failure()
        }
        myLibraryRepository.blockingFindByPrimaryKey(primaryKey)?.let { item ->
          if (item.deleteFlag) {
            return@withContext LoadUrlSchemeItemUseCaseResult.Failure(AppErrorEnum.E_100011)
          }
          return@runCatching item
        } ?: return@withContext LoadUrlSchemeItemUseCaseResult.Failure(AppErrorEnum.E_109997)
      }.fold(
        onSuccess = { item: MyLibraryItem ->
          LoadUrlSchemeItemUseCaseResult.Success(item)
        },
        onFailure = {
          Timber.e(it)
          LoadUrlSchemeItemUseCaseResult.Failure()
        }
      )
      } finally {
        // Runs after the fold and on early returns, so every path resumes title updates and clears
        // the loading flag.
        myLibraryUpdater.resumeTitleUpdate()
        itemLoadingState.titleItemLoading = false
      }
    }
}
