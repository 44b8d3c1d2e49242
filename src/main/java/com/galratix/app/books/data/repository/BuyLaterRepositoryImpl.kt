/*
 * Adds one product or a whole series to the buy-later list, or removes a product from it, through
 * three remote APIs. Each call reads the stored uniqueId and secureId, builds a request, awaits
 * the response, and then either maps its data to a domain result or throws
 * InternalServerErrorException carrying the response error.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.AddBuyLaterRequest
import com.galratix.app.books.data.model.AddBuyLaterResponse
import com.galratix.app.books.data.model.AddSeriesBuyLaterRequest
import com.galratix.app.books.data.model.AddSeriesBuyLaterResponse
import com.galratix.app.books.data.model.RemoveBuyLaterRequest
import com.galratix.app.books.data.model.RemoveBuyLaterResponse
import com.galratix.app.books.data.model.toDetail
import com.galratix.app.books.data.remote.AddBuyLaterApi
import com.galratix.app.books.data.remote.AddSeriesBuyLaterApi
import com.galratix.app.books.data.remote.RemoveBuyLaterApi
import com.galratix.app.books.domain.model.AddBuyLaterResultDetail
import com.galratix.app.books.domain.model.AddSeriesBuyLaterResultDetail
import com.galratix.app.books.domain.repository.BuyLaterRepository
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.Response
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject

/**
 * Holds no state beyond the injected collaborators. Credentials are read from authPreference on
 * every call, so a changed value applies to the next request.
 */
class BuyLaterRepositoryImpl @Inject constructor(
    private val addBuyLaterApi: AddBuyLaterApi,
    private val addSeriesBuyLaterApi: AddSeriesBuyLaterApi,
    private val removeBuyLaterApi: RemoveBuyLaterApi,
    private val authPreference: DmmOpenAuthPreference
) : BuyLaterRepository {
    override suspend fun add(
        productId: String,
        productType: String
    ): AddBuyLaterResultDetail {
        // Both ids are sent as they are, even when empty, unlike the catalog lookup, which turns
        // empty ids into null.
        val uniqueId: String = authPreference.uniqueId
        val secureId: String = authPreference.secureId
        val request: AddBuyLaterRequest =
            AddBuyLaterRequest(uniqueId, secureId, productId, productType)
        val response: Response<AddBuyLaterResponse> = addBuyLaterApi.add(request = request)
        // Null data produces no result, so the error from the same response is wrapped and thrown,
        // and callers never receive a null detail.
        return response.data
            ?.toDetail()
            ?: throw InternalServerErrorException(response.error)
    }

    /**
     * Unlike add, this takes no product type and builds its request through the Param-to-toRequest
     * conversion.
     */
    override suspend fun addSeries(productId: String): AddSeriesBuyLaterResultDetail {
        val uniqueId: String = authPreference.uniqueId
        val secureId: String = authPreference.secureId
        val request: AddSeriesBuyLaterRequest =
            AddSeriesBuyLaterRequest.Param(uniqueId, secureId, productId)
                .let(AddSeriesBuyLaterRequest.Companion::toRequest)
        val response: BookApiResponse<AddSeriesBuyLaterResponse> =
            addSeriesBuyLaterApi.addSeries(request)
        return response.data
            ?.toDetail()
            ?: throw InternalServerErrorException(response.error)
    }

    override suspend fun remove(productId: String, productType: String): Boolean {
        val uniqueId: String = authPreference.uniqueId
        val secureId: String = authPreference.secureId
        val request: RemoveBuyLaterRequest =
            RemoveBuyLaterRequest.Param(uniqueId, secureId, productId, productType)
                .let(RemoveBuyLaterRequest.Companion::toRequest)
        val response: BookApiResponse<RemoveBuyLaterResponse> = removeBuyLaterApi.remove(request)
        // Returns the server's isBookmarkRemove flag rather than a detail object, while missing
        // data throws just as in add.
        return response.data
            ?.isBookmarkRemove
            ?: throw InternalServerErrorException(response.error)
    }
}
