/*
 * Sealed result for loading a series' catalog info: one SeriesCatalogInfo on success, or a typed
 * failure carrying an AppError.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.SeriesCatalogInfo
import com.galratix.app.dmmbooks.error.AppError

/**
 * シリーズのカタログ情報を取得するユースケースの実行結果
 */
sealed class LoadSeriesCatalogInfoUseCaseResult {

    /**
     * シリーズのカタログ情報を取得するユースケースの成功時の戻り値
     */
    class Success(val info: SeriesCatalogInfo) : LoadSeriesCatalogInfoUseCaseResult()

    /**
     * シリーズのカタログ情報を取得するユースケースの失敗時の戻り値
     * @param appError レスポンスエラー
     */
    sealed class Failure(
        val appError: AppError
    ) : LoadSeriesCatalogInfoUseCaseResult() {

        /**
         * Because Failure is sealed, it can only be ServerError or Other, so a when over its
         * subtypes needs no else branch.
         */
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }
}
