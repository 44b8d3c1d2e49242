/*
 * Form-encoded endpoint for v1/session/reissue_url. Unlike the suspend APIs, it returns a Retrofit
 * Call, which the caller must run with execute or enqueue. The params field takes a ready-made
 * String.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.RefreshSessionUrlResult
import com.galratix.app.dmmbooks.domain.model.Response
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SessionApi {

    @FormUrlEncoded
    @POST("v1/session/reissue_url")
    fun loadReissueUrl(
        @Field("message") encryptedMessage: String = "dmmbooks.GetReissueUrl",
        @Field("params") encryptedParams: String,
    ): Call<Response<RefreshSessionUrlResult>>
}
