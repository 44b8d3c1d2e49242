/*
 * Declares the Retrofit suspend endpoint that adds a buy-later entry by posting form fields to
 * v1/bookmark/add, returning a Response of AddBuyLaterResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.AddBuyLaterRequest
import com.galratix.app.books.data.model.AddBuyLaterResponse
import com.galratix.app.dmmbooks.domain.model.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddBuyLaterApi {
    /**
     * Form encoding sends two fields: a message name callers may leave at its default, and the
     * request as params.
     */
    @FormUrlEncoded
    @POST("v1/bookmark/add")
    suspend fun add(
        @Field(value = "message") message: String = "dmmbooks.Addbookmark",
        @Field(value = "params") request: AddBuyLaterRequest
    ): Response<AddBuyLaterResponse>
}
