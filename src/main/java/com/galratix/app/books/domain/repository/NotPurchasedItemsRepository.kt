/*
 * Declares loading not-purchased items, which may throw InternalServerErrorException, and saving
 * and reading back lists of their keys; these use the domain-model PrimaryKey, not the database
 * entity type.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface NotPurchasedItemsRepository {
    @Throws(InternalServerErrorException::class)
    suspend fun load(): List<NotPurchasedItem>
    suspend fun storeNotPurchasedItemKeys(userId: String, items: List<PrimaryKey>)
    /**
     * Keys are stored per userId.
     */
    suspend fun getStoredNotPurchasedItemKeys(userId: String): List<PrimaryKey>
}
