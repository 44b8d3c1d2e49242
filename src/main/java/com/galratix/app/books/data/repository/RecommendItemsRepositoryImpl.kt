/*
 * Fetches recommended items for a display location from RecommendItemsApi on the IO dispatcher.
 * The user is identified by the unique and secure ids read from DmmOpenAuthPreference. An error
 * reported in the response becomes an InternalServerErrorException; otherwise the response's
 * product list is mapped to domain items.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.RecommendItemsRequest
import com.galratix.app.books.data.model.toItems
import com.galratix.app.books.data.remote.RecommendItemsApi
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.domain.repository.RecommendItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecommendItemsRepositoryImpl @Inject constructor(
    private val api: RecommendItemsApi,
    private val dmmOpenAuthPreference: DmmOpenAuthPreference
): RecommendItemsRepository {
    /**
     * おすすめ作品の一覧を返します。
     * 取得に失敗した場合は、例外を投げます。
     */
    override suspend fun load(location: RecommendItemsRequest.DisplayLocation): List<RecommendItem> {
        return withContext(Dispatchers.IO){
            // The ids are read from the preference on every call, so the values current at request
            // time are sent.
            val param = RecommendItemsRequest.Param(
                exploitId = dmmOpenAuthPreference.uniqueId,
                secureId = dmmOpenAuthPreference.secureId,
                displayLocation = location.value
            )

            val request = RecommendItemsRequest.toRequest(param)
            val response = api.fetchRecommendItems(request)
            // The let branch always throws, so run is reached only when error is null. A missing
            // data or productList then gives an empty list, not an error.
            response.error?.let { e ->
                throw InternalServerErrorException(e.toInt())
            } ?: kotlin.run {
                val base = response.data
                base?.productList?.toItems().orEmpty()
            }
        }
    }
}
