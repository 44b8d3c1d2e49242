/*
 * Retrofit suspend endpoint that POSTs a LoadBrowserViewerUrlRequest to 1.0/contents/stream/. It
 * returns the payload as a plain String inside BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadBrowserViewerUrlRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface BrowserViewerApi {
    @POST("1.0/contents/stream/")
    suspend fun loadUrl(@Body request: LoadBrowserViewerUrlRequest): BookApiResponse<String>
}
