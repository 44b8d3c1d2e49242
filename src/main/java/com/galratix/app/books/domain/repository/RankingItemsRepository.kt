/*
 * Declares loading the ranking items for one RankingItem.Type as a suspend call that can fail with
 * InternalServerErrorException.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface RankingItemsRepository {
    /**
     * The declared exception only binds Java callers.
     */
    @Throws(InternalServerErrorException::class)
    suspend fun load(type: RankingItem.Type): List<RankingItem>
}
