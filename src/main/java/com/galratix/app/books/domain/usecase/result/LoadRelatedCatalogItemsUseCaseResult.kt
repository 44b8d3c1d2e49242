/*
 * Sealed result for loading related catalog items, so callers handle either a list on success or a
 * typed failure holding an AppError.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.RelatedCatalogItem
import com.galratix.app.dmmbooks.error.AppError

/**
 * 関連カタログ情報を取得するユースケースの実行結果
 */
sealed class LoadRelatedCatalogItemsUseCaseResult {

    /**
     * 関連カタログ情報を取得するユースケースの成功の戻り値
     */
    class Success(val items: List<RelatedCatalogItem>) : LoadRelatedCatalogItemsUseCaseResult()

    /**
     * 関連カタログ情報を取得するユースケースの失敗の戻り値
     * @param appError エラー
     */
    sealed class Failure(
        val appError: AppError
    ) : LoadRelatedCatalogItemsUseCaseResult() {

        /**
         * Callers can read appError on any Failure and branch on ServerError versus Other only
         * when the kind matters.
         */
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }
}
