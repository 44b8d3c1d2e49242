/*
 * Fetches recommended items for one display location and wraps the outcome in a sealed result.
 * Errors are mapped as in the ranking loader: server errors keep their own code, and everything
 * else gets a fixed app error. It runs in the caller's context and does not switch dispatchers
 * itself.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.data.model.RecommendItemsRequest
import com.galratix.app.books.domain.repository.RecommendItemsRepository
import com.galratix.app.books.domain.usecase.result.LoadRecommendItemsUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject

class LoadRecommendItemsUseCase @Inject constructor(
  private val context: Context,
  private val recommendItemsRepository: RecommendItemsRepository
) {

  suspend operator fun invoke(
    location: RecommendItemsRequest.DisplayLocation
  ): LoadRecommendItemsUseCaseResult {
    return runCatching {
      recommendItemsRepository.load(location = location)
    }.fold(
      onSuccess = { list -> LoadRecommendItemsUseCaseResult.Success(items = list) },
      onFailure = { error ->
        when (error) {
          is InternalServerErrorException -> {
            // A null errorCode falls through to Failure.Other, so ServerError always holds a code
            // taken from the server exception.
            error.errorCode?.let { errorCode ->
              LoadRecommendItemsUseCaseResult.Failure.ServerError(
                appError = AppError(context, errorCode)
              )
            }
          }
          else -> null
        } ?: LoadRecommendItemsUseCaseResult.Failure.Other(
          appError = AppError(context, AppErrorEnum.E_101301)
        )
      }
    )
  }

}
