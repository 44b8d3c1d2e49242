/*
 * Adds or removes a single book in the buy-later list, or adds a whole series, each as a suspend
 * call returning a result detail or flag.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.AddBuyLaterResultDetail
import com.galratix.app.books.domain.model.AddSeriesBuyLaterResultDetail
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface BuyLaterRepository {
    /**
     * Every method here declares InternalServerErrorException. For Kotlin callers this is advisory
     * only, so callers must catch it themselves.
     */
    @Throws(InternalServerErrorException::class)
    suspend fun add(bookId: String, bookTitle: String): AddBuyLaterResultDetail

    /**
     * Returns only a Boolean, whereas add and addSeries return detail objects.
     */
    @Throws(InternalServerErrorException::class)
    suspend fun remove(bookId: String, bookTitle: String): Boolean

    @Throws(InternalServerErrorException::class)
    suspend fun addSeries(seriesId: String): AddSeriesBuyLaterResultDetail
}
