/*
 * Loads catalog items for an author and series pair from the repository and returns a result
 * object instead of letting exceptions escape. Any throwable is caught. A server error that
 * carries an error code becomes a server failure built from that code, and every other throwable
 * becomes a generic failure with a fixed app error.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.SameAuthorSeriesCatalogItemsRepository
import com.galratix.app.books.domain.usecase.result.LoadSameAuthorSeriesCatalogItemsUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject

class LoadSameAuthorSeriesCatalogItemsUseCase @Inject constructor(
    private val context: Context,
    private val sameAuthorSeriesCatalogItemsRepository: SameAuthorSeriesCatalogItemsRepository
) {
    suspend operator fun invoke(authorId: String, seriesId: String): LoadSameAuthorSeriesCatalogItemsUseCaseResult =
        runCatching {
            // Both ids go to the repository as given, with no checks on empty or malformed values
            // here.
            sameAuthorSeriesCatalogItemsRepository.load(authorId, seriesId)
        }.fold(
            onSuccess = {
                LoadSameAuthorSeriesCatalogItemsUseCaseResult.Success(it)
            },
            onFailure = { throwable ->
                if (throwable is InternalServerErrorException && throwable.errorCode != null) {
                    // This branch is taken only for an InternalServerErrorException with a
                    // non-null errorCode.
                    LoadSameAuthorSeriesCatalogItemsUseCaseResult.Failure.ServerError(
                        AppError(
                            context,
                            throwable.errorCode
                        )
                    )
                } else {
                    // This branch is taken for any other throwable, or a server error without a
                    // code. It always maps to E_101301.
                    LoadSameAuthorSeriesCatalogItemsUseCaseResult.Failure.Other(
                        AppError(
                            context,
                            AppErrorEnum.E_101301
                        )
                    )
                }
            }
        )
}
