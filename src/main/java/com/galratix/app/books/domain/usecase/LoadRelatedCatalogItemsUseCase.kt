/*
 * Loads catalog items related to a key from the repository and returns a result object instead of
 * letting exceptions escape. Any throwable from the load is caught and sorted into one of two
 * failure kinds. A server error carrying an error code becomes a server failure built from that
 * code, and everything else becomes a generic failure with a fixed app error.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.repository.RelatedCatalogItemsRepository
import com.galratix.app.books.domain.usecase.result.LoadRelatedCatalogItemsUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject

class LoadRelatedCatalogItemsUseCase @Inject constructor(
    private val context: Context,
    private val relatedCatalogItemsRepository: RelatedCatalogItemsRepository
) {
    suspend operator fun invoke(key: PrimaryKey): LoadRelatedCatalogItemsUseCaseResult = runCatching {
        relatedCatalogItemsRepository.load(key)
    }.fold(
        onSuccess = {
            LoadRelatedCatalogItemsUseCaseResult.Success(it)
        },
        onFailure = { throwable ->
            if (throwable is InternalServerErrorException && throwable.errorCode != null) {
                // This branch is reached only when the throwable is an
                // InternalServerErrorException whose errorCode is non-null; that code and the
                // context build the AppError.
                LoadRelatedCatalogItemsUseCaseResult.Failure.ServerError(
                    AppError(
                        context,
                        throwable.errorCode
                    )
                )
            } else {
                // This branch covers every other throwable, including a server error whose
                // errorCode is null. All of them map to the same fixed E_101301 entry.
                LoadRelatedCatalogItemsUseCaseResult.Failure.Other(
                    AppError(
                        context,
                        AppErrorEnum.E_101301
                    )
                )
            }
        }
    )
}
