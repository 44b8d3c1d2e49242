/*
 * Suspend load of the free book list, controlled by useCache, with ParseException declared.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.FreeBook
import java.text.ParseException

interface FreeBookRepository {
    @Throws(ParseException::class)
    suspend fun getFreeBookList(useCache: Boolean): List<FreeBook>
}
