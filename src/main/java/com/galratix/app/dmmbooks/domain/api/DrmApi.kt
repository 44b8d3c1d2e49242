/*
 * Retrofit suspend endpoint that POSTs an AuthDrmRequest to 1.0/drm/auth/. It returns an
 * AuthDrmResult wrapped in BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.AuthDrmRequest
import com.galratix.app.dmmbooks.domain.model.AuthDrmResult
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface DrmApi {
    @POST("1.0/drm/auth/")
    suspend fun authDrm(@Body request: AuthDrmRequest): BookApiResponse<AuthDrmResult>
}
