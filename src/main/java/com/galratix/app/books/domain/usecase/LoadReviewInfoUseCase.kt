/*
 * Requests a review flow through ReviewManagerHelper on the IO dispatcher and wraps the returned
 * value in Success. Any thrown failure becomes the single Failure result, and the throwable itself
 * is discarded.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.usecase.result.LoadReviewInfoUseCaseResult
import com.galratix.app.books.utils.review.ReviewManagerHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadReviewInfoUseCase @Inject constructor(private val context: Context) {
    suspend operator fun invoke(): LoadReviewInfoUseCaseResult =
        withContext(Dispatchers.IO) {
            runCatching {
                // A new helper is built from the context on every call.
                ReviewManagerHelper(context).requestReviewFlow()
            }.fold(
                onSuccess = {
                    LoadReviewInfoUseCaseResult.Success(it)
                },
                onFailure = {
                    LoadReviewInfoUseCaseResult.Failure
                }
            )
        }
}
