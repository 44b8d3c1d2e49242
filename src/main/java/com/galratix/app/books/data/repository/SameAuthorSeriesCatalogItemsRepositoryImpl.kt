/*
 * Loads series items by the same author from AuthorSeriesItemsApi on the IO dispatcher, sending
 * the author id and product id as given. An error in the response becomes an
 * InternalServerErrorException; otherwise the product list is mapped to domain items.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.AuthorSeriesItemsRequest
import com.galratix.app.books.data.model.toItems
import com.galratix.app.books.data.remote.AuthorSeriesItemsApi
import com.galratix.app.books.domain.model.SameAuthorSeriesCatalogItem
import com.galratix.app.books.domain.repository.SameAuthorSeriesCatalogItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SameAuthorSeriesCatalogItemsRepositoryImpl @Inject constructor(
    private val api: AuthorSeriesItemsApi
): SameAuthorSeriesCatalogItemsRepository{

    /**
     * 同じ著者のシリーズ作品の一覧を返します。
     * 取得に失敗した場合は、例外を投げます。
     */
    override suspend fun load(
        authorId: String,
        productId: String
    ): List<SameAuthorSeriesCatalogItem> {
        return withContext(Dispatchers.IO){
            val param = AuthorSeriesItemsRequest.Param(
                authorId = authorId,
                productId = productId
            )

            val request = AuthorSeriesItemsRequest.toRequest(param)
            val response = api.fetchAuthorSeriesItems(request)
            // The error value's toInt result becomes the exception's code. Because the let branch
            // always throws, run only handles responses with no error.
            response.error?.let { e ->
                throw InternalServerErrorException(e.toInt())
            } ?: kotlin.run {
                val base = response.data
                // A missing data or productList yields an empty list rather than an exception.
                base?.productList?.toItems().orEmpty()
            }
        }
    }
}
