package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.BookApiResponse

interface BrowserViewerRepository {
    /**
     * The URL comes wrapped in BookApiResponse rather than as a bare String.
     */
    suspend fun getStreamingContentsUrl(
        userId: String,
        sessionId: String,
        isRentalP: Boolean,
        isRentalC: Boolean
    ): BookApiResponse<String>
}
