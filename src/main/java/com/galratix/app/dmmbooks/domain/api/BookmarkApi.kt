/*
 * Retrofit suspend endpoints that save and load reading info through POST. Each pairs its request
 * type with a matching result inside BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkRequest
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkResult
import com.galratix.app.dmmbooks.domain.model.SaveBookmarkRequest
import com.galratix.app.dmmbooks.domain.model.SaveBookmarkResult
import retrofit2.http.Body
import retrofit2.http.POST

interface BookmarkApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative paths used elsewhere.
     */
    @POST("/1.0/reading-info/save/")
    suspend fun saveBookmark(
        @Body request: SaveBookmarkRequest,
    ): BookApiResponse<SaveBookmarkResult>

    @POST("/1.0/reading-info/get/")
    suspend fun loadBookmark(
        @Body request: LoadBookmarkRequest,
    ): BookApiResponse<LoadBookmarkResult>
}
