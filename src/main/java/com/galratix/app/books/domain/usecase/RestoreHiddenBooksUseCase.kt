/*
 * Restores hidden books on the IO dispatcher. It removes their sort-order entries, clears the
 * delete flag in the repository, and then clears the flag on each item through the shared updater.
 * Any exception in these steps is logged and returned as Failure instead of being thrown.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.usecase.result.RestoreHiddenBooksUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/** 非表示にした作品の復元 */
class RestoreHiddenBooksUseCase @Inject constructor(
    private val myLibrarySortRepository: MyLibrarySortRepository,
    private val myLibraryRepository: MyLibraryRepository
) {
    /**
     * The updater comes from the shared instance, not from injection.
     */
    private val myLibraryUpdater: MyLibraryUpdater = MyLibraryUpdater.getInstance()

    suspend operator fun invoke(checkedItemList: List<MyLibraryItem>): RestoreHiddenBooksUseCaseResult {
        return withContext(Dispatchers.IO) {
            // The steps run in order. If one throws, the remaining steps are skipped and the
            // earlier changes stay in place.
            runCatching {
                myLibrarySortRepository.blockingDeleteSortOrder(checkedItemList, true)
                myLibraryRepository.blockingUpdateDeleteFlag(checkedItemList, false)
                for (item in checkedItemList) {
                    myLibraryUpdater.updateItemDeleteFlag(item, false)
                }
            }.fold(
                onSuccess = {
                    RestoreHiddenBooksUseCaseResult.Success
                },
                onFailure = {
                    Timber.e(it)
                    RestoreHiddenBooksUseCaseResult.Failure
                }
            )
        }
    }
}
