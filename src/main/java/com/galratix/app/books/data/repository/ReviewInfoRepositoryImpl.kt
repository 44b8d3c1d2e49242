/*
 * Saves and reads the last review-promote date as a string in LastReviewPromoteDatePreference,
 * formatted and parsed with DateType.JST_DD.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.ReviewInfoRepository
import com.galratix.app.dmmbooks.preference.LastReviewPromoteDatePreference
import com.galratix.app.dmmbooks.util.DateType
import java.util.Date
import javax.inject.Inject

class ReviewInfoRepositoryImpl @Inject constructor(
    private val preference: LastReviewPromoteDatePreference
): ReviewInfoRepository {
    override fun fetchLastReviewPromoteDate(): Date? {
        // Returns null when no date has been saved yet.
        return preference.fetchLastReviewPromoteDate()?.let { DateType.JST_DD.parse(it) }
    }

    override fun saveLastReviewPromoteDate(date: Date) {
        preference.saveLastReviewPromoteDate(
            DateType.JST_DD.format(date)
        )
    }
}
