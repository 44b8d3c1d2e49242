/*
 * Retrofit suspend endpoints that POST a LoadDownloadAuthRequest and return a
 * LoadDownloadAuthResult in BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthRequest
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthResult
import retrofit2.http.Body
import retrofit2.http.POST

interface DownloadAuthApi {
    @POST("1.0/contents/download/")
    suspend fun loadDownloadAuth(
        @Body request: LoadDownloadAuthRequest,
    ): BookApiResponse<LoadDownloadAuthResult>

    /**
     * Same request and result types as loadDownloadAuth; only the 1.1 version segment of the path
     * differs.
     */
    @POST("1.1/contents/download/")
    suspend fun loadDoujinDownloadAuth(
        @Body request: LoadDownloadAuthRequest,
    ): BookApiResponse<LoadDownloadAuthResult>
}
