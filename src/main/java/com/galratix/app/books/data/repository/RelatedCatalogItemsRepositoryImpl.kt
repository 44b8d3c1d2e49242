/*
 * Loads items related to one product from RelatedCatalogItemsApi on the IO dispatcher. Only the
 * product id taken from the given PrimaryKey is sent.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.RelatedCatalogItemsRequest
import com.galratix.app.books.data.model.toItems
import com.galratix.app.books.data.remote.RelatedCatalogItemsApi
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RelatedCatalogItem
import com.galratix.app.books.domain.repository.RelatedCatalogItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RelatedCatalogItemsRepositoryImpl @Inject constructor(
    private val api: RelatedCatalogItemsApi
): RelatedCatalogItemsRepository{

    /**
     * 関連作品の一覧を返します。
     * 取得に失敗した場合は、例外を投げます。
     */
    override suspend fun load(key: PrimaryKey): List<RelatedCatalogItem> {
        return withContext(Dispatchers.IO){
            val param = RelatedCatalogItemsRequest.Param(
                productId = key.productId
            )

            val request = RelatedCatalogItemsRequest.toRequest(param)
            val response = api.fetchRelatedCatalogItems(request)
            // The response's error value, converted with toInt, is thrown as an
            // InternalServerErrorException. Run is reached only when error is null.
            response.error?.let { e ->
                throw InternalServerErrorException(e.toInt())
            } ?: kotlin.run {
                val base = response.data
                // A null data or productList yields an empty list, so an empty result does not by
                // itself mean the request failed.
                base?.productList?.toItems().orEmpty()
            }
        }
    }
}
