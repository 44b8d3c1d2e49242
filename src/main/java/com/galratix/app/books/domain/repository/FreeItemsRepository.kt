/*
 * Suspend load of free items, with InternalServerErrorException declared.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface FreeItemsRepository {
    @Throws(InternalServerErrorException::class)
    suspend fun load(): List<FreeItem>
}
