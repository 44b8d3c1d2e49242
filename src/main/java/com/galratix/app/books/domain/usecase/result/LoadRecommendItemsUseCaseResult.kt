/*
 * Sealed result for loading recommended items: a list on success, or one of two failure kinds that
 * each carry an AppError.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.dmmbooks.error.AppError

/**
 * おすすめ作品を取得するユースケースの実行結果
 */
sealed class LoadRecommendItemsUseCaseResult {

    /**
     * おすすめ作品を取得するユースケースの成功時の戻り値
     */
    class Success(val items: List<RecommendItem>) : LoadRecommendItemsUseCaseResult()

    /**
     * おすすめ作品を取得するユースケースの失敗時の戻り値
     */
    sealed class Failure(
        val appError: AppError
    ) : LoadRecommendItemsUseCaseResult() {

        /**
         * ServerError and Other differ only by type; both pass their AppError up to
         * Failure.appError.
         */
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }
}
