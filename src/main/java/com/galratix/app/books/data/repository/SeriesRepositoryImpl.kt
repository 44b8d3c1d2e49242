/*
 * Fetches the book list of a series in a given shop from the series list API, running the request
 * on the IO dispatcher. The stored identifiers are sent as they are, empty strings included. The
 * raw API response is returned without checking it for errors, so callers must inspect it
 * themselves.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.SeriesRepository
import com.galratix.app.dmmbooks.domain.api.BookSeriesListApi
import com.galratix.app.dmmbooks.domain.converter.LoadBookSerieseListRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.BookSeriesListResult
import com.galratix.app.dmmbooks.domain.model.LoadBookSeriesListRequest
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesRepositoryImpl @Inject constructor(
    private val bookSeriesListApi: BookSeriesListApi,
    private val preference: DmmOpenAuthPreference
) : SeriesRepository {

    override suspend fun getSeriesListAsync(
        shopName: String,
        seriesId: String
    ): BookApiResponse<BookSeriesListResult> = withContext(Dispatchers.IO) {
        val param = LoadBookSeriesListRequest.Param(
            exploitId = preference.uniqueId,
            secureId = preference.secureId,
            shopName = shopName,
            seriesId = seriesId
        )

        val request = LoadBookSerieseListRequestConverter.toRequest(param)
        bookSeriesListApi.requestBookSeriesList(request)
    }
}
