/*
 * Requests book detail lists in two variants, sell and rental, each wrapped in BookApiResponse.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.BookDetailListResult

interface BookDetailListRepository {

    @Throws(InterruptedException::class)
    fun blockingRequestBookDetailListOfSell(sellCondition: String?): BookApiResponse<BookDetailListResult>

    @Throws(InterruptedException::class)
    fun blockingRequestBookDetailListOfRental(): BookApiResponse<BookDetailListResult>
}
