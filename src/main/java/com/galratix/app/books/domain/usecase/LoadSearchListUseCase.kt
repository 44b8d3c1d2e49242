/*
 * Searches the user's purchased library items by text on the IO dispatcher, then narrows the
 * matches to active items for the search shelf. The search and the filtering both run inside one
 * runCatching. A failure in either step is logged and becomes the single Failure result.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.usecase.result.LoadSearchListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoadSearchListUseCase @Inject constructor(
    private val context: Context,
    private val myLibraryRepository: MyLibraryRepository
) {
    suspend operator fun invoke(
        userId: String,
        searchText: String
    ): LoadSearchListUseCaseResult =
        withContext(Dispatchers.IO) {
            runCatching {
                // The search result is passed straight into the filter, so Success only ever holds
                // the already filtered list.
                filterActiveItemList(
                    userId,
                    myLibraryRepository.searchAllPurchased(
                        userId,
                        searchText
                    )
                )
            }.fold(
                onSuccess = {
                    LoadSearchListUseCaseResult.Success(it)
                },
                onFailure = { throwable ->
                    Timber.e(throwable)
                    LoadSearchListUseCaseResult.Failure
                }
            )
        }

    /**
     * This method is public so tests can call it directly. It hands the work to MyLibraryUtil with
     * the search shelf's id, so the rules for which items count as active are set there, not here.
     */
    @VisibleForTesting
    fun filterActiveItemList(userId: String, items: List<MyLibraryItem>): List<MyLibraryItem> {
        return MyLibraryUtil.createActiveItemList(
            context,
            userId,
            BookshelfModel.ShelfType.SEARCH.shelfId,
            items
        )
    }
}
