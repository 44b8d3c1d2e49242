/*
 * Gathers a user's bookshelves and purchased library items into one MigrationData and hands it to
 * the sort repository for export, either to its default destination or to a Uri the caller
 * chooses. Both invoke overloads only pick a SaveType and delegate to saveShelfJson, which does
 * all reading and writing on the IO dispatcher inside runCatching. A thrown exception is logged
 * and turned into a Failure whose error code depends on the exception type. Without an exception,
 * the Boolean the export step yields decides between Success and a generic Failure.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import android.net.Uri
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.usecase.result.SaveShelfJsonUseCaseResult
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.migration.ui.top.model.MigrationData
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 本棚情報を外部ストレージに保存するユースケース
 *
 * @property context Context
 * @property myLibraryRepository MyLibraryRepository
 * @property bookshelfRepository BookshelfRepository
 * @property myLibrarySortRepository MyLibrarySortRepository
 */
class SaveShelfJsonUseCase @Inject constructor(
    private val context: Context,
    private val myLibraryRepository: MyLibraryRepository,
    private val bookshelfRepository: BookshelfRepository,
    private val myLibrarySortRepository: MyLibrarySortRepository
) {

    /**
     * Exports to the repository's default destination, keyed by user id; the outcome follows the
     * Boolean that this export call returns.
     */
    suspend operator fun invoke(userId: String): SaveShelfJsonUseCaseResult {
        return saveShelfJson(userId, SaveType.ToFile)
    }

    /**
     * Exports to the given Uri through the injected Context; the result is Success whenever
     * reading and writing do not throw.
     */
    suspend operator fun invoke(userId: String, uri: Uri): SaveShelfJsonUseCaseResult {
        return saveShelfJson(userId, SaveType.ToUri(uri))
    }

    private suspend fun saveShelfJson(userId: String, type: SaveType): SaveShelfJsonUseCaseResult {
        return withContext(Dispatchers.IO) {
            // runCatching keeps every exception, including those from the two reads, inside the
            // result so it can be mapped to an error code below.
            val result = runCatching {
                val myBookshelf = bookshelfRepository.blockingFind(userId)
                val myLibrary = myLibraryRepository.blockingFindPurchasedSellItems(userId = userId)
                val migrationData = MigrationData(
                    userId = userId,
                    bookshelves = myBookshelf,
                    myLibraryItems = myLibrary
                )
                when (type) {
                    is SaveType.ToFile -> {
                        myLibrarySortRepository.blockingExportMigrationData(
                            migrationData = migrationData,
                            userId = userId
                        )
                    }
                    is SaveType.ToUri -> {
                        myLibrarySortRepository.blockingExportMigrationData(
                            context = context,
                            uri = type.uri,
                            migrationData = migrationData
                        )
                        // The Uri export gives no Boolean to check, so reaching this line after it
                        // returns counts as success.
                        true
                    }
                }
            }
            result.exceptionOrNull()
                ?.also {
                    Timber.e(it)
                }
                ?.run {
                    // Order matters here: Moshi's JsonEncodingException is an IOException, so the
                    // JSON case must stay above the IOException case to map to E_101002 rather
                    // than E_101004; anything unmatched falls back to E_101001.
                    when (this) {
                        is JsonDataException,
                        is JsonEncodingException -> SaveShelfJsonUseCaseResult.Failure(appError = AppErrorEnum.E_101002)
                        is IllegalStateException -> SaveShelfJsonUseCaseResult.Failure(appError = AppErrorEnum.E_101003)
                        is IOException -> SaveShelfJsonUseCaseResult.Failure(appError = AppErrorEnum.E_101004)
                        else -> SaveShelfJsonUseCaseResult.Failure(appError = AppErrorEnum.E_101001)
                    }
                }
                ?: run {
                    // getOrThrow cannot throw here, because a failed result was already handled by
                    // the exception branch above; false from the default export becomes the
                    // generic E_101001.
                    if (result.getOrThrow()) {
                        return@run SaveShelfJsonUseCaseResult.Success
                    }
                    return@run SaveShelfJsonUseCaseResult.Failure(appError = AppErrorEnum.E_101001)
                }
        }
    }

    /**
     * Selects the export destination; only ToUri carries data, the target Uri.
     */
    private sealed class SaveType {
        object ToFile : SaveType()
        data class ToUri(val uri: Uri) : SaveType()
    }
}
