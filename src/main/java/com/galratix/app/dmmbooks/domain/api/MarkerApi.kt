/*
 * Form-encoded Retrofit suspend endpoints under v1/marker that save and load markers. Each sends a
 * fixed message field naming the operation and a params field holding the request, the field name
 * RequestInterceptor signs. Results come wrapped in the model Response, not BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.LoadMarkerRequest
import com.galratix.app.dmmbooks.domain.model.LoadMarkerResult
import com.galratix.app.dmmbooks.domain.model.Response
import com.galratix.app.dmmbooks.domain.model.SaveMarkerRequest
import com.galratix.app.dmmbooks.domain.model.SaveMarkerResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MarkerApi {

    /**
     * The request object reaches the params field through the Retrofit instance's string converter
     * for SaveMarkerRequest.
     */
    @FormUrlEncoded
    @POST("v1/marker/savemarker")
    suspend fun saveMarker(
        @Field("message") encryptedMessage: String = "dmmbooks.Savemarker",
        @Field("params") request: SaveMarkerRequest,
    ): Response<SaveMarkerResult>

    /**
     * Mirrors saveMarker, with its own message value and request and result types.
     */
    @FormUrlEncoded
    @POST("v1/marker/loadmarker")
    suspend fun loadMarker(
        @Field("message") encryptedMessage: String = "dmmbooks.Loadmarker",
        @Field("params") request: LoadMarkerRequest,
    ): Response<LoadMarkerResult>
}
