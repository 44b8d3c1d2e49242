/*
 * Looks up a library item by key, fetches its bookmark data remotely, and replaces the local
 * bookmark records with that data, turning each stage's outcome into a LoadBookmarkUseCaseResult.
 * invoke must find the item before loadBookmark runs. loadBookmark hands only a non-null payload
 * with event true to replaceBookmarkDB. replaceBookmarkDB's database write decides between Success
 * and LocalDatabaseError.
 */
package com.galratix.app.books.domain.usecase

import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.LoadBookmarkUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkResult
import javax.inject.Inject
import timber.log.Timber

/**
 * しおり情報を取得してローカルDBを更新
 */
class LoadBookmarkUseCase @Inject constructor(
    private val myLibraryRepository: MyLibraryRepository,
    private val bookmarkRepository: BookmarkRepository,
) {

    /**
     * A key with no stored item returns NotFoundItem without making any request.
     */
    suspend operator fun invoke(key: PrimaryKey): LoadBookmarkUseCaseResult {
        val item = myLibraryRepository.findByPrimaryKey(key)
        return if (item != null) {
            loadBookmark(item)
        } else {
            LoadBookmarkUseCaseResult.Failure.NotFoundItem
        }
    }

    @VisibleForTesting
    suspend fun loadBookmark(item: MyLibraryItem): LoadBookmarkUseCaseResult {
        // Any exception from the request is logged and becomes RequestFailed, keeping network
        // faults apart from storage faults.
        return runCatching {
            bookmarkRepository.loadBookmark(item)
        }.fold(
            onSuccess = {
                val result = it.data
                if (result != null && it.event) {
                    // Nothing is written locally unless data is present and event is true; null
                    // data or event false falls through to InternalServerError.
                    replaceBookmarkDB(
                        item = item,
                        result = result
                    )
                } else {
                    LoadBookmarkUseCaseResult.Failure.InternalServerError
                }
            },
            onFailure = {
                Timber.e(it)
                LoadBookmarkUseCaseResult.Failure.RequestFailed
            }
        )
    }

    @VisibleForTesting
    suspend fun replaceBookmarkDB(
        item: MyLibraryItem,
        result: LoadBookmarkResult,
    ): LoadBookmarkUseCaseResult {
        return runCatching {
            // The suffix maximum, position and bookmark list all come from the response's
            // readingInfo; any exception from this write is logged and becomes LocalDatabaseError.
            bookmarkRepository.replaceBookmark(
                primaryKey = item.primaryKey,
                suffixMax = result.readingInfo.bookmarkSuffixMax,
                bookmarkPosition = result.readingInfo.position,
                newBookmarkList = result.readingInfo.bookmarks
            )
        }.fold(
            onSuccess = {
                LoadBookmarkUseCaseResult.Success
            },
            onFailure = {
                Timber.e(it)
                LoadBookmarkUseCaseResult.Failure.LocalDatabaseError
            }
        )
    }

}
