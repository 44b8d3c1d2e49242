/*
 * Loads free items from the remote API on the IO dispatcher and maps the product list to domain
 * items. A response error code becomes an exception, while missing data or a missing product list
 * yields an empty list.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.FreeItemsRequest
import com.galratix.app.books.data.model.toItems
import com.galratix.app.books.data.remote.FreeItemsApi
import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.books.domain.repository.FreeItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FreeItemsRepositoryImpl @Inject constructor(
    private val api: FreeItemsApi
) : FreeItemsRepository {

    override suspend fun load(): List<FreeItem> = withContext(Dispatchers.IO) {
        val param = FreeItemsRequest.Param()
        val request = FreeItemsRequest.toRequest(param)
        val response = api.fetchFreeItems(request)
        val error = response.error
        // The error field is checked before data, so any error fails the load even when data is
        // also present.
        if (error != null) {
            throw InternalServerErrorException(error.toInt())
        }
        response.data?.productList?.toItems() ?: listOf()
    }
}
