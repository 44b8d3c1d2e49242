/*
 * Declares loading recommended items for one display location, whose type comes from the
 * data-layer request, and the call may throw InternalServerErrorException.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.data.model.RecommendItemsRequest
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface RecommendItemsRepository {
    @Throws(InternalServerErrorException::class)
    suspend fun load(location: RecommendItemsRequest.DisplayLocation): List<RecommendItem>
}
