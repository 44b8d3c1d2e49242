/*
 * Declares a suspend fetch of a user's series list, wrapped in BookApiResponse.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.BookSeriesListResult

interface SeriesRepository {
    suspend fun getSeriesListAsync(userId: String, seriesId: String): BookApiResponse<BookSeriesListResult>
}
