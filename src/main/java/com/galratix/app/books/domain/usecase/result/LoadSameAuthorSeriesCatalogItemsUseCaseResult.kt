/*
 * Sealed result for loading same-author series catalog items: a list on success, or a ServerError
 * or Other failure.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.SameAuthorSeriesCatalogItem
import com.galratix.app.dmmbooks.error.AppError

/**
 * 同じ著者の本を取得する実行結果
 */
sealed class LoadSameAuthorSeriesCatalogItemsUseCaseResult {

    /**
     * 同じ著者の本を取得する成功した場合の戻り値
     */
    class Success(val items: List<SameAuthorSeriesCatalogItem>) : LoadSameAuthorSeriesCatalogItemsUseCaseResult()

    /**
     * 同じ著者の本を取得する失敗した場合の戻り値
     */
    sealed class Failure(
        val appError: AppError
    ) : LoadSameAuthorSeriesCatalogItemsUseCaseResult() {

        /**
         * Both subclasses just forward their AppError to the Failure constructor, so the subclass
         * type is the only difference.
         */
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }
}
