/*
 * Outcome of adding a whole series to buy-later. Success carries no data. Failures tell apart
 * offline, all-purchased, all-registered, server, session-issuing and over-limit cases, and only
 * the server and over-limit cases carry data.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.error.AppError

sealed class AddSeriesBuyLaterUseCaseResult {
    object Success : AddSeriesBuyLaterUseCaseResult()

    sealed class Failure : AddSeriesBuyLaterUseCaseResult() {
        object Offline : Failure()

        object Other : Failure()

        // 対象がすべて購入済みだった場合
        object AllPurchased : Failure()

        // 対象がすべて登録済みだった場合
        object AllRegistered : Failure()

        // サーバーでエラーが返ってきた場合
        sealed class ServerError(val appError: AppError) : Failure() {
            // 認証エラー
            class NeedsLogin(appError: AppError) : ServerError(appError)
            // それ以外
            class Other(appError: AppError) : ServerError(appError)
        }

        // セッション発行に失敗した場合
        object IssueSessionFailure : Failure()

        // 加えると登録上限を超える場合
        class OverLimit(
            val notAddedItemCount: Int,
            val addedItemIds: List<String> = listOf(),
        ) : Failure()
    }
}
