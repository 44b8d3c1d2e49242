/*
 * Sends a library item's bookmarks to the server only when its local bookmark update flag is set.
 * invoke looks up the item and returns AlreadyUpdated if the flag is false; otherwise saveBookmark
 * sends the request. The flag is cleared only after a response with non-null data and event true,
 * so any failure leaves it set and a later call tries again.
 */
package com.galratix.app.books.domain.usecase

import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.SaveBookmarkUseCaseResult
import com.galratix.app.books.domain.usecase.result.SaveBookmarkUseCaseResult.Failure
import com.galratix.app.books.domain.usecase.result.SaveBookmarkUseCaseResult.Success
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import javax.inject.Inject
import timber.log.Timber

class SaveBookmarkUseCase @Inject constructor(
    private val myLibraryRepository: MyLibraryRepository,
    private val bookmarkRepository: BookmarkRepository
) {

    /**
     * マイライブラリに紐づくbookmarkテーブルを同期する
     * @param primaryKey bookmarkテーブルと同期するmylibraryテーブルのキー情報
     */
    suspend operator fun invoke(primaryKey: PrimaryKey): SaveBookmarkUseCaseResult {
        // A missing item returns NotFoundItem before any bookmark flag is read.
        val myLibraryItem = myLibraryRepository.findByPrimaryKey(primaryKey) ?: return Failure.NotFoundItem
        // UpdateFlagをチェックする これが更新されていなければサーバーへの同期は必要ない
        if (!bookmarkRepository.getBookmarkUpdateFlag(myLibraryItem.primaryKey)) {
            return Success.AlreadyUpdated
        }
        return saveBookmark(myLibraryItem)
    }

    @VisibleForTesting
    suspend fun saveBookmark(item: MyLibraryItem): SaveBookmarkUseCaseResult {
        val key = item.primaryKey
        // A thrown request error is logged and becomes RequestFailed; the flag stays set.
        val response = kotlin.runCatching { bookmarkRepository.saveBookmark(item) }
            .onFailure { Timber.e(it) }
            .getOrElse { return Failure.RequestFailed }
        // Both checks must pass: a response with data present but event false still counts as
        // InternalServerError.
        if (response.data == null || !response.event) {
            return Failure.InternalServerError
        }
        // The flag is cleared only here, after a confirmed success, so the next invoke returns
        // AlreadyUpdated.
        bookmarkRepository.updateBookmarkUpdateFlag(key, false)
        return Success.RequestSuccess
    }
}
