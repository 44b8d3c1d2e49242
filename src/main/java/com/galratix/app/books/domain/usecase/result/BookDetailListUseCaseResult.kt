/*
 * Wraps the outcome of the bookDetail/List API. Success pairs the sell result with the rental
 * result. Failure holds either a bare error code or the whole server response.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.dmmapi.entity.BookDetailList
import com.galratix.app.dmmbooks.domain.model.BookDetailListResult

/**
 * WebAPI bookDetail/List の結果
 */
sealed class BookDetailListUseCaseResult {
    class Success(
        val sellResponse: BookDetailListResult,
        val rentalResponse: BookDetailListResult
    ) : BookDetailListUseCaseResult()

    sealed class Failure : BookDetailListUseCaseResult() {
        // APIからのレスポンスError
        class Error(val errorCode: Int) : Failure()
        /**
         * Carries the full typed response instead of a single error code.
         */
        class ServerResponse(val response: DmmApi.Response<BookDetailList>) : Failure()
    }
}
