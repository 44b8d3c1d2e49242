/*
 * Loads free items and wraps them in Success, or turns a thrown exception into a failure that
 * carries an AppError built with the injected context.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.FreeItemsRepository
import com.galratix.app.books.domain.usecase.result.LoadFreeItemsUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject

class LoadFreeItemsUseCase @Inject constructor(
    private val context: Context,
    private val freeItemsRepository: FreeItemsRepository,
) {
    /**
     * Unlike the free book list use case, this one switches no dispatcher and runs in the caller's
     * coroutine context.
     */
    suspend operator fun invoke(): LoadFreeItemsUseCaseResult {
        return runCatching {
            freeItemsRepository.load()
        }.fold(
            onSuccess = {
                LoadFreeItemsUseCaseResult.Success(items = it)
            },
            onFailure = { exception ->
                when (exception) {
                    is InternalServerErrorException -> {
                        // Only an InternalServerErrorException with a non-null errorCode becomes
                        // ServerError with that code. A null code falls back to Other with
                        // E_101301, the same result as any other exception.
                        exception.errorCode?.let {
                            LoadFreeItemsUseCaseResult.Failure.ServerError(
                                appError = AppError(context, it)
                            )
                        } ?: let {
                            LoadFreeItemsUseCaseResult.Failure.Other(
                                appError = AppError(context, AppErrorEnum.E_101301)
                            )
                        }
                    }
                    else -> LoadFreeItemsUseCaseResult.Failure.Other(
                        appError = AppError(context, AppErrorEnum.E_101301)
                    )
                }
            }
        )
    }
}
