/*
 * Declares reading and storing the last review-prompt Date; calling save with no argument records
 * the current time.
 */
package com.galratix.app.books.domain.repository

import java.text.ParseException
import java.util.Date

interface ReviewInfoRepository {
    @Throws(ParseException::class)
    fun fetchLastReviewPromoteDate(): Date?

    fun saveLastReviewPromoteDate(dateTime: Date = Date())
}
