/*
 * Outcome of adding an item to buy-later. Success holds a result detail. The sealed Failure tree
 * separates offline, timeout, session, I/O, parsing, server and token errors, so a caller's
 * exhaustive when must handle every case. Only SessionFailure, the ServerError subclasses and
 * TokenOther carry an AppError; the object cases carry no data.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.AddBuyLaterResultDetail
import com.galratix.app.dmmbooks.error.AppError

sealed class AddBuyLaterUseCaseResult {

    class Success(val detail: AddBuyLaterResultDetail) : AddBuyLaterUseCaseResult()

    sealed class Failure : AddBuyLaterUseCaseResult() {
        object Offline : Failure()
        object SocketTimeout : Failure()
        object SessionCancel : Failure()
        class SessionFailure(val appError: AppError) : Failure()
        object IO : Failure()
        object Unknown : Failure()
        object JsonParse : Failure()
        /**
         * Sealed, so a server error is always either NeedsLogin or Other, and both expose the same
         * appError through this base class.
         */
        sealed class ServerError(val appError: AppError) : Failure() {
            // 認証エラー
            class NeedsLogin(appError: AppError) : ServerError(appError)
            // それ以外
            class Other(appError: AppError) : ServerError(appError)
        }

        class TokenOther(val appError: AppError) : Failure()
        object TokenExpired : Failure()
    }
}
