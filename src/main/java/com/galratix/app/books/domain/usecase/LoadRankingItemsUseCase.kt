/*
 * Loads ranking items of one type and turns the outcome into a sealed result: the list on success,
 * a server error carrying the exception's own code, or a generic failure with a fixed app error.
 * Every thrown exception is caught here, so callers only branch on the result type.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.domain.repository.RankingItemsRepository
import com.galratix.app.books.domain.usecase.result.LoadRankingItemsUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject

class LoadRankingItemsUseCase @Inject constructor(
  private val context: Context,
  private val rankingItemsRepository: RankingItemsRepository
) {

  suspend operator fun invoke(
    type: RankingItem.Type
  ): LoadRankingItemsUseCaseResult {
    return runCatching {
      rankingItemsRepository.load(type = type)
    }.fold(
      onSuccess = { list -> LoadRankingItemsUseCaseResult.Success(items = list) },
      onFailure = { error ->
        when (error) {
          is InternalServerErrorException -> {
            // An InternalServerErrorException with a null errorCode yields null and falls through
            // the elvis to Failure.Other, the same as any other exception.
            error.errorCode?.let { errorCode ->
              LoadRankingItemsUseCaseResult.Failure.ServerError(
                appError = AppError(context, errorCode)
              )
            }
          }
          else -> null
        } ?: LoadRankingItemsUseCaseResult.Failure.Other(
          appError = AppError(context, AppErrorEnum.E_101301)
        )
      }
    )
  }

}
