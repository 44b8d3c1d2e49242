/*
 * Outcome of loading ranking items: the ranked list on success, or a failure whose AppError can be
 * read from Failure whether it is a server error or other.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.dmmbooks.error.AppError

sealed class LoadRankingItemsUseCaseResult {
    sealed class Failure(val appError: AppError) : LoadRankingItemsUseCaseResult() {
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }

    class Success(val items: List<RankingItem>) : LoadRankingItemsUseCaseResult()
}
