/*
 * Fetches the ranking list for one ranking type from the remote API on the IO dispatcher, and maps
 * its products to domain items tagged with that type.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.RankingItemsRequest
import com.galratix.app.books.data.model.toItems
import com.galratix.app.books.data.remote.RankingItemsApi
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.domain.repository.RankingItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RankingItemsRepositoryImpl @Inject constructor(
    private val api: RankingItemsApi,
) : RankingItemsRepository {
    override suspend fun load(type: RankingItem.Type): List<RankingItem> {
        return withContext(Dispatchers.IO) {
            // The domain type is mapped to a Floor, and only that floor's value is sent in the
            // request parameters.
            val floor = RankingItemsRequest.Floor.of(type)
            val param = RankingItemsRequest.Param(floor = floor.value)
            val request = RankingItemsRequest.toRequest(param)
            val response = api.fetchRankingItems(request)
            // A non-null error is thrown as InternalServerErrorException before any data is read.
            // Missing data or a missing product list gives an empty list.
            response.error?.also {
                throw InternalServerErrorException(it)
            }
            response.data?.let { data ->
                data.productList?.let {
                    it.toItems(type)
                }
            }.orEmpty()
        }
    }
}
