/*
 * Restores a user's library items and shelf layout from a migration JSON backup, read either from
 * a file path or from a content URI, with all work done on the IO dispatcher. Both invoke
 * overloads wrap their source in a RestoreType and pass it to one routine. That routine reads the
 * backup and checks that it belongs to the calling user. It then clears shelf assignments, deletes
 * the current shelves and their sort records, recreates shelves from the backup and restores the
 * items. Any exception becomes a Failure carrying an error code; otherwise the result is Success.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import android.net.Uri
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.usecase.result.RestoreShelfJsonUseCaseResult
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.migration.ui.top.model.converter.MigrationBookshelfConverter
import com.galratix.app.dmmbooks.migration.ui.top.model.converter.MigrationMyLibraryItemConverter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RestoreShelfJsonUseCase @Inject constructor(
    private val context: Context,
    private val myLibraryRepository: MyLibraryRepository,
    private val myLibrarySortRepository: MyLibrarySortRepository,
    private val bookshelfRepository: BookshelfRepository
) {
    suspend operator fun invoke(userId: String, filePath: String): RestoreShelfJsonUseCaseResult {
        return restoreShelfJson(userId, RestoreType.FromPath(filePath))
    }

    suspend operator fun invoke(userId: String, uri: Uri): RestoreShelfJsonUseCaseResult {
        return restoreShelfJson(userId, RestoreType.FromUri(uri))
    }

    private class IdNotMatchedException : Exception()

    /**
     * runCatching gathers every exception from the steps below, and the when afterwards turns it
     * into a result, so this method returns a result instead of throwing.
     */
    private suspend fun restoreShelfJson(userId: String, type: RestoreType): RestoreShelfJsonUseCaseResult = withContext(Dispatchers.IO) {
        val result = runCatching {
            val restoreData = when (type) {
                is RestoreType.FromPath -> myLibrarySortRepository.blockingGetMigrationData(type.filePath)
                is RestoreType.FromUri -> myLibrarySortRepository.blockingGetMigrationData(context, type.uri)
            }

            // A backup made for a different user is rejected before anything is changed, so this
            // mismatch leaves the stored data untouched.
            if (restoreData.userId != userId) {
                throw IdNotMatchedException()
            }

            val old = restoreData.myLibraryItems
            val oldShelfSort = restoreData.bookshelves

            // The items are converted before any deletion, so a converter exception stops the
            // restore while the existing shelves are still intact.
            val library = MigrationMyLibraryItemConverter.toMyLibraryItem(userId, old)

            myLibraryRepository.blockingResetShelfId(userId)

            // The current shelves are fetched before they are deleted because their shelfIds are
            // needed later to delete the matching sort records.
            val oldShelves = bookshelfRepository.blockingFind(userId)
            // Each repository step rethrows its failure as an IllegalStateException carrying only
            // a message, so any cause at that step maps to E_101104.
            try {
                bookshelfRepository.blockingDeleteBookshelves(oldShelves)
            } catch (e: Exception) {
                throw IllegalStateException("Cannot delete shelves")
            }

            val oldShelfIds = oldShelves.map { it.shelfId }
            try {
                myLibrarySortRepository.blockingDeleteMultiple(userId, oldShelfIds)
            } catch (e: Exception) {
                throw IllegalStateException("Cannot delete shelf sorts")
            }

            val shelves = MigrationBookshelfConverter.toBookshelf(userId, oldShelfSort)
            try {
                bookshelfRepository.blockingAddBookshelves(shelves)
            } catch (e: Exception) {
                throw IllegalStateException("Cannot save shelves")
            }

            try {
                myLibraryRepository.blockingRestoreData(library)
            } catch (e: Exception) {
                throw IllegalStateException("Cannot restore data")
            }
        }

        result.exceptionOrNull()?.let {
            Timber.e(it)
            // Branch order matters: FileNotFoundException and Moshi's JsonEncodingException both
            // extend IOException, so they must be checked before the IOException branch to get
            // their own codes.
            when (it) {
                is JsonDataException, is JsonEncodingException, is NullPointerException -> {
                    RestoreShelfJsonUseCaseResult.Failure(AppErrorEnum.E_101101)
                }
                is FileNotFoundException -> {
                    RestoreShelfJsonUseCaseResult.Failure(AppErrorEnum.E_101102)
                }
                is IOException -> {
                    RestoreShelfJsonUseCaseResult.Failure(AppErrorEnum.E_101103)
                }
                is IllegalStateException -> {
                    RestoreShelfJsonUseCaseResult.Failure(AppErrorEnum.E_101104)
                }
                is IdNotMatchedException -> {
                    RestoreShelfJsonUseCaseResult.Failure(AppErrorEnum.E_101105)
                }
                else -> {
                    RestoreShelfJsonUseCaseResult.Failure(AppErrorEnum.E_101101)
                }
            }
        } ?: RestoreShelfJsonUseCaseResult.Success
    }

    /**
     * RestoreType lets one routine choose the matching repository read: a FromPath needs only the
     * path, while a FromUri also needs the context.
     */
    private sealed class RestoreType {
        data class FromPath(val filePath: String) : RestoreType()
        data class FromUri(val uri: Uri) : RestoreType()
    }
}
