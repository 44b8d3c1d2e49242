/*
 * Requests a streaming contents URL for one product, given shop name, first-display flag and CSAM
 * ban flag, wrapped in BookApiResponse.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.BookApiResponse

interface BrowserViewerRepository {
    suspend fun getStreamingContentsUrl(
        shopName: String,
        productId: String,
        firstDisplay: Boolean,
        isCsamBan: Boolean
    ): BookApiResponse<String>
}
